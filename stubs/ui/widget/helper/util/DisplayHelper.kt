// Stand-in for a display helper library: dp to pixels for the device.
package ui.widget.helper.util

import android.content.Context

object DisplayHelper {
    fun dp2px(context: Context, dp: Int) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
