/*
 * Reads video metadata with MediaMetadataRetriever and formats the current time and video
 * durations as text for saved works.
 */
package com.zalratec.changesize.util

import android.media.MediaMetadataRetriever
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object VideoInfoHelper {
    fun getDateStr(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())

    fun metadata(path: String, key: Int): String? = try {
        // Any exception, such as a file that can't be read, turns into null.
        MediaMetadataRetriever().run { setDataSource(path); extractMetadata(key).also { release() } }
    } catch (e: Exception) {
        null
    }

    /** "mm:ss", or empty where the file has no duration. */
    fun getDuration(path: String): String {
        // Milliseconds are cut to whole seconds: 125400 gives 125 seconds, printed as 02:05.
        // Minutes never roll over into hours.
        val seconds = (metadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: return "") / 1000
        return "%02d:%02d".format(seconds / 60, seconds % 60)
    }
}
