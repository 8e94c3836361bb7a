/*
 * Robolectric tests of the video compress and crop screens. Each test writes a 200,000-byte file,
 * launches a screen on its path and clicks the top bar's right-hand button. It then checks either
 * the refusal toast or, through saved, the one stored video product and the screen started next.
 */
package com.zalratec.changesize

import android.content.Intent
import android.graphics.Rect
import android.media.MediaMetadataRetriever.*
import android.view.View
import android.widget.RadioButton
import com.zalratec.changesize.activty.*
import com.zalratec.changesize.entity.MediaModel
import java.io.File
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.*
import org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata
import org.robolectric.shadows.util.DataSource.toDataSource

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    /**
     * The VideoCompress stub copies the source to the destination whole, so the output keeps this
     * length for saved to compare.
     */
    private fun video(name: String) = appFile(name).apply { writeBytes(ByteArray(200_000) { it.toByte() }) }

    private fun saved(screen: com.zalratec.changesize.base.BaseActivity) {
        // The stub writes on its own thread and posts success to the main looper, so products are
        // read only after the screen finishes.
        idleUntil { screen.isFinishing }
        val product = products().single()
        assertTrue(product.isVideo)
        assertEquals(200_000L, File(product.path).length())
        assertEquals(App.getContext().appDirectory, File(product.path).parent)
        assertEquals(ProductActivity::class.java.name, screen.nextName())
    }

    @Test
    // Not "compress": Robolectric's folders carry the test's name, and a path with it is refused.
    fun videoShrinkWritesTheOutputOrTipsOnASecondPass() {
        fun compress(file: File) = launch<CompressVideosActivity>(
            Intent().putParcelableArrayListExtra("selectData", arrayListOf(MediaModel(file.path, "")))
        ).apply {
            findViewById<RadioButton>(R.id.rb_compress_videos1).isChecked = true
            findViewById<View>(R.id.qmui_dialog_edit_right_icon).performClick()
        }
        compress(video("compress_1.mp4"))
        // The compress_1 name gets the toast refusing a second compression.
        assertEquals("不能进行二次压缩哦~", ShadowToast.getTextOfLatestToast())
        assertEquals(1, File(App.getContext().appDirectory).list()!!.size)

        val screen = compress(video("v.mp4"))
        saved(screen)
        assertSame(screen.progressDialog, ShadowProgressDialog.getLatestDialog())
    }

    @Test
    fun cropTakesTheLargestCentredRectangle() {
        // For 1:1 on 1920x1080 the side is 1080 and the offset is (1920 - 1080) / 2 = 420; 16:9
        // fills the whole frame.
        assertEquals(Rect(420, 0, 1500, 1080), CutSizeActivity.cropRect(1920, 1080, 1, 1))
        assertEquals(Rect(0, 0, 1920, 1080), CutSizeActivity.cropRect(1920, 1080, 16, 9))

        fun crop(file: File) = launch<CutSizeActivity>(Intent().putExtra("path", file.path)).apply {
            findViewById<View>(R.id.qmui_dialog_edit_right_icon).performClick()
        }
        // No metadata is registered for this path, so the size can't be read.
        crop(video("unknown.mp4"))
        assertEquals("无法读取视频尺寸", ShadowToast.getTextOfLatestToast())

        val file = video("sized.mp4")
        addMetadata(toDataSource(file.path), METADATA_KEY_VIDEO_WIDTH, "1920")
        addMetadata(toDataSource(file.path), METADATA_KEY_VIDEO_HEIGHT, "1080")
        saved(crop(file))
    }
}
