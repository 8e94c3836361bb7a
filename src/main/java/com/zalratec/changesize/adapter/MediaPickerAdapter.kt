/*
 * Shows media thumbnails, marks the selected ones and toggles selection on tap, up to maxCount
 * items. selectData belongs to the caller and is changed in place, so the caller reads the final
 * choice from it. The listener hears when the cap blocks a pick and each time the count changes.
 */
package com.zalratec.changesize.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalratec.changesize.R
import com.zalratec.changesize.entity.MediaModel

class MediaPickerAdapter(val selectData: ArrayList<MediaModel>, data: ArrayList<MediaModel>?) :
    BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_picker_media, data) {
    /**
     * Starts at 1; the private setter leaves setMaxCount as the only way to change it.
     */
    var maxCount = 1
        private set
    private var listener: MediaPickerListener? = null

    interface MediaPickerListener {
        fun showMaxLimitToast()
        fun onSelectionCountChanged(count: Int)
    }

    fun setMaxCount(count: Int) {
        maxCount = count
    }

    fun setMediaPickerListener(listener: MediaPickerListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: MediaModel) {
        Glide.with(helper.itemView.context).load(item.path).into(helper.getView(R.id.image))
        // MediaModel defines no equals, so membership means the very same instance the adapter
        // holds.
        helper.getView<View>(R.id.tvMark).visibility = if (item in selectData) View.VISIBLE else View.GONE
        helper.itemView.setOnClickListener {
            // A tap first tries to remove the item, which deselects it. Only if it was absent is
            // it added, and only while fewer than maxCount are chosen. With maxCount 1 and one
            // item chosen, tapping another shows the limit toast and changes nothing.
            if (!selectData.remove(item)) {
                if (selectData.size >= maxCount) {
                    listener?.showMaxLimitToast()
                    return@setOnClickListener
                }
                selectData.add(item)
            }
            // Only the tapped row is rebound, since only its mark changed.
            notifyItemChanged(helper.adapterPosition)
            listener?.onSelectionCountChanged(selectData.size)
        }
    }
}
