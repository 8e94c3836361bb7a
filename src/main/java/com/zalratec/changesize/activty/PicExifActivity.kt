/*
 * Shows one picture passed in the "model" extra: its name, the image loaded by Glide with a
 * placeholder, and a vertical list of the entries MediaLoader.getPictureInfo returns for it.
 * Everything is set up once in initView, and views are looked up through findViewCached.
 */
package com.zalratec.changesize.activty

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalratec.changesize.R
import com.zalratec.changesize.adapter.ExifInfoAdapter
import com.zalratec.changesize.base.BaseActivity
import com.zalratec.changesize.entity.MediaModel
import com.zalratec.changesize.util.MediaLoader
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class PicExifActivity : BaseActivity() {
    private lateinit var exifAdapter: ExifInfoAdapter
    private lateinit var mediaModel: MediaModel

    override fun getLayoutId(): Int {
        return R.layout.activity_pic_exif
    }

    override fun initView() {
        findViewCached<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewCached<QMUITopBarLayout>(R.id.topBar).setTitle("Exif查看")

        // The extra is required, and the non-null assertion throws if the caller passed no
        // MediaModel under "model".
        mediaModel = intent.getParcelableExtra<MediaModel>("model")!!

        findViewCached<TextView>(R.id.tvName).text = mediaModel.name

        findViewCached<ImageView>(R.id.image).run {
            Glide.with(this@PicExifActivity).load(mediaModel.path).placeholder(R.mipmap.img_default).into(this)
        }

        // The info is fetched by a direct call on the main thread before the list gets its
        // adapter.
        exifAdapter = ExifInfoAdapter(MediaLoader.getPictureInfo(mediaModel).info)

        findViewCached<RecyclerView>(R.id.list).run {
            layoutManager = LinearLayoutManager(this@PicExifActivity)
        }

        findViewCached<RecyclerView>(R.id.list).run {
            adapter = exifAdapter
        }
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
