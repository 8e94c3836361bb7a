/*
 * Checks the start screen's first-run dialog. Refusing finishes without starting anything, and
 * agreeing goes on to MainActivity. A later launch skips the dialog because the agreement was
 * saved.
 */
package com.zalratec.changesize

import android.app.AlertDialog
import android.content.DialogInterface
import com.zalratec.changesize.activty.StartActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * A null button means no dialog is expected. idleUntil { true } drains the main looper once.
     */
    private fun start(button: Int?) = launch<StartActivity>().apply {
        if (button != null) (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idleUntil { true }
    }

    @Test
    fun firstRunAsksThenLaterRunsGoStraightOn() {
        val refused = start(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(refused.isFinishing)
        assertNull(refused.next())

        val agreed = start(DialogInterface.BUTTON_POSITIVE)
        assertTrue(agreed.isFinishing)
        assertEquals(MainActivity::class.java.name, agreed.nextName())
        // This third launch relies on the agreement saved by the second, since preferences carry
        // over within the test.
        assertEquals(MainActivity::class.java.name, start(null).nextName())
    }
}
