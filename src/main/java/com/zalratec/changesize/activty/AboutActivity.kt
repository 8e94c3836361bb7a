/*
 * Shows the app's label and installed version name in the shared text layout, under a top bar
 * whose back button finishes the screen.
 */
package com.zalratec.changesize.activty

import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zalratec.changesize.R
import com.zalratec.changesize.base.BaseActivity

class AboutActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_text

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("关于我们")
            addLeftBackImageButton().setOnClickListener { goBack() }
        }
        // Flags 0 ask only for the basic package info of this app, which holds versionName.
        findViewById<TextView>(R.id.tvContent).text =
            "${applicationInfo.loadLabel(packageManager)}\n版本 ${packageManager.getPackageInfo(packageName, 0).versionName}"
    }
}
