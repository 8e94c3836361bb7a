/*
 * Gives R.id view ids shorter constant names; radioVideos1 and radioVideos2 stand for the
 * rb_compress_videos ids.
 */
package com.zalratec.changesize

object ResIds {
    const val settingButton = R.id.settingButton
    const val recyclerList = R.id.recyclerList
    const val pickButton1 = R.id.pickButton1
    const val pickButton2 = R.id.pickButton2
    const val pickButton3 = R.id.pickButton3
    const val pickButton4 = R.id.pickButton4
    const val topBar = R.id.topBar
    const val previewImage = R.id.previewImage
    const val compressRadioGroup = R.id.compressRadioGroup
    const val radioVideos1 = R.id.rb_compress_videos1
    const val radioVideos2 = R.id.rb_compress_videos2
}
