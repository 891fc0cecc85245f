package com.lanberix.assistant.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.drasalia.basecommonlib.BmConstant
import com.joke.shahe.d.core.VirtualCore
import com.zaldetec.kaifaban.guagua.guagua
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil

/**
 * The sandbox tab: the apps installed in the sandbox engine; tapping one starts it there (after
 * the screen-capture consent when the capture server isn't running).
 */
class ShaheHomeFragment : Fragment() {
    private var adapter: ArrayAdapter<String>? = null
    private var packages = listOf<String>()
    private var pending: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(requireContext())
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            pending = packages[position]
            if (BmConstant.ROOT_AND_SHAHE && guagua().checkScreencapServer() == 0) {
                ScreenShotUtil.startService(requireActivity(), true, 5)
            } else {
                activityResult()
            }
        }
        reLoadData()
        return list
    }

    fun reLoadData() {
        val apps = VirtualCore.get().installedApps
        packages = apps.keys.toList()
        adapter?.run {
            clear()
            addAll(apps.values)
        }
    }

    /** Screen capture granted (or not needed): start the chosen app. */
    fun activityResult() {
        pending?.let { VirtualCore.get().launchApp(it) }
    }
}
