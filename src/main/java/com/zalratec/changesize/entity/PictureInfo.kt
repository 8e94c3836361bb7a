package com.zalratec.changesize.entity

/** The EXIF tags a picture has, as label and value. */
class PictureInfo(val info: List<Pair<String, String>>)
