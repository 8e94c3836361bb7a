// Stand-in for QMUI's top bar (QMUI's resources don't link here): a row with a back button,
// a title and right-hand image buttons, under the names the app calls.
package com.qmuiteam.qmui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

class QMUITopBarLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val back by lazy { Button(context).apply { text = "返回" }.also { addView(it, 0) } }
    private val title by lazy { TextView(context).also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) } }

    fun addLeftBackImageButton(): View = back

    fun setTitle(text: String): TextView = title.apply { this.text = text }

    /** Adds an image button at the right end; lacking art, it carries its image's name too. */
    fun addRightImageButton(drawableRes: Int, id: Int) = QMUIAlphaImageButton(context).also {
        it.setBackgroundResource(drawableRes)
        it.text = resources.getResourceEntryName(drawableRes).removePrefix("iv_")
        it.id = id
        addView(it)
    }
}
