/*
 * Screen where the user types a withdrawal account and submits it. Input is filtered as it is
 * typed. The confirm button sends the account with the public parameters to the presenter.
 * addAccountResult either finishes the screen with result code 2 or shows an error toast. Callers
 * open it through startAccount and must match request code 1 and result code 2 when they read the
 * result.
 */
package com.lanberix.developerlibrary.ui

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.View

import com.example.arouter.log.ALog
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.AccountAddContract
import com.lanberix.developerlibrary.mvp.presenter.AccountAddPresenter
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_account_add.*

/**
 * 提现账号编辑
 */
class AccountAddActivity : BamenMvpActivity<AccountAddPresenter> (), AccountAddContract.View {


    override fun onClick(v: View?) {
        when(v){
            tv_determine ->{
                val username = et_user.text.toString()
                if (TextUtils.isEmpty(username)){
                    toast("提现账号不能为空") ; return
                }
                val publicParams = MD5Util.getPublicParams()
                publicParams.put("account", username)
                mPresenter.addAccount(publicParams)
            }
        }
    }

    override fun setEvents() {
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.withdraw_account_setting, "#000000")
        action_bar.backBtn.setOnClickListener { finish() }

        // Rejects any input containing characters other than letters, digits, '@', '.' and '_'
        val filter = object :InputFilter{
            var pattern: Pattern = Pattern.compile("[^a-zA-Z0-9@._]")
            override fun filter(charSequence: CharSequence, start: Int, end: Int,
                                spanned: Spanned, dstart: Int, dend: Int): String? {
                // The whole inserted chunk is tested, so one bad character drops all of it.
                // Returning "" replaces the insertion with nothing, while null keeps it unchanged.
                // Pasting "ab#" at once inserts nothing, not "ab".
                val matcher = pattern.matcher(charSequence)
                if (matcher.find()){
                    toast("只能输入汉字,英文，数字")
                    return ""
                }
                return null
            }
        }
        et_user.filters = arrayOf(filter)
        registerOnClick(tv_determine)
    }

    companion object{
        fun startAccount(activity : Activity){
            // Request code 1 identifies this screen's result to the caller; a successful add
            // finishes with result code 2.
            activity.startActivityForResult(Intent(activity , AccountAddActivity::class.java) ,1)
        }
    }

    override fun initPresenter(): AccountAddPresenter {
        return AccountAddPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.activity_account_add
    }

    override fun addAccountResult(data: DataObject<Any>?) {
        if (data != null){
            // Status 1 means success; any other status shows the server message, or the network
            // error text when that message is empty.
            if (data.status == 1){
                toast("添加成功")
                setResult(2)
                finish()
            }else{
                toast(if (TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
            }
        }else{
            toast(getString(R.string.network_err))
        }
    }

    override fun showLoading() {
        showLoadingDialog("添加中")
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    // The throwable's message is only logged; the user always sees the generic network error.
    override fun onError(e: Throwable?) {
        if (e != null) {
            ALog.i(e.message)
        }
        toast(getString(R.string.network_err))
    }
}
