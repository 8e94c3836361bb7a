package com.zalratec.changesize

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import com.zalratec.changesize.activty.StartActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private fun start(button: Int?): StartActivity {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        if (button != null) {
            (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    @Test
    fun firstRunAsksThenLaterRunsGoStraightOn() {
        val refused = start(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(refused.isFinishing)
        assertNull(shadowOf(refused).nextStartedActivity)

        val agreed = start(DialogInterface.BUTTON_POSITIVE)
        assertEquals(MainActivity::class.java.name, shadowOf(agreed).nextStartedActivity.component!!.className)
        assertTrue(agreed.isFinishing)

        val later = start(null)
        assertEquals(MainActivity::class.java.name, shadowOf(later).nextStartedActivity.component!!.className)
    }
}
