// Stand-in for QMUI's alpha image button: a plain button, carrying the word its layout gives it.
package com.qmuiteam.qmui.alpha

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

class QMUIAlphaImageButton(context: Context, attrs: AttributeSet? = null) : Button(context, attrs)
