/*
 * Compresses the first video passed in the "selectData" extra into a new mp4 file in the app
 * directory, at low or high quality depending on the checked radio button. VideoCompress calls
 * back into one listener: onStart shows a non-cancelable progress dialog, onProgress updates its
 * percentage, and onFail or onSuccess dismiss it. On success the output is scanned into the media
 * store, recorded as a ProductVideoInfo, and ProductActivity opens while this screen closes.
 */
package com.zalratec.changesize.activty

import android.app.ProgressDialog
import android.widget.ImageView
import android.widget.RadioButton
import com.bumptech.glide.Glide
import com.zalratec.changesize.App
import com.zalratec.changesize.R
import com.zalratec.changesize.ResIds
import com.zalratec.changesize.base.BaseActivity
import com.zalratec.changesize.entity.MediaModel
import com.zalratec.changesize.entity.ProductVideoInfo
import com.zalratec.changesize.util.FileUtils
import com.zalratec.changesize.util.MediaScanner
import com.zalratec.changesize.util.VideoInfoHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vincent.videocompressor.VideoCompress
import org.jetbrains.anko.startActivity
import java.io.File

class CompressVideosActivity : BaseActivity() {

    /**
     * Created again on each compress call; the listener reaches it through the nullable field.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Set only when the extra holds at least one item; otherwise the activity finishes.
     */
    private lateinit var currMediaModel: MediaModel
    override fun getLayoutId() = R.layout.activity_compress_videos

    override fun initView() {
        findViewById<QMUITopBarLayout>(ResIds.topBar).setTitle("视频压缩")
        findViewById<QMUITopBarLayout>(ResIds.topBar).addLeftBackImageButton().setOnClickListener {
            goBack()
        }
        findViewById<QMUITopBarLayout>(ResIds.topBar).addRightImageButton(R.mipmap.iv_save, R.id.qmui_dialog_edit_right_icon)
            .setOnClickListener {
                // If neither radio button is checked, tapping save does nothing.
                when {
                    findViewById<RadioButton>(ResIds.radioVideos1).isChecked -> compress(1)
                    findViewById<RadioButton>(ResIds.radioVideos2).isChecked -> compress(2)
                }
            }
        val mediaList: ArrayList<MediaModel>? = intent.getParcelableArrayListExtra("selectData")
        if (mediaList != null && mediaList.isNotEmpty()) {
            currMediaModel = mediaList[0]
            Glide.with(activity).load(currMediaModel.path)
                .into(findViewById<ImageView>(ResIds.previewImage))
        } else {
            finish()
        }

    }

    private fun compress(mode: Int) {
        progressDialog = ProgressDialog(activity)
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
        // An already compressed video is not compressed again
        if (currMediaModel.path.contains("compress")) {
            showTopBarTip(findViewById(ResIds.topBar), "不能进行二次压缩哦~")
        } else {
            val fileName = "compress_" + System.currentTimeMillis().toString() + ".mp4"
            val outPath = App.getContext().appDirectory + "/" + fileName
            val listener = object : VideoCompress.CompressListener {
                override fun onProgress(percent: Float) {
                    progressDialog?.setMessage("正在压缩" + percent.toInt() + "%")
                }

                override fun onFail() {
                    progressDialog?.dismiss()
                    showTopBarTip(findViewById(ResIds.topBar), "压缩失败")
                }

                override fun onSuccess() {
                    // Scanning first makes the new file visible to other media apps before the
                    // record is saved.
                    MediaScanner.scanFile(this@CompressVideosActivity, outPath)
                    val model = ProductVideoInfo()
                    model.path = outPath
                    model.dateStr = VideoInfoHelper.getDateStr()
                    model.duration = VideoInfoHelper.getDuration(outPath)
                    model.title = fileName
                    model.size = FileUtils.getFileSize(File(outPath))
                    // Marks the record as a video, unlike records saved by the image compressor.
                    model.isVideo = true
                    model.save()
                    progressDialog?.dismiss()
                    startActivity<ProductActivity>()
                    finish()
                }

                override fun onStart() {
                    progressDialog?.setMessage("准备压缩")
                    progressDialog?.show()
                }
            }
            // Mode 1 selects low quality; any other value selects high.
            when (mode) {
                1 -> VideoCompress.compressVideoLow(currMediaModel.path, outPath, listener)
                else -> VideoCompress.compressVideoHigh(currMediaModel.path, outPath, listener)
            }
        }
    }

}
