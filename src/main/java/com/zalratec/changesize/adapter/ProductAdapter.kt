/*
 * Shows each saved work as a thumbnail plus a text block with one field per line: title, size,
 * date and, for videos only, duration.
 */
package com.zalratec.changesize.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalratec.changesize.R
import com.zalratec.changesize.entity.ProductVideoInfo

class ProductAdapter : BaseQuickAdapter<ProductVideoInfo, BaseViewHolder>(R.layout.item_product) {
    override fun convert(helper: BaseViewHolder, item: ProductVideoInfo) {
        Glide.with(helper.itemView.context).load(item.path).into(helper.getView(R.id.image))
        // takeIf gives null for pictures, so listOfNotNull drops the duration. The other fields
        // are never null, so an empty one still adds a blank line.
        helper.setText(R.id.tvInfo, listOfNotNull(item.title, item.size, item.dateStr, item.duration.takeIf { item.isVideo }).joinToString("\n"))
    }
}
