// Stand-in for BaseRecyclerViewAdapterHelper 2.x's view holder.
package com.chad.library.adapter.base

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun <V : View> getView(id: Int): V = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?) = apply { getView<TextView>(id).text = text }
}
