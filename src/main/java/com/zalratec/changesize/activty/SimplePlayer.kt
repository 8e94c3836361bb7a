/*
 * Plays the video at the path extra in a VideoView as soon as the screen opens, under a top bar
 * titled by the title extra.
 */
package com.zalratec.changesize.activty

import android.content.Context
import android.content.Intent
import android.widget.VideoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zalratec.changesize.R
import com.zalratec.changesize.base.BaseActivity

class SimplePlayer : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_simple_player

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            // A missing title leaves the bar blank.
            setTitle(intent.getStringExtra("title") ?: "")
            addLeftBackImageButton().setOnClickListener { goBack() }
        }
        findViewById<VideoView>(R.id.videoView).apply {
            // No playback controls are attached here, so the user can only watch or go back.
            setVideoPath(intent.getStringExtra("path"))
            start()
        }
    }

    companion object {
        /**
         * The works list opens this screen for saved videos, passing the file path.
         */
        fun start(context: Context, title: String, path: String) =
            context.startActivity(Intent(context, SimplePlayer::class.java).putExtra("title", title).putExtra("path", path))
    }
}
