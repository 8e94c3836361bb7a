/*
 * Carries a media file's path and display name between screens as a Parcelable. writeToParcel and
 * CREATOR must keep the same order: path, then name.
 */
package com.zalratec.changesize.entity

import android.os.Parcel
import android.os.Parcelable

class MediaModel(var path: String, var name: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaModel> {
            // Both reads expect strings, and the non-null fields always write strings.
            override fun createFromParcel(source: Parcel) = MediaModel(source.readString()!!, source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<MediaModel>(size)
        }
    }
}
