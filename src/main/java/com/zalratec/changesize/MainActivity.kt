/*
 * Shows the device's media in a three-column grid, twelve items per page. On start the screen asks
 * for storage permission; once every permission is granted, loadMedia reads all media on a
 * background thread into mediaList. It then copies the first page into selectedList, the list the
 * adapter displays. Tapping the footer asks for permission again and either starts the first load,
 * if nothing is loaded yet, or appends the next page using the shared page counter. Tapping a grid
 * item opens PicExifActivity with that item, and four buttons open PickerMediaActivity with flag 1
 * to 4.
 */
package com.zalratec.changesize

import android.view.LayoutInflater
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.changesize.activty.PicExifActivity
import com.zalratec.changesize.activty.PickerMediaActivity
import com.zalratec.changesize.activty.SettingActivity
import com.zalratec.changesize.adapter.MediaAdapter
import com.zalratec.changesize.base.BaseActivity
import com.zalratec.changesize.decoration.SpaceItemDecoration
import com.zalratec.changesize.entity.MediaModel
import com.zalratec.changesize.util.MediaLoader
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import lib.permission.request.PermissionCallback
import lib.permission.request.PermissionRequest
import lib.permission.request.Permissions
import org.jetbrains.anko.startActivity
import ui.widget.helper.util.DisplayHelper
import java.io.File

class MainActivity : BaseActivity() {

    /**
     * Every loaded item; selectedList takes its pages from here.
     */
    private val mediaList: ArrayList<MediaModel> = ArrayList()
    /**
     * Items shown in the grid; it only grows, a page at a time.
     */
    private val selectedList: ArrayList<MediaModel> = ArrayList()
    /**
     * One-based count of pages moved into selectedList; page N covers indices (N-1)*12 until N*12.
     */
    private var page = 1
    private lateinit var adapter: MediaAdapter
    override fun getLayoutId() = R.layout.activity_main

    private fun requestStoragePermission() {
        val permissions = PermissionRequest.with(this)
        permissions.permission(Permissions.Group.STORAGE)
        permissions.request(object : PermissionCallback {
            // A partial grant shows the same message as a denial, so media loads only when every
            // storage permission is granted.
            override fun onGranted(list: MutableList<String>?, isAllGranted: Boolean) {
                if (isAllGranted) {
                    loadMedia()
                } else {
                    Toast.makeText(activity, "访问本地文件权限获取，请开启权限再试", Toast.LENGTH_LONG).show()
                }
            }

            override fun onDenied(list: MutableList<String>?, isAllGranted: Boolean) {
                super.onDenied(list, isAllGranted)
                Toast.makeText(activity, "访问本地文件权限获取，请开启权限再试", Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun loadMedia() {
        showLoading("")
        // Loading runs off the main thread, and the adapter is touched only inside runOnUiThread.
        Thread(Runnable {
            MediaLoader.load(this@MainActivity, object : MediaLoader.MediaLoadCallback {
                override fun onLoaded(models: ArrayList<MediaModel>) {
                    mediaList.addAll(models)
                    runOnUiThread {
                        hideLoading()
                        // minOf keeps subList in range. With 100 items, page 1 shows indices 0
                        // until 12; with 10 items, it shows all 10.
                        selectedList.addAll(mediaList.subList(0, minOf(page * 12, mediaList.size)))
                        adapter.notifyDataSetChanged()
                    }
                }
            })
        }).start()
    }

    private fun createAppDirectory() {
        Thread(Runnable {
            // Output files from the compress screens are written to this directory, so it is
            // created on every start; mkdirs also creates any missing parent folders.
            val directory = File(App.getContext().appDirectory)
            if (!directory.exists()) {
                directory.mkdirs()
            }
        }).start()
    }

    override fun initView() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        createAppDirectory()
        // Nothing here depends on loaded media, so the buttons work before permission is granted.
        findViewById<QMUIAlphaImageButton>(ResIds.settingButton).setOnClickListener {
            startActivity<SettingActivity>()
        }

        // The adapter must be assigned before requestStoragePermission runs, because loadMedia's
        // UI callback calls notifyDataSetChanged on it.
        adapter = MediaAdapter()
        val recyclerList = findViewById<RecyclerView>(ResIds.recyclerList)
        recyclerList.layoutManager = GridLayoutManager(this, 3)
        recyclerList.addItemDecoration(
            SpaceItemDecoration(
                3, DisplayHelper.dp2px(
                    activity, 12
                ),
                DisplayHelper.dp2px(activity, 12)
            )
        )
        val footerView = LayoutInflater.from(activity).inflate(R.layout.layout_home_footer, null)
        footerView.setOnClickListener {
            // The postDelayed below hides this loader after 1500 ms unless a full load starts.
            showLoading("")
            // The same Runnable instance is kept so that removeCallbacks below can cancel exactly
            // this pending hide.
            val hideLater = Runnable { hideLoading() }
            // The permission request runs on a later main-thread pass, after the loader from this
            // click is shown.
            footerView.post {
                val permissions = PermissionRequest.with(this@MainActivity)
                permissions.permission(Permissions.Group.STORAGE)
                permissions.request(object : PermissionCallback {
                    override fun onGranted(list: MutableList<String>?, isAllGranted: Boolean) {
                        if (isAllGranted) {
                            if (mediaList.isEmpty()) {
                                // loadMedia shows its own loader, so the pending 1500 ms hide is
                                // cancelled to keep it from closing that loader early.
                                footerView.removeCallbacks(hideLater)
                                hideLoading()
                                loadMedia()
                            } else {
                                // Show the next page of 12 items
                                page += 1
                                // With 30 items, page 2 gives 24 < 30 and adds indices 12 until
                                // 24. Page 3 fails this test but passes the next one (24 < 30) and
                                // adds 24 until 30. Page 4 reaches the toast. With exactly 24
                                // items, page 2 takes the second branch.
                                if (page * 12 < mediaList.size) {
                                    selectedList.addAll(
                                        mediaList.subList(
                                            (page - 1) * 12,
                                            page * 12
                                        )
                                    )
                                    adapter.notifyDataSetChanged()
                                } else if ((page - 1) * 12 < mediaList.size) {
                                    selectedList.addAll(
                                        mediaList.subList(
                                            (page - 1) * 12,
                                            mediaList.size
                                        )
                                    )
                                    adapter.notifyDataSetChanged()
                                } else {
                                    Toast.makeText(
                                        activity,
                                        "已全部加载，没有更多了",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        } else {
                            Toast.makeText(
                                activity,
                                "访问本地文件权限获取，请开启权限再试",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    override fun onDenied(list: MutableList<String>?, isAllGranted: Boolean) {
                        super.onDenied(list, isAllGranted)
                        Toast.makeText(
                            activity,
                            "访问本地文件权限获取，请开启权限再试",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                })
            }
            footerView.postDelayed(hideLater, 1500)
        }
        // The footer sits after the last grid item, so each tap on it loads more from the bottom
        // of the list.
        adapter.addFooterView(footerView)
        recyclerList.adapter = adapter
        // The clicked MediaModel is passed as the "model" extra.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity<PicExifActivity>("model" to adapter.getItem(position))
        }
        requestStoragePermission()
        // The paging code only changes selectedList and calls notifyDataSetChanged, so it depends
        // on the adapter keeping this same list instance.
        adapter.setNewInstance(selectedList)
        findViewById<QMUIAlphaImageButton>(ResIds.pickButton1).setOnClickListener {
            startActivity<PickerMediaActivity>("flag" to 1)
        }

        findViewById<QMUIAlphaImageButton>(ResIds.pickButton2).setOnClickListener {
            startActivity<PickerMediaActivity>("flag" to 2)
        }

        findViewById<QMUIAlphaImageButton>(ResIds.pickButton3).setOnClickListener {
            startActivity<PickerMediaActivity>("flag" to 3)
        }

        findViewById<QMUIAlphaImageButton>(ResIds.pickButton4).setOnClickListener {
            startActivity<PickerMediaActivity>("flag" to 4)
        }
    }

}
