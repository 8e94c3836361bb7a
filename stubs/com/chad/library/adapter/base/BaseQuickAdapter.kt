// Stand-in for BaseRecyclerViewAdapterHelper 2.x, under the names the app calls: items of one
// layout, an item click listener and a footer after the items.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.a.a.c.d_2

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int, private var data: List<T>? = null) :
    RecyclerView.Adapter<K>() {
    private var footer: View? = null
    private var listener: d_2? = null

    protected abstract fun convert(helper: K, item: T)

    /** Sets the data, keeping the very list given. */
    fun h0(list: List<T>?) {
        data = list
        notifyDataSetChanged()
    }

    /** Sets the item click listener. */
    fun l0(listener: d_2) {
        this.listener = listener
    }

    /** The item at a position. */
    fun U(position: Int): T = data!![position]

    /** Adds a footer view after the items. */
    fun B(view: View) {
        footer = view
        notifyDataSetChanged()
    }

    private fun size() = data?.size ?: 0

    override fun getItemCount() = size() + if (footer == null) 0 else 1

    override fun getItemViewType(position: Int) = if (position < size()) 0 else FOOTER

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder(
        if (viewType == FOOTER) footer!! else LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
    ) as K

    override fun onBindViewHolder(holder: K, position: Int) {
        if (position >= size()) return
        holder.itemView.setOnClickListener { listener?.a(this, it, holder.adapterPosition) }
        convert(holder, data!![position])
    }

    private companion object {
        const val FOOTER = 0x111
    }
}
