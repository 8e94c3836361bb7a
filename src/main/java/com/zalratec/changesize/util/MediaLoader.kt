/*
 * Queries MediaStore's files table for images, videos or both and returns a path and display name
 * for each row through a callback. It also reads a fixed set of EXIF tags from a picture. load,
 * loadImages and loadVideos differ only in the media types they pass to query.
 */
package com.zalratec.changesize.util

import android.content.Context
import android.media.ExifInterface
import android.provider.MediaStore
import com.zalratec.changesize.entity.MediaModel
import com.zalratec.changesize.entity.PictureInfo

/** Reads local media from MediaStore, newest first, and calls back on the calling thread. */
object MediaLoader {
    interface MediaLoadCallback {
        fun onLoaded(models: ArrayList<MediaModel>)
    }

    /**
     * Only these seven tags are read, and getPictureInfo returns them in this order.
     */
    private val EXIF_TAGS = arrayOf(
        ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_DATETIME,
        ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_ISO_SPEED_RATINGS,
        ExifInterface.TAG_FOCAL_LENGTH
    )

    fun load(context: Context, callback: MediaLoadCallback) = query(context, callback,
        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)

    fun loadImages(context: Context, callback: MediaLoadCallback) = query(context, callback, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)

    fun loadVideos(context: Context, callback: MediaLoadCallback) = query(context, callback, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)

    private fun query(context: Context, callback: MediaLoadCallback, vararg types: Int) {
        val models = ArrayList<MediaModel>()
        context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME),
            types.joinToString(" OR ") { "${MediaStore.Files.FileColumns.MEDIA_TYPE}=?" },
            types.map { it.toString() }.toTypedArray(),
            "${MediaStore.MediaColumns.DATE_ADDED} DESC"
        )?.use { while (it.moveToNext()) models.add(MediaModel(it.getString(0), it.getString(1))) }
        // The callback runs even when nothing matched, with an empty list.
        callback.onLoaded(models)
    }

    /**
     * Any failure to open or read the file gives an empty list instead of an error.
     */
    fun getPictureInfo(model: MediaModel) = PictureInfo(try {
        val exif = ExifInterface(model.path)
        // Tags the file lacks are skipped, and each kept entry pairs the tag name with its value.
        EXIF_TAGS.mapNotNull { tag -> exif.getAttribute(tag)?.let { tag to it } }
    } catch (e: Exception) {
        emptyList()
    })
}
