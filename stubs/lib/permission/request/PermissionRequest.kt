// Stand-in for a runtime permission library. Plain: when every permission is held it reports
// onGranted(all, true); otherwise it asks the system for the missing ones and reports
// onDenied(missing, false) at once, so the user's answer counts at the next request.
package lib.permission.request

import android.app.Activity
import android.content.pm.PackageManager
import android.Manifest

object Permissions {
    object Group {
        val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}

interface PermissionCallback {
    fun onGranted(permissions: MutableList<String>?, allGranted: Boolean)
    fun onDenied(permissions: MutableList<String>?, doNotAskAgain: Boolean) {}
}

class PermissionRequest private constructor(private val activity: Activity) {
    private val permissions = ArrayList<String>()

    fun permission(vararg groups: Array<String>) = apply { groups.forEach { permissions.addAll(it) } }

    fun request(callback: PermissionCallback) {
        val missing = permissions.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }.toMutableList()
        if (missing.isEmpty()) {
            callback.onGranted(permissions, true)
        } else {
            activity.requestPermissions(missing.toTypedArray(), 0)
            callback.onDenied(missing, false)
        }
    }

    companion object {
        fun with(activity: Activity) = PermissionRequest(activity)
    }
}
