/*
 * Shows one image, loaded through Glide from the path extra, under a top bar with a back button.
 * start builds the intent that carries that extra.
 */
package com.zalratec.changesize.activty

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zalratec.changesize.R
import com.zalratec.changesize.base.BaseActivity

class PreviewActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_preview

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("预览")
            addLeftBackImageButton().setOnClickListener { goBack() }
        }
        Glide.with(activity).load(intent.getStringExtra("path")).into(findViewById<ImageView>(R.id.image))
    }

    companion object {
        /**
         * The extra key written here must match the one initView reads.
         */
        fun start(context: Context, path: String) =
            context.startActivity(Intent(context, PreviewActivity::class.java).putExtra("path", path))
    }
}
