/*
 * Runs an About screen that shows the app logo and version and opens the user and privacy
 * agreements in a web view. Its update button asks the presenter for version info, and the answer
 * comes back through setVersion. If there is a download URL, an update dialog is shown. Accepting
 * starts an APK download: a forced update reports progress to the dialog through MyHandler, and
 * any other update reports it in a notification. When the download finishes, the installer is
 * launched; if it fails, a retry dialog is offered. dialogFragment and mHandler are shared across
 * these callbacks.
 */
package com.drasalia.usercenter.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import com.tendcloud.tenddata.TCAgent
import com.drasalia.basecommonlib.BmConstant
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.VersionInfoBean
import com.drasalia.basecommonlib.dialog.BMDialogUtils
import com.drasalia.basecommonlib.dialog.BmCommonDialog
import com.drasalia.basecommonlib.dialog.UpdateDownloadDialog
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.ui.CommonWebViewActivity
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.BmLogUtils
import com.drasalia.basecommonlib.utils.CheckVersionUtil
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.ObjectUtils
import com.drasalia.basecommonlib.widget.BaseActionBar
import com.drasalia.usercenter.R
import com.drasalia.usercenter.mvp.contract.AboutContract
import com.drasalia.usercenter.mvp.presenter.AboutPresenter
import com.drasalia.usercenter.utils.NotificationHelper
import com.drasalia.usercenter.utils.OkHttpUtils
import java.io.File
import java.io.IOException

class AboutActivity : BamenMvpActivity<AboutPresenter>(), AboutContract.View {

    /**
     * The activity is the click listener for all three views (see setEvents), so the clicked view
     * is told apart by comparing references with the looked-up views. The update branch adds
     * packageName and versionNo to the common request params and sends them to the presenter.
     */
    override fun onClick(buttonView: View?) {
        if(buttonView==findViewById<Button>(R.id.btn_update)){
            val packageName = context.packageName
            val versionCode = CheckVersionUtil.getVersionCode(context)
            val params = MD5Util.getPublicParams()
            params["packageName"] = packageName
            params["versionNo"] = versionCode
            mPresenter.getVersion(params)
        }else if(buttonView==findViewById<LinearLayout>(R.id.ll_user_protocol)){
            CommonWebViewActivity.startWebView(context,BmConstant.USER_PROTOCOL,"用户协议")
        }else if(buttonView==findViewById<LinearLayout>(R.id.ll_privacy_protocol)){
            CommonWebViewActivity.startWebView(context,BmConstant.PRIVACY_PROTOCOL,"隐私协议")
        }
    }

    /**
     * Registering this activity as the listener is what sends clicks on the update button and both
     * agreement rows to onClick.
     */
    override fun setEvents() {
        findViewById<ImageView>(R.id.iv_logo).setImageResource(BmConstant.LOGO)
        findViewById<BaseActionBar>(R.id.action_bar).setActionBarBackgroundColor("#ffffff")
        findViewById<BaseActionBar>(R.id.action_bar).setBackBtnResource(com.drasalia.basecommonlib.R.drawable.back_black)
        findViewById<BaseActionBar>(R.id.action_bar).backBtn.setOnClickListener {
            finish()
        }
        findViewById<BaseActionBar>(R.id.action_bar).setMiddleTitle(R.string.about,"#000000")
        val tvVersion:TextView =findViewById(R.id.tv_version)
        tvVersion.text="当前版本："+CheckVersionUtil.getAppVersionName(context)
        findViewById<Button>(R.id.btn_update).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_user_protocol).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_privacy_protocol).setOnClickListener(this)


    }

    override fun layoutId(): Int {
        return R.layout.activity_about
    }

    /**
     * The presenter calls this with the version query result. The !! throws if the result is null.
     * Status 1 with non-empty content and a non-empty downloadUrl opens the update dialog. Status
     * 1 without them means no update is available. Any other status is reported as a network
     * error.
     */
    override fun setVersion(bean: DataObject<VersionInfoBean>?) {
        if (bean!!.status == 1) {
            val versionInfoBean = bean.content
            if (versionInfoBean != null && !TextUtils.isEmpty(versionInfoBean.downloadUrl)) {
                showUpdateDialog(context,versionInfoBean)
            } else {
                // 没有内容或下载地址为空
                toast("当前已是最新版本")
            }
        } else {
            toast(getString(R.string.network_err))
        }
    }

    override fun initPresenter(): AboutPresenter {
        return AboutPresenter()
    }


    private var dialogFragment: UpdateDownloadDialog? = null

    /**
     * Handler() with no Looper binds to the thread that creates it. Because mHandler is built in
     * the activity's field initializer, messages are handled on the thread that constructed the
     * activity. UPDATE messages carry a download percentage for the dialog; DOWNLOAD_STATUS
     * messages carry a String to show as a toast.
     */
    class MyHandler(aboutActivity: AboutActivity) : Handler() {
        private val aboutActivity: AboutActivity
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                DOWNLOAD_STATUS -> {
                    val msgString = msg.obj as String
                    BMToast.show(aboutActivity.activity, msgString)
                }
                UPDATE -> {
                    // Here the progress posted from onProgress reaches the dialog's views on the
                    // handler's thread, not on the download callback's thread.
                    aboutActivity.updateLoadingProgress(msg.obj)
                }
                else -> {
                }
            }
        }

        init {
            this.aboutActivity = aboutActivity
        }
    }

    private var mHandler: MyHandler?=MyHandler(this)

    /**
     * Does nothing unless the dialog and both its progress bar and button exist. obj must be an
     * Int; for example, 42 sets the bar to 42 and the button text to "42%".
     */
    private fun updateLoadingProgress(obj: Any?) {
        if (obj != null && dialogFragment != null) {
            if (dialogFragment!!.button != null && dialogFragment!!.pro != null) {
                val progress = obj as Int
                dialogFragment!!.pro.progress = progress
                dialogFragment!!.button.text = "$progress%"
            }
        }
    }
    private fun showUpdateDialog(
        context: Context,
        versionInfo: VersionInfoBean
    ) {
        // Returns early if an update dialog is already on screen, so repeated taps on the update
        // button don't stack dialogs.
        if (!ObjectUtils.isEmpty(dialogFragment) && dialogFragment?.dialog != null
            && dialogFragment?.dialog?.isShowing!!
        ) {
            return
        }

        // Each call replaces the field, so later progress updates, completion and dismiss calls
        // all act on the newest dialog.
        this.dialogFragment =
            UpdateDownloadDialog.newInstance(versionInfo)
        dialogFragment?.let {
            it.setOnButtonClickListener(object :
                UpdateDownloadDialog.OnButtonClickListener {
                // The button is disabled first so that a second tap can't start a second download.
                // For a non-forced update, the dialog is closed and the download continues in the
                // background with notification progress. For a forced update (state "1"), the
                // dialog stays open to show progress.
                override fun onPositiveClick(view: View) {
                    dialogFragment?.let {
                        if (null != it.button) {
                            it.button.isClickable = false
                        }
                    }
                    // forceUpdateState is compared through toString(), so both a numeric 1 and the
                    // string "1" count as forced.
                    if (!TextUtils.equals("1", versionInfo.forceUpdateState.toString())) {

                        if (null != dialogFragment) {
                            dialogFragment!!.dismissAllowingStateLoss()
                        }
                        BMToast.showSingleToast(context, "亲，APP在后台下载中哦~")
                    }
                    download(context, versionInfo)
                }

                // Both branches dismiss the dialog; they differ only in the log line.
                override fun onNoStronger(view: View) {
                    BmLogUtils.e("autoUpdate", "onNegativeClick")
                    if (TextUtils.equals("1", versionInfo.forceUpdateState.toString())) {
                        BmLogUtils.e("autoUpdate", "equals")
                        if (null != dialogFragment) {
                            dialogFragment!!.dismissAllowingStateLoss()
                        }
                    } else {
                        BmLogUtils.e("autoUpdate", " ! equals")
                        if (null != dialogFragment) {
                            dialogFragment!!.dismissAllowingStateLoss()
                        }
                    }
                }
            })
        }

        // Shown under the tag "update" only when it isn't already attached to the fragment
        // manager.
        if (!dialogFragment?.isAdded!!) {
            dialogFragment?.show(supportFragmentManager, "update")
        }
    }
    companion object {
        /**
         * Message.what codes understood by MyHandler.handleMessage.
         */
        private const val DOWNLOAD_STATUS = 3
        private const val UPDATE = 1001
    }
    /**
     * Also called again from the retry dialog. It rejects an empty URL, records an analytics
     * event, and prepares a notification builder before handing the URL to OkHttpUtils.
     */
    internal fun download(context: Context, versionInfo: VersionInfoBean) {
        if (TextUtils.isEmpty(versionInfo.downloadUrl)) {
            BMToast.show(context, "下载链接错误")
            return
        }
        TCAgent.onEvent(context, "点击强更", "开始下载")

        val notifyHelper = NotificationHelper(context)
        val notifyBuilder = notifyHelper.getNotification(BmConstant.APP_NAME, "开始下载")

        OkHttpUtils.getInstance().downApk(versionInfo.downloadUrl, object : OkHttpUtils.DownloadCallback {
            override fun onProgress(current: Long, total: Long, progress: Int) {

                // The same forced-update test as in the dialog decides where progress goes: the
                // handler for the dialog, or the notification.
                if (TextUtils.equals("1", versionInfo.forceUpdateState.toString())) {
                    //通知弹框，没有通知栏
                    val message = Message.obtain()
                    message.what = UPDATE
                    message.obj = progress
                    if(mHandler!=null){
                        mHandler!!.sendMessage(message)
                    }

                } else {
                    //显示通知栏
                    notifyBuilder.setProgress(total.toInt(), current.toInt(), false)
                    // Notification id 1 is the same id cancelled in onComplete and onFail, so each
                    // download reuses and then removes a single notification.
                    notifyHelper.notify(1, notifyBuilder)
                }
            }

            // Closes the dialog and progress notification, then opens the downloaded file with the
            // system package installer.
            override fun onComplete(file: File) {
                TCAgent.onEvent(context, "点击强更", "下载成功")
                if (dialogFragment != null) {
                    dialogFragment!!.dismissAllowingStateLoss()
                }

                notifyHelper.cancel(1)

                try {
                    // Sets the APK file to mode 644 so that a process other than this app can read
                    // it; a failure is only printed.
                    ProcessBuilder("chmod", "644", file.absolutePath).start()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The read grant lets the installer open the content URI produced by FileProvider
                // on newer devices.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                val apkUri: Uri
                // FileProvider兼容问题处理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    apkUri = FileProvider.getUriForFile(
                        context,
                        context.packageName + ".FileProvider",
                        file
                    )
                } else {
                    apkUri = Uri.fromFile(file)
                }

                intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                startActivity(intent)
            }

            // Removes the progress notification and asks whether to try again.
            override fun onFail(msg:String) {
                BmLogUtils.e("download", "onFailure $msg")
                TCAgent.onEvent(context, "点击强更", "下载失败")
                notifyHelper.cancel(1)

                showUpdateFailureDialog(context, versionInfo)
            }
        })
    }
    private fun showUpdateFailureDialog(context: Context, versionInfo: VersionInfoBean) {
        // The dialog is built inside runOnUiThread so that it can be shown even when the download
        // callback runs on another thread.
        runOnUiThread {
            val dialog = BMDialogUtils.getDialogTwoBtn(
                this,
                "下载失败，是否重新下载？",
                "取消",
                "确定"
            ) { _, button ->
                // 点击确定后重新下载
                if (button == BmCommonDialog.INDEX_RIGHT) {
                    // Choosing the right-hand button ("确定") reruns the whole download with the
                    // same version info, including a new notification.
                    download(context, versionInfo)
                }
            }
            dialog.show()
        }
    }
}
