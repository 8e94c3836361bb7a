/*
 * Shows one of two fixed texts. The type extra indexes the parallel TITLES and TEXTS arrays, and
 * the splash dialog reads the same arrays.
 */
package com.zalratec.changesize.activty

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zalratec.changesize.R
import com.zalratec.changesize.base.BaseActivity

/** type 1 shows the privacy policy, 0 the user agreement. */
class PrivacyActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_text

    override fun initView() {
        // A missing extra falls back to 0. Any type other than 0 or 1 indexes past both arrays.
        val type = intent.getIntExtra("type", 0)
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle(TITLES[type])
            addLeftBackImageButton().setOnClickListener { goBack() }
        }
        findViewById<TextView>(R.id.tvContent).text = TEXTS[type]
    }

    companion object {
        /**
         * TITLES[i] heads TEXTS[i], so both arrays must keep the same length and order;
         * SplashHelper also pairs them by index.
         */
        val TITLES = arrayOf("用户协议", "隐私政策")
        val TEXTS = arrayOf(
            "本应用在本机裁剪、压缩您选择的图片和视频，结果保存在相册的应用文件夹中。",
            "本应用只读取本机的图片和视频用于处理，在本机保存结果及其记录，不发送任何信息。"
        )

        fun start(context: Context, type: Int) =
            context.startActivity(Intent(context, PrivacyActivity::class.java).putExtra("type", type))
    }
}
