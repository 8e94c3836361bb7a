/*
 * Lets the user pick one image or video from local storage and passes it on according to the
 * "flag" extra. initView builds a three-column grid with an empty adapter, then asks for storage
 * permission, and a full grant runs loadMedia, which fills the adapter from a background thread.
 * The adapter reports selection changes through MediaPickerAdapter.MediaPickerListener. The
 * confirm button routes the selection by flag, and a finished crop comes back through
 * onActivityResult, which saves a record and opens ProductActivity.
 */
package com.zalratec.changesize.activty

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zalratec.changesize.App
import com.zalratec.changesize.R
import com.zalratec.changesize.adapter.MediaPickerAdapter
import com.zalratec.changesize.base.BaseActivity
import com.zalratec.changesize.entity.MediaModel
import com.zalratec.changesize.entity.ProductVideoInfo
import com.zalratec.changesize.util.FileUtils
import com.zalratec.changesize.util.MediaLoader
import com.zalratec.changesize.util.VideoInfoHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.yalantis.ucrop.UCrop
import lib.permission.request.PermissionCallback
import lib.permission.request.PermissionRequest
import lib.permission.request.Permissions
import org.jetbrains.anko.startActivity
import java.io.File

class PickerMediaActivity : BaseActivity(), MediaPickerAdapter.MediaPickerListener {
    private lateinit var adapter: MediaPickerAdapter
    /**
     * Mode read from the "flag" extra: 1 crops an image, 2 compresses images, 3 opens
     * CutSizeActivity, and any other nonzero value compresses videos. A value of 0 closes the
     * screen.
     */
    private var flag = 0

    /**
     * Loads media only when every permission in the storage group is granted. A partial grant or a
     * denial shows the same long toast, and nothing is loaded.
     */
    private fun PickerMediaActivity.requestStoragePermission() {
        PermissionRequest.with(this@PickerMediaActivity).apply {
            permission(Permissions.Group.STORAGE)
            request(object : PermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                    if (allGranted) {
                        loadMedia()
                    } else {
                        Toast.makeText(this@PickerMediaActivity.activity, "访问本地文件权限获取，请开启权限再试", Toast.LENGTH_LONG).show()
                    }
                }

                override fun onDenied(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)

                    Toast.makeText(this@PickerMediaActivity.activity, "访问本地文件权限获取，请开启权限再试", Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    /**
     * Runs the MediaLoader query on a new thread. Each callback posts back with runOnUiThread
     * because the adapter and views must be changed on the main thread.
     */
    private fun PickerMediaActivity.loadMedia() {
        showLoading("")
        Thread {
            // Flags 1 and 2 load images; flag 3 and any other value load videos.
            when (flag) {
                1, 2 -> {
                    MediaLoader.loadImages(this@loadMedia, object : MediaLoader.MediaLoadCallback {
                        override fun onLoaded(medias: ArrayList<MediaModel>) {
                            runOnUiThread {
                                hideLoading()
                                adapter.setNewInstance(medias)
                                updateEmptyView()
                            }
                        }
                    })
                }
                else -> {
                    MediaLoader.loadVideos(this@loadMedia, object : MediaLoader.MediaLoadCallback {
                        override fun onLoaded(medias: ArrayList<MediaModel>) {
                            runOnUiThread {
                                hideLoading()
                                adapter.setNewInstance(medias)
                                updateEmptyView()
                            }
                        }
                    })
                }
            }
        }.start()
    }

    /**
     * Must run after setNewInstance, because the placeholder image shows only while the adapter
     * holds no items.
     */
    private fun PickerMediaActivity.updateEmptyView() {
        findViewCached<ImageView>(R.id.iv_picker_media).visibility = if (adapter.itemCount > 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * initView calls this with null before asking for permission, so the lateinit adapter exists
     * before loadMedia's callback touches it. The one-item cap set here is what openSelectedMedia
     * relies on.
     */
    private fun PickerMediaActivity.setupAdapter(data: ArrayList<MediaModel>?) {
        adapter = MediaPickerAdapter(arrayListOf(), data).apply {
            setMaxCount(1)
            setMediaPickerListener(this@PickerMediaActivity)
        }
        findViewCached<RecyclerView>(R.id.recycler_picker_media).adapter = adapter
    }

    override fun initView() {
        findViewCached<QMUITopBarLayout>(R.id.topBarPicker).setTitle("相册")
        findViewCached<QMUITopBarLayout>(R.id.topBarPicker).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        // A missing extra keeps the default 0, which closes the screen before anything else is set
        // up.
        flag = intent.getIntExtra("flag", flag)
        if (flag == 0) {
            finish()
            return
        }

        // Change animations are turned off on the next line, so a selection toggle redraws its
        // cell without a crossfade.
        findViewCached<RecyclerView>(R.id.recycler_picker_media).layoutManager = GridLayoutManager(this, 3)
        (findViewCached<RecyclerView>(R.id.recycler_picker_media).itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        setupAdapter(null)

        findViewCached<TextView>(R.id.tv_picker_picture_sure).setOnClickListener {
            openSelectedMedia()
        }

        // Asked for last, because a grant leads to loadMedia writing into the adapter.
        requestStoragePermission()
    }

    override fun showMaxLimitToast() {
        val msg = when (flag) {
            1, 2 -> {
                "最多${adapter.maxCount}个图片！"
            }
            else -> {
                "最多${adapter.maxCount}个视频！"
            }
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * At least one selection shows the count badge and enables the confirm button. A count of zero
     * hides the badge and disables the button.
     */
    override fun onSelectionCountChanged(count: Int) {
        if (count > 0) {
            findViewCached<TextView>(R.id.tv_picker_picture_count).visibility = View.VISIBLE
            findViewCached<TextView>(R.id.tv_picker_picture_count).text = count.toString()
            findViewCached<TextView>(R.id.tv_picker_picture_sure).isEnabled = true
            findViewCached<TextView>(R.id.tv_picker_picture_sure).text = "已完成"
        } else {
            findViewCached<TextView>(R.id.tv_picker_picture_count).visibility = View.GONE
            findViewCached<TextView>(R.id.tv_picker_picture_sure).isEnabled = false
            findViewCached<TextView>(R.id.tv_picker_picture_sure).text = "请选择"
        }
    }

    /**
     * Flags 1 and 3 read selectData[0], which matches the one-item cap; flag 2 and other values
     * pass the whole list. Every branch except cropping finishes this screen at once.
     */
    private fun openSelectedMedia() {
        when (flag) {
            1 -> {
                val path = adapter.selectData[0].path
                val destinationUri = Uri.fromFile(File(path))
                val cropUri = Uri.fromFile(File("${App.getContext().appDirectory}/${System.currentTimeMillis()}.png"))
                // Crops the selection at a 4:3 ratio, scaled to at most 100 by 100 pixels, into a
                // PNG in the app directory named with the current millisecond time. The result
                // arrives in onActivityResult.
                UCrop.of(destinationUri, cropUri).apply {
                    withAspectRatio(4f, 3f)
                    withMaxResultSize(100, 100)
                }.start(this)
            }
            2 -> {
                startActivity<ImageCompressActivity>("selectData" to adapter.selectData)
                finish()
            }
            3 -> {
                startActivity<CutSizeActivity>("path" to adapter.selectData[0].path)
                finish()
            }
            else -> {
                startActivity<CompressVideosActivity>("selectData" to adapter.selectData)
                finish()
            }
        }
    }

    /**
     * Acts only on a successful crop that returned data; a cancelled crop leaves the picker open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            val resultUri = UCrop.getOutput(data)
            val path = resultUri!!.path!!
            // Builds a ProductVideoInfo from the cropped file with date, duration, name and size
            // and saves it. ProductActivity lists this same record type.
            ProductVideoInfo().apply {
                this.path = path
                this.dateStr = VideoInfoHelper.getDateStr()
                this.duration = VideoInfoHelper.getDuration(path)
                this.title = File(path).name
                this.size = FileUtils.getFileSize(File(path))
                save()
            }
            startActivity<ProductActivity>()
            finish()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_picker_media
    }
}
