// Stand-in for Anko's startActivity, with the kinds of extras the app passes.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    // Other types are dropped silently; Anko throws on unsupported ones.
    for ((key, value) in params) when (value) {
        is Int -> intent.putExtra(key, value)
        is String -> intent.putExtra(key, value)
        is Parcelable -> intent.putExtra(key, value)
        is ArrayList<*> -> intent.putParcelableArrayListExtra(key, value as ArrayList<Parcelable>)
    }
    startActivity(intent)
}
