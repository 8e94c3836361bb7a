/*
 * Compresses the first image passed in the "selectData" extra to a JPEG in the app directory,
 * using Compressor on a background thread. The width, height and quality limits come from
 * compressParams, which the radio group changes. The result is recorded as a ProductVideoInfo,
 * ProductActivity opens and this screen closes; if compression throws, a failure toast is shown
 * and the screen stays open.
 */
package com.zalratec.changesize.activty

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Toast
import com.bumptech.glide.Glide
import com.zalratec.changesize.App
import com.zalratec.changesize.R
import com.zalratec.changesize.ResIds
import com.zalratec.changesize.base.BaseActivity
import com.zalratec.changesize.entity.MediaModel
import com.zalratec.changesize.entity.ProductVideoInfo
import com.zalratec.changesize.util.FileUtils
import com.zalratec.changesize.util.VideoInfoHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import id.zelory.compressor.Compressor
import org.jetbrains.anko.startActivity
import java.io.File

class ImageCompressActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_compress_image

    /**
     * Set only when the extra is non-empty; otherwise initView finishes the activity before it can
     * be read.
     */
    private lateinit var currMediaModel: MediaModel

    // Mode, unused, max width, max height, quality
    private val compressParams = arrayOf(1, 1, 720, 960, 80)

    override fun initView() {
        findViewById<QMUITopBarLayout>(ResIds.topBar).setTitle("图片压缩")
        findViewById<QMUITopBarLayout>(ResIds.topBar).addLeftBackImageButton().setOnClickListener {
            goBack()
        }
        findViewById<QMUITopBarLayout>(ResIds.topBar).addRightImageButton(R.mipmap.iv_save, R.id.qmui_dialog_edit_right_icon)
            .setOnClickListener {
                compressImage()
            }
        val mediaList: ArrayList<MediaModel>? = intent.getParcelableArrayListExtra("selectData")
        if (mediaList != null && mediaList.isNotEmpty()) {
            currMediaModel = mediaList[0]
            Glide.with(activity).load(currMediaModel.path)
                .into(findViewById<ImageView>(ResIds.previewImage))
            findViewById<RadioGroup>(ResIds.compressRadioGroup).setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_compress_videos1 -> {
                        compressParams[0] = 1
                        compressParams[2] = 720
                        compressParams[3] = 960
                        compressParams[4] = 80
                    }
                    R.id.rb_compress_videos2 -> {
                        compressParams[0] = 2
                    }
                }
            }
        } else {
            finish()
        }
    }

    private fun compressImage() {
        showLoading("正在压缩...")
        Thread(Runnable {
            val format = Bitmap.CompressFormat.JPEG
            // Any exception becomes null, which the UI block below turns into the failure toast.
            val newFile = try {
                Compressor(this).apply {
                    setMaxWidth(compressParams[2])
                    setMaxHeight(compressParams[3])
                    setQuality(compressParams[4])
                    setCompressFormat(format)
                    setDestinationDirectoryPath(App.getContext().appDirectory)
                }.compressToFile(File(currMediaModel.path), System.currentTimeMillis().toString() + ".jpg")
            } catch (e: Exception) {
                null
            }
            // Toasts and starting an activity need the main thread, so the result is handled
            // there.
            runOnUiThread {
                hideLoading()
                if (newFile != null) {
                    // isVideo is not set here, so it keeps its default, unlike records from the
                    // video compressor.
                    val model = ProductVideoInfo().apply {
                        path = newFile.path
                        dateStr = VideoInfoHelper.getDateStr()
                        duration = VideoInfoHelper.getDuration(newFile.path)
                        title = newFile.name
                        size = FileUtils.getFileSize(newFile)
                    }
                    model.save()
                    startActivity<ProductActivity>()
                    Toast.makeText(this, "压缩成功！可在系统相册查看~", Toast.LENGTH_LONG)
                        .show()
                    finish()
                } else {
                    Toast.makeText(this, "压缩失败！", Toast.LENGTH_LONG)
                        .show()
                }
            }
        }).start()
    }

}
