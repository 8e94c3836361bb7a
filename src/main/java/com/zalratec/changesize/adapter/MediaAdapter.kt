/*
 * Fills each grid cell by loading the MediaModel's path through Glide into the item image; the
 * cell shows no name and no selection state.
 */
package com.zalratec.changesize.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalratec.changesize.R
import com.zalratec.changesize.entity.MediaModel

class MediaAdapter : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_media) {
    override fun convert(helper: BaseViewHolder, item: MediaModel) {
        Glide.with(helper.itemView.context).load(item.path).into(helper.getView(R.id.image))
    }
}
