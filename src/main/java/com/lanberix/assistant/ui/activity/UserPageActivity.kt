/*
 * Shows a user's profile header (avatar, name, like count, developer grade, script count) above a
 * paged list of that user's scripts, and starts a chosen script on a matching installed game. Page
 * requests go through UserPagePresenter with pageNum, pageSize and userId, and their results come
 * back to setUserInfo or onUserInfoError, which replace or append list items and close the refresh
 * layout. A run request passes through runScript, which checks the stored run type against the
 * script's flags and may first start a screenshot service. continueRun then matches installed apps
 * to the script's game aliases, and runGame launches the chosen one. scriptToRun carries the
 * script across these steps and across the activity results that resume them.
 */
package com.lanberix.assistant.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.arouter.log.ALog
import com.google.android.material.appbar.AppBarLayout
import com.lanberix.assistant.R
import com.lanberix.assistant.adapter.UserScriptAdapter
import com.lanberix.assistant.mvp.contract.UserPageContract
import com.lanberix.assistant.mvp.presenter.UserPagePresenter
import com.lanberix.assistant.sandbox.data.AppInfo
import com.lanberix.assistant.sandbox.utils.ShaheUtils
import com.lanberix.assistant.widget.SelectLocalGameDialog
import com.zaldetec.kaifaban.guagua.Ones
import com.zaldetec.kaifaban.guagua.guagua
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil
import com.drasalia.basecommonlib.BmConstant
import com.drasalia.basecommonlib.ImageLoader.BmGlideUtils
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.UserInfoBean
import com.drasalia.basecommonlib.dialog.BMDialogUtils
import com.drasalia.basecommonlib.dialog.RunRecommendDialog
import com.drasalia.basecommonlib.dialog.WzaHintDialog
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.entity.ScriptBean
import com.drasalia.basecommonlib.root.RootUtil
import com.drasalia.basecommonlib.utils.AppUtils
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.SPUtils

import kotlinx.android.synthetic.main.activity_user_page.*
import kotlin.math.abs

@Route(path = "/app/UserPageActivity")
class UserPageActivity : BamenMvpActivity<UserPagePresenter>(), UserPageContract.View, UserScriptAdapter.OnScriptClickListener {
    /**
     * Created in initViews and reused for every page; page 1 replaces its data and later pages
     * append to it.
     */
    var adapter: UserScriptAdapter? = null
    /**
     * One-based page index sent with each request: reset to 1 on pull-to-refresh, incremented on
     * load-more, and stepped back on failure so the same page is requested again.
     */
    var pageNum = 1

    /**
     * Filled by ARouter.inject from the route's "userId" extra; it stays 0 until initViews injects
     * it.
     */
    @Autowired(name = "userId")
    @JvmField
    var userId: Long = 0
    /**
     * The script picked in runScript, read later by continueRun, runGame and onActivityResult once
     * dialogs or other activities return.
     */
    var scriptToRun: ScriptBean? = null

    // Fades the toolbar in and shows the title once the header is scrolled past half way
    private val onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val offset = abs(verticalOffset)
        val scrollRange: Int = appBarLayout.totalScrollRange
        ALog.i("测试====$offset===$scrollRange")
        if (offset <= scrollRange / 2) {
            action_bar.middleTitle.visibility = View.GONE
        } else {
            action_bar.middleTitle.visibility = View.VISIBLE
        }
        // Alpha grows linearly with the scroll, e.g. offset 100 of range 400 gives
        // (100/400*255).toInt() = 63, while offset 300 gives 191 and also shows the title, since
        // 300 > 400/2.
        val transLucColor: Int = Color.argb((offset.toFloat() / scrollRange * 255).toInt(), 255, 255, 255)
        ll_toolbar.setBackgroundColor(transLucColor)
    }

    override fun initPresenter(): UserPagePresenter {
        return UserPagePresenter()
    }

    override fun initViews() {
        super.initViews()
        // The toolbar starts fully transparent (alpha 0) below and only gains opacity through this
        // listener.
        app_bar.addOnOffsetChangedListener(onOffsetChangedListener)
        val transLucColor: Int = Color.argb(0, 255, 255, 255)
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar?.run {
            setBackgroundColor(transLucColor)
            backContainer.setBackgroundColor(transLucColor)
            middleTitle.setTextColor(Color.BLACK)
            backBtn.setOnClickListener { finish() }
        }
        adapter = UserScriptAdapter()
        adapter?.setOnScriptClickListener(this)
        rv_script.adapter = adapter
        // Injection must come before the first getUserInfo call below, otherwise the request would
        // go out with userId 0.
        ARouter.getInstance().inject(this)
        ll_toolbar.setBackgroundColor(transLucColor)
        // Clearing the no-more-data flag lets load-more work again after an earlier short page had
        // disabled it.
        srl.setOnRefreshListener {
            srl.setNoMoreData(false)
            pageNum = 1
            getUserInfo()
        }
        srl.setOnLoadMoreListener {
            pageNum++
            getUserInfo()
        }
        getUserInfo()
    }

    private fun getUserInfo() {
        // The page is fixed at 10 items; setUserInfo compares the returned count against that same
        // 10 to decide whether more pages exist.
        val map: MutableMap<String, Any> = MD5Util.publicParams
        map["pageNum"] = pageNum
        map["pageSize"] = 10
        map["userId"] = userId
        mPresenter.getUserInfo(map)
    }

    /**
     * Handles both success (status 1) and server-side failure; network exceptions arrive through
     * onUserInfoError instead.
     */
    override fun setUserInfo(bean: DataObject<UserInfoBean>) {
        val content = bean.content
        if (bean.status == 1) {
            // A page shorter than 10 ends paging, e.g. 7 scripts disables load-more, while exactly
            // 10 keeps it on even if the next page comes back empty.
            if (bean.content.scriptVos.size < 10) {
                srl.setNoMoreData(true)
            } else {
                srl.setNoMoreData(false)
            }
            iv_developer.setImageResource(AppUtils.getDeveloperGrade(content.developerLevelName))
            // The empty placeholder is shown only for an empty first page; an empty later page
            // falls through and appends nothing, so the list stays as it was.
            if (pageNum == 1 && bean.content.scriptVos.size == 0) {
                tv_not_data.visibility = View.VISIBLE
                rv_script.visibility = View.GONE
            } else {
                rv_script.visibility = View.VISIBLE
                adapter?.run {
                    if (pageNum == 1) {
                        setData(bean.content.scriptVos)
                    } else {
                        addData(bean.content.scriptVos)
                    }
                }
            }
            // The nickname is preferred and userName is the fallback when it is empty; the same
            // rule fills tv_name below.
            action_bar.middleTitle.text = if (TextUtils.isEmpty(bean.content.nickName)) bean.content.userName else bean.content.nickName
            tv_script_num.text = "（${bean.content.count}）"
            BmGlideUtils.displayCircleImage(this@UserPageActivity, bean.content.avatar, iv_avatar)
            tv_name.text = if (TextUtils.isEmpty(bean.content.nickName)) bean.content.userName else bean.content.nickName
            tv_praised.text = "${bean.content.likeCount} 获赞"
            closeRefresh(true)
        } else {
            if (TextUtils.isEmpty(bean.msg)) {
                toast(getString(R.string.network_err))
            } else {
                toast(bean.msg)
            }
            // The failed page is asked for again by the next load-more.
            if (pageNum > 1) pageNum--
            closeRefresh(false)
        }
    }

    /**
     * Rolls back the load-more increment before the shared error handling closes the refresh
     * layout.
     */
    override fun onUserInfoError(throwable: Throwable?) {
        if (pageNum > 1) pageNum--
        onError(throwable)
    }

    override fun onError(throwable: Throwable?) {
        super.onError(throwable)
        closeRefresh(false)
    }

    /**
     * Both finish calls are made because the same method closes either a refresh or a load-more,
     * whichever is active.
     */
    private fun closeRefresh(state: Boolean) {
        srl.finishRefresh(state)
        srl.finishLoadMore(state)
    }

    override fun layoutId(): Int = R.layout.activity_user_page

    override fun setTopStatusColor(): Int = R.color.transparent

    /**
     * The script's flags are checked in order, obstacles first, then sandbox, then neither, so a
     * script with both set only faces the obstacles check.
     */
    override fun runScript(bean: ScriptBean) {
        if (bean.obstacles == 1) {
            // This path needs run type "wza" and also a passing AppUtils.checkWza; a wrong type
            // offers a switch, while a failing check shows WzaHintDialog instead.
            if (SPUtils.getRunType() != "wza") {
                checkModeHint("无障碍模式")
                return
            } else if (!AppUtils.checkWza(this)) {
                openWza()
                return
            }
        } else if (bean.sandbox == 1) {
            // Either "sandbox" or "root" satisfies a sandbox script.
            if (SPUtils.getRunType() != "sandbox" && SPUtils.getRunType() != "root") {
                checkModeHint("沙盒模式或者ROOT模式")
                return
            }
        } else {
            // A script with neither flag needs a rooted device in run type "root"; on a device
            // without root, RunRecommendDialog is shown with BmConstant.cloudPhone and the run
            // stops.
            if (RootUtil.checkDevRoot()) {
                if (SPUtils.getRunType() != "root") {
                    checkModeHint("ROOT模式")
                    return
                }
            } else {
                val runRecommendDialog = RunRecommendDialog()
                runRecommendDialog.setData(BmConstant.cloudPhone)
                runRecommendDialog.show(supportFragmentManager, "runHint")
                return
            }
        }
        // Stored before the screenshot check can return early, because both onActivityResult
        // branches later read scriptToRun to finish the run.
        scriptToRun = bean
        // Only when checkScreencapServer returns 0 does it start ScreenShotUtil's service and
        // return; the run then resumes from onActivityResult on REQUEST_CODE.
        if (BmConstant.ROOT_AND_SHAHE && SPUtils.getRunType() != "root") {
            val guagua = guagua()
            activity?.let {
                if (guagua.checkScreencapServer() == 0) {
                    ScreenShotUtil.startService(it, true, 5)
                    return
                }
            }
        }
        continueRun()
    }

    private fun checkModeHint(mode: String?) {
        // The mode name fills both placeholders of the hint text.
        val message: String = String.format("当前脚本需要在%s下运行，请切换%s后再运行", mode, mode)
        BMDialogUtils.getDialogTwoBtn(this, message, "取消", "去切换") { dialog, which ->
            dialog.cancel()
            // which is true only for the second button ("去切换"), which opens the run-type chooser;
            // either button cancels the dialog.
            if (which) {
                goToChooseRunType()
            }
        }.show()
    }

    private fun openWza() {
        val wzaHintDialog = WzaHintDialog()
        wzaHintDialog.show(supportFragmentManager, "wzaHintDialog")
    }

    override fun showLoading() {
        showProgressDialog("匹配应用中")
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    /**
     * 继续运行操作
     */
    private fun continueRun() {
        // The loading dialog stays up while ShaheUtils builds the app list and is dismissed inside
        // the callback before any follow-up dialog opens.
        showLoading()
        ShaheUtils.getAppList {
            scriptToRun?.let { script ->
                val localGame: MutableList<AppInfo> = ArrayList()
                // Apps are matched by exact name equality against every alias, so an app whose
                // name equals two aliases is added twice.
                for (i in it.indices) {
                    for (j in script.gameAliasList.indices) {
                        if (it[i].name == script.gameAliasList[j].name) {
                            localGame.add(it[i])
                        }
                    }
                }
                hideLoading()
                // One match runs at once, several open SelectLocalGameDialog, and none sends the
                // user to ListAppsActivity to pick an app by hand.
                if (localGame.size == 1) {
                    ALog.i("脚本运行  localGame.size  gameName =\$gameName")
                    runGame(localGame[0].name.toString(), script.gameName, localGame[0].packageName)
                } else if (localGame.size > 1) {
                    val selectLocalGameDialog = SelectLocalGameDialog()
                    selectLocalGameDialog.setData(localGame)
                    selectLocalGameDialog.setOnSelectGameListener(object : SelectLocalGameDialog.OnSelectGameListener {
                        override fun selectGame(name: String, packageName: String) {
                            runGame(name, script.gameName, packageName)
                        }

                        override fun viewAllGame() {
                            ListAppsActivity.gotoListsAppMatchGame(activity, "appname")
                        }
                    })
                    selectLocalGameDialog.show(supportFragmentManager, "selectGame")
                } else {
                    toast("该脚本未匹配到本机已安装的游戏，请手动选择你想要开启的游戏")
                    ListAppsActivity.gotoListsAppMatchGame(activity, "appname")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 6 carries the picked app back as "name" and "packageName" extras; it runs only
        // when both are present.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            val name = data!!.getStringExtra("name")
            val packageName = data.getStringExtra("packageName")
            if (name != null && packageName != null) {
                runGame(name, scriptToRun!!.gameName, packageName)
            }
        } else if (requestCode == ScreenShotUtil.REQUEST_CODE) {
            ScreenShotUtil.activityResult(this, requestCode, resultCode, data)
            if (resultCode == RESULT_OK) {
                continueRun()
            }
        }
    }

    /**
     * 运行游戏
     */
    private fun runGame(appName: String, gameName: String, packageName: String) {
        // The lambda records the launched app and the current script's name in the shared Ones
        // fields and sets scriptLoad to true.
        ShaheUtils.runGameHandle(activity, appName, gameName, packageName) {
            Ones.appName = appName
            Ones.packageName = packageName
            Ones.scriptTitle = scriptToRun?.scriptName
            Ones.scriptLoad = true
        }
    }

    /**
     * operationState is 1 to like and 0 to unlike; the presenter's reply is not handled in this
     * class.
     */
    override fun scriptLike(isLike: Boolean, scriptId: Long) {
        val map = MD5Util.publicParams
        map["operationState"] = if (isLike) 1 else 0
        map["scriptId"] = scriptId
        mPresenter.scriptLike(map)
    }
}
