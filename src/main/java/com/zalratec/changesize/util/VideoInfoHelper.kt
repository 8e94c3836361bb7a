package com.zalratec.changesize.util

import android.media.MediaMetadataRetriever
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object VideoInfoHelper {
    fun getDateStr(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())

    /** "mm:ss", or empty where the file has no duration. */
    fun getDuration(path: String): String {
        val millis = try {
            MediaMetadataRetriever().run {
                setDataSource(path)
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).also { release() }
            }?.toLongOrNull()
        } catch (e: Exception) {
            null
        } ?: return ""
        val seconds = millis / 1000
        return "%02d:%02d".format(seconds / 60, seconds % 60)
    }
}
