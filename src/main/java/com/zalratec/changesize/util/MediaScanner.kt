/*
 * Asks the system media scanner to add one file to MediaStore, passing no MIME type and no
 * completion callback.
 */
package com.zalratec.changesize.util

import android.content.Context
import android.media.MediaScannerConnection

object MediaScanner {
    fun scanFile(context: Context, path: String) = MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
}
