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
        val type = intent.getIntExtra("type", 0)
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            s(TITLES[type])
            m().setOnClickListener { goBack() }
        }
        findViewById<TextView>(R.id.tvContent).text = TEXTS[type]
    }

    companion object {
        val TITLES = arrayOf("用户协议", "隐私政策")
        val TEXTS = arrayOf(
            "本应用用于裁剪和压缩您设备上的图片与视频。您选择的文件只在本机处理，处理结果保存在相册的应用文件夹中。请勿用本应用处理您无权使用的内容。",
            "本应用读取您设备上的图片和视频，仅用于显示和处理；它在本机保存处理结果及其记录，不收集、不上传、不向任何人发送您的任何信息。"
        )

        fun start(context: Context, type: Int) =
            context.startActivity(Intent(context, PrivacyActivity::class.java).putExtra("type", type))
    }
}
