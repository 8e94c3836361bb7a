/*
 * Shows the settings menu, where each button opens another screen: saved works, feedback, about,
 * and two PrivacyActivity pages that are told apart by an integer argument.
 */
package com.zalratec.changesize.activty

import android.view.View
import com.zalratec.changesize.R
import com.zalratec.changesize.base.BaseActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class SettingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
        findViewCached<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewCached<QMUITopBarLayout>(R.id.topBar).setTitle("我的")

        findViewCached<QMUIAlphaImageButton>(R.id.btnProduct).apply {
            setOnClickListener {
                // Anko's startActivity builds an explicit intent for the given class with no
                // extras.
                startActivity<ProductActivity>()
            }
        }
        findViewCached<QMUIAlphaImageButton>(R.id.btnFeedback).apply {
            setOnClickListener {
                startActivity<FeedbackActivity>()
            }
        }
        findViewCached<QMUIAlphaImageButton>(R.id.btnAbout).apply {
            setOnClickListener {
                startActivity<AboutActivity>()
            }
        }

        findViewCached<QMUIAlphaImageButton>(R.id.btnPrivacy).apply {
            setOnClickListener {
                // The privacy button passes 1 and the user agreement button below passes 0, so
                // PrivacyActivity's handling of that number decides which page appears.
                PrivacyActivity.start(activity, 1)
            }
        }
        findViewCached<QMUIAlphaImageButton>(R.id.btnUserAgreement).apply {
            setOnClickListener {
                PrivacyActivity.start(activity, 0)
            }
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
