/*
 * Shows an agreement dialog built from PrivacyActivity's titles and texts; it can't be cancelled.
 * Agreeing stores a flag in the "splash" preferences before calling onContinue, so later calls
 * return false at once. Refusing stores nothing, so the dialog comes back on the next launch.
 */
package com.zalratec.changesize.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.zalratec.changesize.activty.PrivacyActivity

object SplashHelper {
    private const val AGREED = "agreed"

    interface SplashCallback {
        fun onContinue()
        fun onExit()
    }

    /** Returns true when it showed the dialog. */
    fun showIfNeeded(activity: Activity, callback: SplashCallback): Boolean {
        val prefs = activity.getSharedPreferences("splash", Context.MODE_PRIVATE)
        if (prefs.getBoolean(AGREED, false)) return false
        AlertDialog.Builder(activity)
            .setTitle("用户协议和隐私政策")
            .setMessage(PrivacyActivity.TEXTS.indices.joinToString("\n\n") { PrivacyActivity.TITLES[it] + "\n" + PrivacyActivity.TEXTS[it] })
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                prefs.edit().putBoolean(AGREED, true).apply()
                callback.onContinue()
            }
            .setNegativeButton("不同意") { _, _ -> callback.onExit() }
            .show()
        // True tells the caller to wait for one of the callbacks instead of going on at once.
        return true
    }
}
