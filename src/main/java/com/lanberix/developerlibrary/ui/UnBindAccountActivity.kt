/*
 * Confirms the saved phone number with an SMS code before removing the account whose id was passed
 * to startUnBind. setEvents reads the phone and id, then throttles taps on the send and next
 * buttons. Send asks the presenter for an SMS, and next sends the typed code and the id to
 * checkCode and shows a loading dialog. The presenter replies through sendSmsRequest, which starts
 * the resend countdown on success, and through removeAccountRequest, which returns result code 2
 * and closes on success. The countdown state lives in handler and time.
 */
package com.lanberix.developerlibrary.ui

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.View

import com.example.arouter.log.ALog
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.UnBindAccountContract
import com.lanberix.developerlibrary.mvp.presenter.UnBindAccountPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.download.StringUtils
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_account_unbind.*

/**
 * 已废弃
 */
@Deprecated("已废弃")
class UnBindAccountActivity : BamenMvpActivity<UnBindAccountPresenter>(), UnBindAccountContract.View {
    // Seconds left on the resend countdown; the handler counts it down and puts it back to 60 when
    // it reaches zero.
    private var time = 60
    private var phone = ""
    private var id = 0
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // The count drops before it is shown, so the first message displays 59s. Each later
            // message is posted one second after the last, and at 0 the button is enabled again
            // with its normal label.
            time--
            tv_send.text = Html.fromHtml("<font color='#ff0000'>" + time + "s后</font>" + "<font color='#000000'>重新获取</font>")
            tv_send.isEnabled = false
            if (time > 0) {
                sendMessageDelayed(obtainMessage(), 1000)
            } else {
                time = 60
                tv_send.setText(R.string.get_identifying_code)
                tv_send.isEnabled = true
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_account_unbind
    }

    override fun initPresenter(): UnBindAccountPresenter {
        return UnBindAccountPresenter()
    }

    override fun initViews() {
        super.initViews()
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.unbind_verification, "#000000")
        action_bar.backBtn.setOnClickListener {
            finish()
        }
    }

    override fun initDatas() {

    }

    override fun onClick(v: View?) {

    }

    override fun setEvents() {
        phone = SPUtils.getPhone()
        tv_phone.text = StringUtils.hideTel(phone)
        // A missing extra yields id 0, which is still passed to checkCode.
        id = intent.getIntExtra(INTENT_ID, 0)
        val consumer = object : Consumer<Any?> {
            override fun accept(o: Any?) {
                val params = MD5Util.getPublicNewParams(this@UnBindAccountActivity)
                params["mobile"] = phone
                params["identityType"] = "lewan"
                params["productCode"] = "lewan"
                mPresenter.sendSms(params)
            }
        }
        // throttleFirst ignores further send taps for 2 seconds after one goes through, and while
        // the countdown runs the button is also disabled.
        RxView.clicks(tv_send).throttleFirst(2, TimeUnit.SECONDS).subscribe(consumer)
        RxView.clicks(tv_next).throttleFirst(1, TimeUnit.SECONDS).subscribe(object : Consumer<Any?> {
            override fun accept(o: Any?) {
                val verifyCode = et_code.text.toString()
                // An empty code stops here with a toast, before any request is made or any dialog
                // is shown.
                if (TextUtils.isEmpty(verifyCode)) {
                    toast("验证码不能为空")
                    return
                }
                val params = MD5Util.getPublicParams()
                params["mobile"] = phone
                params["verifyCode"] = verifyCode
                params["productCode"] = "lewan"
                params["identityType"] = "lewan"
                mPresenter.checkCode(params, id)
                // The dialog opened here is closed by removeAccountRequest or onError.
                showLoadingDialog("解绑中")
            }

        })
    }

    override fun onDestroy() {
        // The resend countdown stops with the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun initEventBus(): Boolean {
        return false
    }

    override fun sendSmsRequest(data: DataObject<Any?>?) {
        if (data != null) {
            if (data.status == 1) {
                // Only status 1 starts the countdown. A null response or any other status only
                // shows an error toast.
                handler.sendMessage(handler.obtainMessage())
                toast(getString(R.string.send_identifying_code_to_tel_success))
            } else {
                toast(if (TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
            }
        } else {
            toast(getString(R.string.network_err))
        }
    }

    override fun removeAccountRequest(data: DataObject<Any>?) {
        if (data != null) {
            if (data.status == 1) {
                dismissLoadingDialog()
                toast("移除成功")
                // Result code 2 tells the caller, which started this screen with request code 1,
                // that the account was removed.
                setResult(2)
                finish()
            } else {
                toast(if (TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
            }
        } else {
            toast(getString(R.string.network_err))
        }
        // This runs on every path, so the loading dialog closes whether the removal succeeded,
        // failed or returned nothing.
        hideLoading()
    }

    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    override fun onError(throwable: Throwable?) {
        hideLoading()
        // The message is logged only when present, and the user sees the generic network error in
        // every case.
        if (throwable != null && !TextUtils.isEmpty(throwable.message)) {
            ALog.e(throwable.message)
        }
        toast(getString(R.string.network_err))
    }

    companion object {
        private const val INTENT_ID = "id"
        fun startUnBind(id: Int, activity: Activity) {
            val intent = Intent(activity, UnBindAccountActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            activity.startActivityForResult(intent, 1)
        }

    }

}
