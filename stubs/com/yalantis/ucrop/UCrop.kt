// Stand-in for UCrop, under the names the app calls: it starts UCropActivity for REQUEST_CROP
// and reads the output Uri from the result.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri

class UCrop private constructor(source: Uri, destination: Uri) {
    private val intent = Intent().putExtra(EXTRA_INPUT, source).putExtra(EXTRA_OUTPUT, destination)

    fun withAspectRatio(x: Float, y: Float) = apply { intent.putExtra(EXTRA_RATIO, x / y) }

    fun withMaxResultSize(width: Int, height: Int) = apply { intent.putExtra(EXTRA_MAX_SIZE, intArrayOf(width, height)) }

    fun start(activity: Activity) =
        activity.startActivityForResult(intent.setClass(activity, UCropActivity::class.java), REQUEST_CROP)

    companion object {
        const val REQUEST_CROP = 69
        internal const val EXTRA_INPUT = "input"
        internal const val EXTRA_OUTPUT = "output"
        internal const val EXTRA_RATIO = "ratio"
        internal const val EXTRA_MAX_SIZE = "maxSize"

        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT)
    }
}
