/*
 * One saved work as a LitePal row of display strings; isVideo decides whether the works list opens
 * the player or the image preview.
 */
package com.zalratec.changesize.entity

import org.litepal.crud.LitePalSupport

class ProductVideoInfo : LitePalSupport() {
    var path = ""
    var dateStr = ""
    var duration = ""
    var title = ""
    var size = ""
    var isVideo = false
}
