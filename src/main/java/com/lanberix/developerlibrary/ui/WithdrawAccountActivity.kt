/*
 * Manages withdrawal accounts through one AccountAdapter fed by getAccountList. The adapter
 * reports add and unbind taps through OnAccountItemListener, which open AccountAddActivity or
 * UnBindAccountActivity. Every change, whether a successful removal here or a child returning
 * result 2 for request 1, goes through accountChanged, which sets the result and reloads the list.
 * Callers open the screen with startAccount, which uses request code 1.
 */
package com.lanberix.developerlibrary.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.AccountAdapter
import com.lanberix.developerlibrary.mvp.contract.WithdrawAccountContract
import com.lanberix.developerlibrary.mvp.presenter.WithdrawAccountPresenter
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util

import kotlinx.android.synthetic.main.activity_withdraw_account.*

/**
 * 提现账户管理：账户列表、添加、短信验证解绑。账户有变动时以结果码 2 返回
 */
class WithdrawAccountActivity : BamenMvpActivity<WithdrawAccountPresenter>(), WithdrawAccountContract.View,
    AccountAdapter.OnAccountItemListener {

    // One adapter serves for the screen's lifetime, and each list reply is handed to it through
    // setData.
    private val adapter = AccountAdapter()

    override fun layoutId(): Int = R.layout.activity_withdraw_account

    override fun initPresenter(): WithdrawAccountPresenter = WithdrawAccountPresenter()

    override fun initViews() {
        super.initViews()
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle("账户管理", "#000000")
        action_bar.backBtn.setOnClickListener { finish() }
        // Set before the first load so that taps on every row reach add and unBind.
        adapter.setItemListener(this)
        rv_account.adapter = adapter
        mPresenter.getAccountList(MD5Util.getPublicParams())
    }

    override fun setAccountList(data: DataObject<ArrayList<WithdrawAccountBean>>?) {
        if (data != null && data.status == 1) {
            // Only status is checked here; content is passed to the adapter as it is.
            adapter.setData(data.content)
        } else {
            toast(if (data == null || TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
        }
    }

    override fun removeAccountRequest(data: DataObject<Any>?) {
        if (data != null && data.status == 1) {
            // A removal reported from this screen's own request counts as a change just like a
            // child's report.
            accountChanged()
        } else {
            toast(if (data == null || TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
        }
    }

    override fun add() {
        AccountAddActivity.startAccount(this)
    }

    override fun unBind(id: Int) {
        // The id of the tapped row goes along to UnBindAccountActivity.
        UnBindAccountActivity.startUnBind(id, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with result code 2 counts as a change. For example, a child
        // finishing with result 0 causes no reload.
        if (requestCode == 1 && resultCode == 2) {
            accountChanged()
        }
    }

    private fun accountChanged() {
        // The result is set before the reload, so the caller learns of the change even if the user
        // leaves before the new list arrives. Repeated changes keep the same code.
        setResult(2)
        mPresenter.getAccountList(MD5Util.getPublicParams())
    }

    override fun onError(throwable: Throwable?) {
        toast(getString(R.string.network_err))
    }

    companion object {
        fun startAccount(activity: Activity) {
            // Request code 1 here is the same number this screen checks for its own children. The
            // two do not clash, because each activity receives only the results of the requests it
            // started itself.
            activity.startActivityForResult(Intent(activity, WithdrawAccountActivity::class.java), 1)
        }
    }
}
