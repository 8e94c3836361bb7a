/*
 * Tests the works list, settings, feedback, about and privacy screens by clicking controls and
 * checking the intent each click starts.
 */
package com.zalratec.changesize

import android.content.Intent
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.changesize.activty.*
import com.zalratec.changesize.entity.ProductVideoInfo
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @Test
    fun myWorksListsNewestFirstAndOpensEach() {
        ProductVideoInfo().apply { path = "/a.jpg"; title = "a" }.save()
        ProductVideoInfo().apply { path = "/b.mp4"; title = "b"; isVideo = true }.save()
        val works = launch<ProductActivity>()
        val list = works.findViewById<RecyclerView>(R.id.list)
        // Works are listed newest first, so the video saved second sits at position 0 and opens
        // the player; the picture opens the preview.
        listOf(SimplePlayer::class to "/b.mp4", PreviewActivity::class to "/a.jpg").forEachIndexed { i, (screen, path) ->
            list.click(i)
            val next = works.next()!!
            assertEquals(screen.java.name to path, next.component!!.className to next.getStringExtra("path"))
            // Each target screen is also built from the captured intent, to check it starts with
            // those extras.
            Robolectric.buildActivity(screen.java, next).setup()
        }
    }

    @Test
    fun settingsOpensEachScreen() {
        val settings = launch<SettingActivity>()
        mapOf(
            R.id.btnProduct to ProductActivity::class, R.id.btnFeedback to FeedbackActivity::class,
            R.id.btnAbout to AboutActivity::class, R.id.btnPrivacy to PrivacyActivity::class, R.id.btnUserAgreement to PrivacyActivity::class
        ).forEach { (button, screen) ->
            settings.findViewById<TextView>(button).performClick()
            val next = settings.next()!!
            assertEquals(screen.java.name, next.component!!.className)
            // Only the privacy button passes type 1. The agreement button gives 0, and the other
            // screens read the default of 0.
            assertEquals(if (button == R.id.btnPrivacy) 1 else 0, next.getIntExtra("type", 0))
        }
    }

    @Test
    fun feedbackSendsTheTextByMailOrToastsWhenEmpty() {
        val feedback = launch<FeedbackActivity>()
        feedback.findViewById<TextView>(R.id.btnSend).performClick()
        // Empty text starts nothing.
        assertNull(feedback.next())
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.etFeedback).setText("好用")
        feedback.findViewById<TextView>(R.id.btnSend).performClick()
        val mail = feedback.next()!!
        assertEquals(Intent.ACTION_SENDTO to "mailto", mail.action to mail.data!!.scheme)
        assertEquals("好用", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aboutShowsTheVersionAndPrivacyItsType() {
        // The installed version name is expected to contain 1.0.
        assertTrue(launch<AboutActivity>().findViewById<TextView>(R.id.tvContent).text.contains("1.0"))
        val titles = (0..1).map { type ->
            launch<PrivacyActivity>(Intent().putExtra("type", type)).findViewById<TextView>(R.id.tvContent).text.toString()
        }
        // Each type shows its matching entry of PrivacyActivity.TEXTS.
        assertEquals(PrivacyActivity.TEXTS.toList(), titles)
    }
}
