/*
 * Helpers shared by the Robolectric tests: they launch screens, drive the main looper, click list
 * rows, write test JPEGs and read saved works. MediaProvider is a fake content provider that
 * serves registered paths as MediaStore rows.
 */
package com.zalratec.changesize

import android.app.Activity
import android.content.*
import android.database.MatrixCursor
import android.graphics.*
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.changesize.entity.ProductVideoInfo
import java.io.File
import org.junit.Assert.fail
import org.litepal.LitePal
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

fun idleUntil(done: () -> Boolean) {
    // Runs the looper and checks up to 300 times with 20 ms sleeps, about six seconds, so work
    // finished on other threads can reach the main thread.
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out")
}

inline fun <reified T : Activity> launch(intent: Intent = Intent()): T = Robolectric.buildActivity(T::class.java,
    intent.setClass(RuntimeEnvironment.getApplication(), T::class.java)).setup().get()

/**
 * Each call takes the next started intent, so two calls in a row see two different starts.
 */
fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity

fun Activity.nextName() = next()?.component?.className

fun RecyclerView.click(position: Int, view: (View) -> View = { it }) {
    scrollToPosition(position)
    // Scrolling alone doesn't create the row; off-screen rows have no view holder until layout
    // runs.
    idleUntil { findViewHolderForAdapterPosition(position) != null }
    // view picks which part of the row gets the click; by default it is the row itself.
    view(findViewHolderForAdapterPosition(position)!!.itemView).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Creates the app folder if needed so test files can be written into it.
 */
fun appFile(name: String) = File(App.getContext().appDirectory, name).also { it.parentFile!!.mkdirs() }

fun jpeg(name: String, width: Int, height: Int) = appFile(name).also { file ->
    file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
}

/**
 * inJustDecodeBounds reads width and height without decoding the pixels.
 */
fun bounds(path: String) = BitmapFactory.Options().apply { inJustDecodeBounds = true; BitmapFactory.decodeFile(path, this) }
    .let { it.outWidth to it.outHeight }

/**
 * Newest saved work first, by id.
 */
fun products(): List<ProductVideoInfo> = LitePal.order("id desc").find(ProductVideoInfo::class.java)

/** The device's MediaStore: paths with media type "1" (image) or "3" (video), oldest first. */
class MediaProvider : ContentProvider() {
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply {
            // Keeps rows whose type is among the selection arguments. Only the exact sort string
            // the loader sends reverses them, putting the last registered first. Each row holds
            // the path and its file name, to match the DATA and DISPLAY_NAME projection.
            files.filter { it.second in args!! }.let { if (sort == "date_added DESC") it.reversed() else it }
                .forEach { addRow(arrayOf(it.first, File(it.first).name)) }
        }

    override fun onCreate() = true
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * Shared by every instance; register replaces the contents before binding the provider.
         */
        val files = ArrayList<Pair<String, String>>()

        fun register(vararg media: Pair<String, String>) {
            files.clear()
            files.addAll(media)
            // Binds the provider to the media authority, which MediaStore URIs use.
            Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        }
    }
}
