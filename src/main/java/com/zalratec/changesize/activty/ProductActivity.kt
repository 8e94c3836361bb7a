/*
 * Lists the ProductVideoInfo records in a single-column list, highest id first. A tapped entry
 * opens in SimplePlayer when isVideo is set, and in PreviewActivity otherwise. The data is read
 * once, in initView.
 */
package com.zalratec.changesize.activty

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalratec.changesize.R
import com.zalratec.changesize.adapter.ProductAdapter
import com.zalratec.changesize.base.BaseActivity
import com.zalratec.changesize.decoration.SpaceItemDecoration
import com.zalratec.changesize.entity.ProductVideoInfo
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.litepal.LitePal
import ui.widget.helper.util.DisplayHelper

class ProductActivity : BaseActivity() {
    private lateinit var adapter: ProductAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_product
    }

    override fun initView() {
        findViewCached<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewCached<QMUITopBarLayout>(R.id.topBar).setTitle("我的作品")
        adapter = ProductAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val mData = this@ProductActivity.adapter.getItem(position)
                    // Videos play with their title and path; any other entry is previewed by path
                    // alone.
                    if (mData.isVideo) SimplePlayer.start(activity, mData.title, mData.path)
                    else PreviewActivity.start(activity, mData.path)
                }
            })
        }
        findViewCached<RecyclerView>(R.id.list).run {
            layoutManager = GridLayoutManager(activity, 1)
        }
        findViewCached<RecyclerView>(R.id.list).run {
            // Adds 12dp spacing, converted to pixels for the screen density, through
            // SpaceItemDecoration.
            addItemDecoration(SpaceItemDecoration(1, DisplayHelper.dp2px(activity, 12), DisplayHelper.dp2px(activity, 12)))
        }
        findViewCached<RecyclerView>(R.id.list).run {
            // Inside run, a bare adapter means the RecyclerView's own property, so the activity
            // field has to be named explicitly.
            adapter = this@ProductActivity.adapter
        }
        // The LitePal query sorts by id descending, so the most recently saved record comes first.
        adapter.setNewInstance(LitePal.order("id desc").find(ProductVideoInfo::class.java))
    }

    private var viewCache: HashMap<Int, View?>? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
