/*
 * Tests the media picker, the image crop flow through uCrop and the image compress screen, with
 * storage permission granted before each test. picker registers fake media and waits until the
 * list shows one row per entry of type 1.
 */
package com.zalratec.changesize

import android.content.Intent
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.yalantis.ucrop.*
import com.zalratec.changesize.activty.*
import com.zalratec.changesize.entity.MediaModel
import lib.permission.request.Permissions
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PickerTest {
    @Before
    fun grant() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Permissions.Group.STORAGE)

    private fun picker(flag: Int, vararg media: Pair<String, String>): PickerMediaActivity {
        MediaProvider.register(*media)
        return launch<PickerMediaActivity>(Intent().putExtra("flag", flag)).also { picker ->
            idleUntil { picker.findViewById<RecyclerView>(R.id.recycler_picker_media).adapter!!.itemCount == media.count { it.second == "1" } }
        }
    }

    @Test
    fun pickerRules() {
        // Without a flag extra the picker finishes at once.
        assertTrue(launch<PickerMediaActivity>().isFinishing)
        // Only a video is registered, so the list stays empty and the empty-state view shows.
        val empty = picker(1, "/m/v" to "3")
        idleUntil { empty.findViewById<View>(R.id.iv_picker_media).visibility == View.VISIBLE }

        val picker = picker(2, "/m/a" to "1", "/m/b" to "1")
        val list = picker.findViewById<RecyclerView>(R.id.recycler_picker_media)
        val sure = picker.findViewById<TextView>(R.id.tv_picker_picture_sure)
        // The confirm button starts disabled and then tracks whether anything is selected.
        assertFalse(sure.isEnabled)
        list.click(0)
        assertTrue(sure.isEnabled)
        assertEquals("1", picker.findViewById<TextView>(R.id.tv_picker_picture_count).text)
        list.click(1)
        // With flag 2 one image is the limit, so a second pick shows the limit toast.
        assertEquals("最多1个图片！", ShadowToast.getTextOfLatestToast())
        list.click(0)
        assertFalse(sure.isEnabled)
        // The fake provider reverses registration order, so position 1 is /m/a, and it ends as the
        // only selection.
        list.click(1)
        sure.performClick()
        assertEquals("/m/a", picker.next()!!.getParcelableArrayListExtra<MediaModel>("selectData")!!.single().path)
    }

    @Test
    fun imageCropSavesA4To3ImageWithin100() {
        val picker = picker(1, jpeg("src.jpg", 400, 400).path to "1")
        picker.findViewById<RecyclerView>(R.id.recycler_picker_media).click(0)
        picker.findViewById<View>(R.id.tv_picker_picture_sure).performClick()
        val request = shadowOf(picker).nextStartedActivityForResult
        // Confirming with flag 1 starts uCrop for a result.
        assertEquals(UCrop.REQUEST_CROP, request.requestCode)
        val crop = shadowOf(Robolectric.buildActivity(UCropActivity::class.java, request.intent).setup().get())
        // The crop screen's result goes back to the picker, which saves a work and opens the works
        // list.
        shadowOf(picker).receiveResult(request.intent, crop.resultCode, crop.resultIntent)
        // A 400x400 source comes back as 100x75, a 4:3 area 100 pixels wide.
        assertEquals(100 to 75, bounds(UCrop.getOutput(crop.resultIntent)!!.path!!))
        assertEquals(1, products().size)
        assertEquals(ProductActivity::class.java.name, picker.nextName())
    }

    @Test
    fun imageCompressWritesAJpegWithin720x960OrToasts() {
        fun compress(path: String) = launch<ImageCompressActivity>(
            Intent().putParcelableArrayListExtra("selectData", arrayListOf(MediaModel(path, "")))
        ).apply {
            findViewById<RadioButton>(R.id.rb_compress_videos1).performClick()
            findViewById<View>(R.id.qmui_dialog_edit_right_icon).performClick()
        }
        // A missing file leads to the failure toast, and the screen stays open.
        val failed = compress("/none.jpg")
        idleUntil { ShadowToast.getTextOfLatestToast() == "压缩失败！" }
        assertFalse(failed.isFinishing)

        val screen = compress(jpeg("big.jpg", 2880, 3840).path)
        idleUntil { screen.isFinishing }
        val product = products().single()
        assertTrue(product.path.startsWith(App.getContext().appDirectory))
        // A 2880x3840 source comes out as 720x960, a quarter of each side.
        assertEquals(720 to 960, bounds(product.path))
        assertEquals(ProductActivity::class.java.name, screen.nextName())
    }
}
