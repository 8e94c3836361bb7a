/*
 * Crops a video to a centred 1:1 or 16:9 area and records the output as a saved work. initView
 * reads the path extra and shows a preview. The save button calls crop with the checked ratio.
 * crop reads the frame size through VideoInfoHelper and gives VideoCompress a Rect from cropRect.
 * On success it scans the file, saves a ProductVideoInfo row and opens ProductActivity.
 */
package com.zalratec.changesize.activty

import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.widget.ImageView
import android.widget.RadioButton
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vincent.videocompressor.VideoCompress
import com.zalratec.changesize.App
import com.zalratec.changesize.R
import com.zalratec.changesize.base.BaseActivity
import com.zalratec.changesize.entity.ProductVideoInfo
import com.zalratec.changesize.util.FileUtils
import com.zalratec.changesize.util.MediaScanner
import com.zalratec.changesize.util.VideoInfoHelper
import org.jetbrains.anko.startActivity
import java.io.File

/** Crops the "path" video to the chosen frame ratio, on the layout of the video compress screen. */
class CutSizeActivity : BaseActivity() {
    private lateinit var path: String
    private lateinit var topBar: QMUITopBarLayout

    override fun getLayoutId() = R.layout.activity_compress_videos

    override fun initView() {
        topBar = findViewById(R.id.topBar)
        topBar.setTitle("视频裁剪")
        topBar.addLeftBackImageButton().setOnClickListener { goBack() }
        // The first button is relabelled 1:1 and checked at start, so crop(16, 9) runs only after
        // the user checks the second.
        val square = findViewById<RadioButton>(R.id.rb_compress_videos1).apply { text = "1:1"; isChecked = true }
        findViewById<RadioButton>(R.id.rb_compress_videos2).text = "16:9"
        topBar.addRightImageButton(R.mipmap.iv_save, R.id.qmui_dialog_edit_right_icon).setOnClickListener {
            if (square.isChecked) crop(1, 1) else crop(16, 9)
        }
        // Without a path extra the screen finishes and no preview is loaded.
        path = intent.getStringExtra("path") ?: return finish()
        Glide.with(activity).load(path).into(findViewById<ImageView>(R.id.previewImage))
    }

    private fun crop(ratioWidth: Int, ratioHeight: Int) {
        // Width is read before height. A missing key, a failed read or text that isn't a number
        // becomes 0, and the check below turns that into a tip instead of a crop.
        val frame = listOf(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            .map { VideoInfoHelper.metadata(path, it)?.toIntOrNull() ?: 0 }
        if (frame.any { it <= 0 }) {
            showTopBarTip(topBar, "无法读取视频尺寸")
            return
        }
        // The output is named by the millisecond of the crop and written into the app folder under
        // DCIM.
        val fileName = "crop_${System.currentTimeMillis()}.mp4"
        val outPath = App.getContext().appDirectory + "/" + fileName
        // Only onStart, onFail and onSuccess act. The loading dialog shown on start is hidden on
        // either outcome.
        VideoCompress.crop(path, outPath, cropRect(frame[0], frame[1], ratioWidth, ratioHeight), object : VideoCompress.CompressListener {
            override fun onStart() = showLoading("正在裁剪")

            override fun onProgress(percent: Float) {}

            override fun onFail() {
                hideLoading()
                showTopBarTip(topBar, "裁剪失败")
            }

            override fun onSuccess() {
                hideLoading()
                // Scanning enters the new file into MediaStore, so the MediaLoader queries can
                // list it.
                MediaScanner.scanFile(activity, outPath)
                // The row stores display strings: duration as mm:ss read back from the output, and
                // size as formatted by FileUtils.
                ProductVideoInfo().apply {
                    this.path = outPath
                    dateStr = VideoInfoHelper.getDateStr()
                    duration = VideoInfoHelper.getDuration(outPath)
                    title = fileName
                    size = FileUtils.getFileSize(File(outPath))
                    isVideo = true
                }.save()
                startActivity<ProductActivity>()
                // Finishing here means going back from the works list skips the crop screen.
                finish()
            }
        })
    }

    companion object {
        /** The largest centred rectangle of the ratio in a frame of width by height. */
        fun cropRect(width: Int, height: Int, ratioWidth: Int, ratioHeight: Int): Rect {
            // w is the width the ratio allows at full height, capped at the frame width, and h is
            // worked out the same way. For 1920x1080 at 1:1, w = min(1920, 1080) = 1080 and h =
            // min(1080, 1920) = 1080, giving Rect(420, 0, 1500, 1080).
            val w = minOf(width, height * ratioWidth / ratioHeight)
            val h = minOf(height, width * ratioHeight / ratioWidth)
            // Each offset is half the leftover space, rounded down by integer division. For width
            // 1081 and w 1080 the Rect runs from 0 to 1080.
            return Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        }
    }
}
