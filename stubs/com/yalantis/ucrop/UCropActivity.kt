// Stand-in for UCrop's crop screen: it crops the source at once to the largest centred rectangle
// of the aspect ratio, scales it within the max result size and writes it to the destination.
package com.yalantis.ucrop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.FileOutputStream

class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val output = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT)!!
        val source = BitmapFactory.decodeFile(intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT)!!.path) ?: return finish()
        val ratio = intent.getFloatExtra(UCrop.EXTRA_RATIO, 1f)
        val width = minOf(source.width, (source.height * ratio).toInt())
        val height = minOf(source.height, (source.width / ratio).toInt())
        val max = intent.getIntArrayExtra(UCrop.EXTRA_MAX_SIZE) ?: intArrayOf(width, height)
        val scale = minOf(1f, max[0] / width.toFloat(), max[1] / height.toFloat())
        val cropped = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
        val result = Bitmap.createScaledBitmap(cropped, (width * scale).toInt(), (height * scale).toInt(), true)
        val format = if (output.path!!.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        FileOutputStream(output.path!!).use { result.compress(format, 90, it) }
        setResult(RESULT_OK, intent)
        finish()
    }
}
