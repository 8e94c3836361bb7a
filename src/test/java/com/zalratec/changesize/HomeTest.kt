/*
 * Robolectric tests of the home screen and the EXIF screen, backed by the fake MediaProvider. With
 * storage granted, the list loads twelve items per page, newest first, plus a footer row whose
 * child loads more. With storage denied, it shows a toast and a single row. Taps on items and
 * buttons are checked through the intents they start.
 */
package com.zalratec.changesize

import android.content.Intent
import android.media.ExifInterface
import android.os.Looper
import android.view.*
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.changesize.activty.*
import com.zalratec.changesize.adapter.*
import com.zalratec.changesize.entity.MediaModel
import com.zalratec.changesize.util.MediaLoader
import lib.permission.request.Permissions
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private fun home(vararg granted: String): RecyclerView {
        // Thirty paths, /m/0 to /m/29. Even ones get type 1 and odd ones type 3: for it = 1, 1 + 1
        // % 2 * 2 = 3.
        MediaProvider.register(*Array(30) { "/m/$it" to "${1 + it % 2 * 2}" })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*granted)
        return launch<MainActivity>().findViewById(R.id.recyclerList)
    }

    @Test
    fun grantedShowsPagesOfTwelveNewestFirstWithoutRepeats() {
        val list = home(*Permissions.Group.STORAGE)
        val adapter = list.adapter as MediaAdapter
        // Twelve media rows plus the footer make 13.
        idleUntil { adapter.itemCount == 13 }
        assertEquals("/m/29", adapter.getItem(0).path)
        val footer = { row: View -> (row as ViewGroup).getChildAt(0) }
        // Clicks the footer's first child at positions 12 and 24 to load the second and third
        // pages.
        list.click(12, footer)
        list.click(24, footer)
        // After three pages all thirty paths appear once each, newest first, with no page
        // repeating an earlier one.
        assertEquals((29 downTo 0).map { "/m/$it" }, (0 until 30).map { adapter.getItem(it).path })
        // Position 30 is now the footer; one more load finds nothing and shows a toast.
        list.click(30, footer)
        assertEquals("已全部加载，没有更多了", ShadowToast.getTextOfLatestToast())

        // Tapping position 1 starts a screen whose model extra is /m/28.
        list.click(1)
        val home = list.context as MainActivity
        assertEquals("/m/28", home.next()!!.getParcelableExtra<MediaModel>("model")!!.path)
        home.findViewById<View>(R.id.settingButton).performClick()
        assertEquals(SettingActivity::class.java.name, home.nextName())
        // The four pick buttons pass flags 1 to 4 in order.
        listOf(R.id.pickButton1, R.id.pickButton2, R.id.pickButton3, R.id.pickButton4).forEachIndexed { i, id ->
            home.findViewById<View>(id).performClick()
            assertEquals(i + 1, home.next()!!.getIntExtra("flag", 0))
        }
    }

    @Test
    fun deniedToastsAndShowsNothing() {
        val list = home()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("访问本地文件权限获取，请开启权限再试", ShadowToast.getTextOfLatestToast())
        // The one remaining row is the footer, with no media rows.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun exifListsTheTagsTheFileHas() {
        val file = jpeg("e.jpg", 8, 8)
        val model = MediaModel(file.path, "e.jpg")
        // A fresh JPEG from a blank bitmap has none of the tags that are read, so the list is
        // empty.
        assertEquals(emptyList<Any>(), MediaLoader.getPictureInfo(model).info)
        ExifInterface(file.path).apply {
            setAttribute(ExifInterface.TAG_MAKE, "Zal")
            setAttribute(ExifInterface.TAG_MODEL, "X1")
            saveAttributes()
        }
        val exif = launch<PicExifActivity>(Intent().putExtra("model", model))
        assertEquals("e.jpg", exif.findViewById<TextView>(R.id.tvName).text)
        val tags = exif.findViewById<RecyclerView>(R.id.list).adapter as ExifInfoAdapter
        // Only the tags written appear, keyed by tag name and in EXIF_TAGS order.
        assertEquals(listOf("Make" to "Zal", "Model" to "X1"), (0 until tags.itemCount).map { tags.getItem(it) })
    }
}
