/*
 * Shows the user's scripts in a view pager and launches a script's game once the user picks an
 * installed app or grants screen capture. The pager's tab strip is shown or hidden by an app flag.
 * setCurrentScript stores the chosen script for later result callbacks. On a screen-capture
 * result, startAppScript matches installed apps against the script's alias names, asks the user to
 * choose when several match, and then calls openGame, which hands the launch to ShaheUtils.
 */
package com.lanberix.assistant.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.SlidingTabLayout
import com.lanberix.assistant.adapter.MyScriptAdapter
import com.lanberix.assistant.sandbox.data.AppInfo
import com.lanberix.assistant.sandbox.utils.ShaheUtils
import com.lanberix.assistant.widget.SelectLocalGameDialog
import com.joke.shahe.R
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil
import com.drasalia.basecommonlib.base.BaseActivity
import com.drasalia.basecommonlib.entity.ScriptBean
import com.drasalia.basecommonlib.utils.AppUtils
import com.drasalia.basecommonlib.widget.BaseActionBar

import java.util.ArrayList

@Route(path = "/app/ScriptRecentListActivity")
class MyScriptActivity: BaseActivity(){
    /**
     * Null until setCurrentScript is called; the screen-capture branch dereferences it with !!, so
     * it must be set before that request returns.
     */
    private var currentSelectedScript: ScriptBean? =null

    override fun initViews() {
        val actionBar: BaseActionBar = findViewById(R.id.action_bar)
        actionBar.setActionBarBackgroundColor("#ffffff")
        actionBar.setBackBtnResource(com.lanberix.assistant.R.drawable.back_black)
        actionBar.setMiddleTitle(com.lanberix.assistant.R.string.my_script, "#000000")
        actionBar.backBtn.setOnClickListener { finish() }
        val adapter = MyScriptAdapter(supportFragmentManager)
        var viewPager:ViewPager = findViewById(com.lanberix.assistant.R.id.vp_app)
        viewPager.adapter = adapter
        var tabLayout:SlidingTabLayout = findViewById(com.lanberix.assistant.R.id.tablayout)
        // The tab strip is hidden unless AppUtils.isShowBuyAloneScript() is true, but it is still
        // bound to the pager below.
        tabLayout.visibility =if(AppUtils.isShowBuyAloneScript()) View.VISIBLE else View.GONE
        // Runs after the adapter is assigned, because the tab strip builds its tabs from the
        // pager's adapter.
        findViewById<SlidingTabLayout>(com.lanberix.assistant.R.id.tablayout).setViewPager(findViewById(com.lanberix.assistant.R.id.vp_app))
    }

    /**
     * A later call replaces the earlier script; both result branches read whichever script was
     * stored last.
     */
    fun setCurrentScript(currentSelectedScript: ScriptBean){
        this.currentSelectedScript = currentSelectedScript
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 6 returns the picked app in "name" and "packageName" extras; for example, with
        // stored script game "X" and picked app "Y", this calls openGame("Y", "X", pkg).
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            val appName = data?.getStringExtra("name")
            val appPackageName = data?.getStringExtra("packageName")
            val currentSelectedAppName = if (currentSelectedScript != null) currentSelectedScript?.gameName else appName
            // If the picked name is missing, or the stored script has no game name, nothing
            // launches and an error toast is shown.
            if (appName != null && currentSelectedAppName != null) {
                openGame(appName, currentSelectedAppName, appPackageName)
            } else {
                toast("选择本地游戏异常")
            }
        } else if (requestCode == ScreenShotUtil.REQUEST_CODE) {
            // ScreenShotUtil receives every result for its request code, and the script starts
            // only when capture was granted.
            ScreenShotUtil.activityResult(this, requestCode, resultCode, data)
            if (resultCode == Activity.RESULT_OK) {
                var gameAliasList = currentSelectedScript!!.gameAliasList
                if (gameAliasList.isNotEmpty()) {
                    startAppScript(currentSelectedScript!!.gameAliasList)
                } else {
                    // No aliases: match local games by the script's own game name
                    val gameAliasListBean = ScriptBean.GameAliasListBean()
                    gameAliasListBean.name = currentSelectedScript!!.gameName
                    startAppScript(arrayListOf(gameAliasListBean))
                }
            }
        }
    }

    fun startAppScript(aliasGameNames: List<ScriptBean.GameAliasListBean>) {
        val localGame: ArrayList<AppInfo> = ArrayList()
        // Matching runs inside the app-list callback, so localGame is read only there. Each app is
        // added once for every alias with an equal name; for example, aliases A and B with
        // installed apps A and C give [A].
        ShaheUtils.getAppList { infoList ->
            for (appInfo in infoList) {
                for (i in aliasGameNames.indices) {
                    if (appInfo.getName() == aliasGameNames[i].name) {
                        localGame.add(appInfo)
                    }
                }
            }
            // With more than one match, the dialog lets the user choose, and the choice is opened
            // under the stored script's game name.
            if (localGame.size > 1) {
                val dialog = SelectLocalGameDialog()
                dialog.setData(localGame)
                dialog.setOnSelectGameListener(object : SelectLocalGameDialog.OnSelectGameListener {
                    override fun onSelectGame(packageName: String?, gameName: String?) {
                        openGame(gameName!!, currentSelectedScript?.gameName!!, packageName!!)
                    }
                })
                dialog.show(this@MyScriptActivity.supportFragmentManager, "selectGame")
            } else {
                // With zero matches the script's own game name is used, with no package name; with
                // one, the match's name serves as both game name and script game name, and its
                // package is opened.
                val gameName = if (localGame.size > 0) localGame[0].name.toString() else currentSelectedScript!!.gameName
                openGame(gameName!!, gameName, if (localGame.size > 0) localGame[0].packageName else null)
            }
        }
    }


    /**
     * The package name may be null, and the completion callback passed to runGameHandle does
     * nothing.
     */
    internal fun openGame(gameName:String,scriptGameName:String,packageName:String?){
        ShaheUtils.runGameHandle(this, gameName, scriptGameName, packageName) { }
    }



    override fun layoutId(): Int {
        return com.lanberix.assistant.R.layout.activity_rencent_script_list
    }
}
