/*
 * onCreate sets the content view from getLayoutId and then calls initView, so subclasses look up
 * their views in initView or later. The class also keeps one reusable progress dialog, which can't
 * be cancelled, for showLoading and hideLoading. showTopBarTip shows a toast placed under a given
 * top bar.
 */
package com.zalratec.changesize.base

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast

abstract class BaseActivity : Activity() {
    private var loading: ProgressDialog? = null
    val activity: Activity
        get() = this

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
    }

    fun showLoading(msg: String) {
        // The dialog is built on first use and reused after that, so a later showLoading only
        // changes the message.
        loading = (loading ?: ProgressDialog(this).apply { setCancelable(false) }).apply {
            setMessage(msg)
            show()
        }
    }

    fun hideLoading() {
        loading?.dismiss()
    }

    fun goBack() = finish()

    fun showTopBarTip(topBar: View, text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).apply {
        // topBar.bottom is the bar's lower edge within its parent. Before layout it is 0, so the
        // toast sits at the very top.
        setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, topBar.bottom)
        show()
    }
}
