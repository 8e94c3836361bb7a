/*
 * Lists label and value pairs in the platform's two-line list item, the first of each pair on the
 * top line.
 */
package com.zalratec.changesize.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ExifInfoAdapter(list: List<Pair<String, String>>) :
    BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(android.R.layout.simple_list_item_2, list.toMutableList()) {
    override fun convert(helper: BaseViewHolder, item: Pair<String, String>) {
        helper.setText(android.R.id.text1, item.first).setText(android.R.id.text2, item.second)
    }
}
