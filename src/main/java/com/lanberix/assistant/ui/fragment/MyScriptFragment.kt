/*
 * Shows one list of the user's scripts, selected by the type argument that newInstance stores. The
 * list is fetched once per view creation and fed to the adapter; taps come back through the
 * adapter's listener, running a script through the hosting MyScriptActivity or sending a like
 * straight to the user API.
 */
package com.lanberix.assistant.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drasalia.basecommonlib.entity.ScriptBean
import com.drasalia.basecommonlib.http.BmRequestClient
import com.drasalia.basecommonlib.rx.RxScheduler
import com.drasalia.basecommonlib.utils.MD5Util
import com.lanberix.assistant.adapter.UserScriptAdapter
import com.lanberix.assistant.ui.activity.MyScriptActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * One tab of my scripts (type 0 recently run, 1 bought alone); running one matches the
 * installed games through MyScriptActivity.
 */
class MyScriptFragment : Fragment(), UserScriptAdapter.OnScriptClickListener {
    private val adapter = UserScriptAdapter()

    companion object {
        // onCreateView reads type with requireArguments, which throws if the fragment was built
        // without this factory.
        fun newInstance(type: Int) = MyScriptFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(com.lanberix.assistant.R.layout.fragment_my_script, container, false)
        adapter.setOnScriptClickListener(this)
        view.findViewById<RecyclerView>(com.lanberix.assistant.R.id.rv_script).adapter = adapter
        val params = MD5Util.getPublicParams()
        params["type"] = requireArguments().getInt("type")
        BmRequestClient.getInstance().userApi.getMyScripts(params)
            .compose(RxScheduler.FlowableIoOnMain())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({
                val empty = view.findViewById<TextView>(com.lanberix.assistant.R.id.tv_not_data)
                // Status 1 fills the adapter; any other status puts the server's message in the
                // empty view. Errors change nothing.
                if (it.status == 1) adapter.setData(it.content) else empty.text = it.msg
                // The empty view shows unless status is 1 with at least one script, so an empty
                // successful list keeps the layout's own text.
                empty.visibility = if (it.status == 1 && it.content.isNotEmpty()) View.GONE else View.VISIBLE
            }, {})
        return view
    }

    override fun runScript(scriptBean: ScriptBean) {
        val activity = requireActivity() as MyScriptActivity
        activity.setCurrentScript(scriptBean)
        // The script is stored first; one without aliases is matched by its game name alone.
        activity.startAppScript(scriptBean.gameAliasList.ifEmpty { listOf(ScriptBean.GameAliasListBean(scriptBean.gameName)) })
    }

    override fun scriptLike(likeState: Boolean, scriptId: Long) {
        val params = MD5Util.getPublicParams()
        // 1 marks a like, 0 its removal.
        params["operationState"] = if (likeState) 1 else 0
        params["scriptId"] = scriptId
        BmRequestClient.getInstance().userApi.scriptLike(params).compose(RxScheduler.FlowableIoOnMain()).subscribe({}, {})
    }
}
