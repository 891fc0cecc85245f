package com.lanberix.assistant.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import java.io.File
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasalia.basecommonlib.base.BaseActivity
import com.lanberix.assistant.R
import com.lanberix.assistant.mvp.contract.ListAppContract
import com.lanberix.assistant.mvp.presenter.ListAppPresenterImpl
import com.lanberix.assistant.sandbox.data.AppInfo
import com.lanberix.assistant.widget.SelectGameDialogAdapter

/**
 * Picks a local app: the installed ones and the APKs downloaded by the app. The choice goes back
 * as result of request 6 with "name" and "packageName".
 */
class ListAppsActivity : BaseActivity(), ListAppContract.ListAppView {
    private val apps = ArrayList<AppInfo>()
    private val adapter = SelectGameDialogAdapter(apps)

    companion object {
        @JvmStatic
        fun gotoListsAppMatchGame(activity: Activity, type: String) {
            activity.startActivityForResult(Intent(activity, ListAppsActivity::class.java).putExtra("type", type), 6)
        }
    }

    override fun layoutId(): Int = R.layout.activity_list_apps

    override fun initViews() {
        findViewById<RecyclerView>(R.id.rv_app).adapter = adapter
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            adapter.getSelectAppInfo()?.let {
                setResult(RESULT_OK, Intent().putExtra("name", it.name.toString()).putExtra("packageName", it.packageName))
                finish()
            }
        }
        ListAppPresenterImpl(this, this, null).start()
        ListAppPresenterImpl(this, this, File(getExternalFilesDir(null), "Download")).start()
    }

    override fun setPresenter(presenter: ListAppContract.ListAppPresenter) {}

    override fun startLoading() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.loading)
    }

    override fun loadFinish(list: List<AppInfo>) {
        findViewById<TextView>(R.id.tv_title).setText(R.string.select_app)
        apps.addAll(list)
        adapter.notifyDataSetChanged()
    }
}
