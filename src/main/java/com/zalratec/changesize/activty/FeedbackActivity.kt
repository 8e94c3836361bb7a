/*
 * Collects feedback text and passes it to a mail app through a mailto send intent, or shows a
 * toast when the trimmed text is empty.
 */
package com.zalratec.changesize.activty

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zalratec.changesize.R
import com.zalratec.changesize.base.BaseActivity

class FeedbackActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_feedback

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("意见反馈")
            addLeftBackImageButton().setOnClickListener { goBack() }
        }
        findViewById<View>(R.id.btnSend).setOnClickListener {
            val text = findViewById<EditText>(R.id.etFeedback).text.toString().trim()
            // Input made only of whitespace counts as empty because of the trim.
            if (text.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            } else {
                // The bare mailto: sets no recipient; the feedback travels as EXTRA_TEXT.
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, text))
            }
        }
    }
}
