/*
 * Holds the running Application in a static field for getContext and starts LitePal when the app
 * is created. appDirectory is a ChangeSize folder under the public DCIM directory.
 */
package com.zalratec.changesize

import android.app.Application
import android.os.Environment
import org.litepal.LitePal
import java.io.File

class App : Application() {
    val appDirectory: String
        get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ChangeSize").path

    override fun onCreate() {
        super.onCreate()
        // getContext throws until this line has run.
        instance = this
        LitePal.initialize(this)
    }

    companion object {
        private lateinit var instance: App

        fun getContext() = instance
    }
}
