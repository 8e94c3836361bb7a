/*
 * Decides at launch whether a splash step comes before MainActivity opens.
 */
package com.zalratec.changesize.activty

import com.zalratec.changesize.MainActivity
import com.zalratec.changesize.R
import com.zalratec.changesize.base.BaseActivity
import com.zalratec.changesize.view.SplashHelper
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

    override fun initView() {
        val success = SplashHelper.showIfNeeded(this, object : SplashHelper.SplashCallback {
            override fun onContinue() {
                startActivity<MainActivity>()
                finish()
            }

            override fun onExit() {
                finish()
            }
        })
        // When showIfNeeded returns false, this opens MainActivity directly. When it returns true,
        // navigation is left to onContinue, which opens MainActivity, or to onExit, which only
        // closes this screen.
        if (!success) {
            startActivity<MainActivity>()
            finish()
        }
    }
}
