/*
 * Runs the balance withdrawal screen. On start it asks the presenter for the page data, and the
 * presenter calls back into setWithdrawPage, setAccountList and withdrawApplicationResult to fill
 * the views. setWithdrawPage caches the page in overWithdrawBean, and the click handlers read that
 * cache, so submit and withdraw-all do nothing until the first successful load. Typed decimal
 * amounts are turned into hundredths before they are compared with the cached balance and sent.
 * Choosing a payout account goes through an account-list request, a reused selection dialog and a
 * set-default request, and results from other screens with request code 1 trigger a reload.
 */
package com.lanberix.developerlibrary.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.example.arouter.log.ALog
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.WithdrawContract
import com.lanberix.developerlibrary.mvp.presenter.WithdrawPresenter
import com.drasalia.basecommonlib.BmConstant
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.bean.WithdrawPageBean
import com.drasalia.basecommonlib.dialog.BMDialogUtils
import com.drasalia.basecommonlib.dialog.CommonHintDialog
import com.drasalia.basecommonlib.dialog.SelectAccountDialog
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.ui.CommonWebViewActivity
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.widget.BaseActionBar

/**
 * 余额提现
 */
@Route(path = "/developer/WithdrawActivity")
class WithdrawActivity : BamenMvpActivity<WithdrawPresenter>(), WithdrawContract.View, SelectAccountDialog.OnSelectAccountListener  {

    /**
     * Page data from the last successful page load, null before that. setSelectAccount edits its
     * account in place, so a later submit sends the newly chosen id.
     */
    private var overWithdrawBean: WithdrawPageBean? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_tv_view_actionBar_rightTitle -> {//提现记录
                WithdrawRecordActivity.jumpDeveloperRecord(context)
            }
            R.id.tv_rule -> {//提现规则说明
                // Shows the rules text from the server once the page has loaded, and the bundled
                // string resource before that.
                CommonHintDialog.newInstant(if (overWithdrawBean != null) overWithdrawBean!!.scriptWithdrawalRules else getString(R.string.withdraw_rule_info),
                    getString(R.string.withdraw_rule), getString(R.string.know)).show(supportFragmentManager, "hint")
            }
            R.id.btn_complete -> {//完成
                try {
                    // A tap does nothing until setWithdrawPage has cached a page.
                    if (overWithdrawBean != null) {
                        val bean = overWithdrawBean!!
                        val moneyStr = findViewById<EditText>(R.id.et_money).text.toString()
                        // An account with id 0 or an empty account number counts as unset.
                        // setWithdrawPage and the account row use the same test.
                        if (bean.userWithdrawalAccount == null || bean.userWithdrawalAccount.id == 0 || TextUtils.isEmpty(bean.userWithdrawalAccount.accountNo)) {
                            toast("请先设置到账账户")
                            return
                        }
                        // balance is in hundredths, so a balance of 100 (1.00) or less is refused
                        // before the input is even parsed.
                        if (bean.balance <= 100) {
                           toast("当前余额不足以提现")
                            return
                        }
                        if (moneyStr.toDouble() < 1.0f) {
                            toast("单笔提现金额不得低于1元")
                            return
                        }
                        // Math.round on a Double gives a Long, so "12.34" becomes 1234 and any
                        // digits beyond two decimals are rounded to the nearest hundredth.
                        val amount = Math.round(moneyStr.toDouble() * 100)
                        if (amount > bean.balance) {
                            toast("输入金额已超过当前余额，请输入正确的金额")
                            return
                        }

                        var hashMap: MutableMap<String, Any> = MD5Util.getPublicParams()
                        hashMap.put("accountId", bean.userWithdrawalAccount.id)
                        // Sent in balance units too, so 12.34 is sent as 1234.
                        hashMap.put("amount", amount)
                        // The reply arrives in withdrawApplicationResult, or in onError, which
                        // closes this loading dialog.
                        mPresenter.withdrawApply(hashMap)
                        showLoadingDialog("提现申请中")
                    }
                }catch (e: Exception){
                    toast("请输入正确的金额")
                }
            }
            R.id.tv_withdraw_all -> {//全部提现
                if(overWithdrawBean != null){
                    if (overWithdrawBean!!.balance <= 100){
                        toast("当前余额不足以提现")
                    }else {
                        // Turns the hundredths balance back into a decimal string, so 1234 shows
                        // as "12.34", which btn_complete later turns back into 1234.
                        findViewById<EditText>(R.id.et_money).setText((overWithdrawBean!!.balance.toDouble()/100).toString())
                    }
                }
            }
            R.id.ll_account -> {//到账账户
                // With no usable account the account screen opens directly. Otherwise the account
                // list is fetched and shown through setAccountList.
                if (overWithdrawBean?.userWithdrawalAccount == null || overWithdrawBean?.userWithdrawalAccount!!.id == 0 || TextUtils.isEmpty(overWithdrawBean?.userWithdrawalAccount!!.accountNo)){
                    WithdrawAccountActivity.startAccount(this)
                }else{
                    //展示弹窗
                    if (!TextUtils.isEmpty(overWithdrawBean?.userWithdrawalAccount!!.accountNo)){
                        mPresenter?.getAccountList(MD5Util.getPublicParams())
                    }else{
                        WithdrawAccountActivity.startAccount(this)
                    }
                }
            }
            R.id.ll_service -> {//客服中心
                CommonWebViewActivity.startWebView(this@WithdrawActivity.context, BmConstant.HELP, "客服中心")
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_withdraw
    }

    override fun initViews() {
        super.initViews()
        findViewById<BaseActionBar>(R.id.action_bar).setActionBarBackgroundColor("#ffffff")
        findViewById<BaseActionBar>(R.id.action_bar).setBackBtnResource(R.drawable.back_black)
        findViewById<BaseActionBar>(R.id.action_bar).setMiddleTitle(R.string.balance_withdrawal, "#000000")
        findViewById<BaseActionBar>(R.id.action_bar).setRightTitle(R.string.withdraw_record, "#505050")
        // The back button only finishes the screen and sets no result.
        findViewById<BaseActionBar>(R.id.action_bar).backBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@WithdrawActivity.finish()
            }
        })

        findViewById<BaseActionBar>(R.id.action_bar).rightTitle.setOnClickListener(this)

        findViewById<TextView>(R.id.tv_rule).setOnClickListener(this)
        findViewById<Button>(R.id.btn_complete).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_withdraw_all).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_account).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_service).setOnClickListener(this)
        // Requests the initial page data. The reply lands in setWithdrawPage, which every
        // balance-dependent handler relies on.
        mPresenter.getWithdrawPage(MD5Util.getPublicParams())
    }

    override fun setWithdrawPage(data: DataObject<WithdrawPageBean>?) {
        if(data != null){
            // Only status 1 counts as success. Other statuses show the server msg, or the network
            // error text when msg is empty.
            if (data.status == 1){
                if (data.content != null){
                    val withdrawPage = data.content

                    // Switches between the account row and the no-account hint, using the same
                    // unset-account test as the submit path.
                    if (withdrawPage.userWithdrawalAccount == null || withdrawPage.userWithdrawalAccount.id == 0 || TextUtils.isEmpty(withdrawPage.userWithdrawalAccount.accountNo)){
                        findViewById<LinearLayout>(R.id.ll_account_info).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_not_account).visibility = View.VISIBLE
                    }else{
                        findViewById<LinearLayout>(R.id.ll_account_info).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_not_account).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_account_user).text = withdrawPage.userWithdrawalAccount.accountNo//到账账号
                    }

                    findViewById<TextView>(R.id.tv_withdraw_money).text = "当前资金余额：${withdrawPage.balanceStr}，"//提现金额

                    // The page is cached only after a successful reply, so a failed reload keeps
                    // the previous page.
                    overWithdrawBean = data.content
                }
            }else{
                toast(if(TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
            }
        }else{
            toast(getString(R.string.network_err))
        }
    }

    override fun setAccountList(data: DataObject<ArrayList<WithdrawAccountBean>>?) {
        if(data != null){
            if (data.status == 1){
                // The dialog is created on the first successful list and reused afterwards. Its
                // callbacks are the clickAccount methods of this activity.
                if (selectAccountDialog == null){
                    selectAccountDialog = SelectAccountDialog()
                    selectAccountDialog?.setListener(this)
                }
                // Preselects the first account whose state is 1 and shows it on the page before
                // the dialog opens. If no account has state 1, the page keeps its current account.
                for (item in data.content){
                    if (item.state == 1){
                        setSelectAccount(item)
                        break
                    }
                }
                selectAccountDialog?.setData(data.content)
                selectAccountDialog?.show(supportFragmentManager, "selectAccount")
            }else{
                toast(if(TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
            }
        }else{
            toast(getString(R.string.network_err))
        }
    }

    override fun withdrawApplicationResult(data: DataObject<Any>?) {
        if(data != null){
            if (data.status == 1){//成功
                toast("提现申请成功")
                WithdrawRecordActivity.jumpDeveloperRecord(context)
                finish()
            }else if (data.status == 23907009){ //没有实名
                BMDialogUtils.getDialogTwoBtn(this, "实名认证提醒", "提现需先完成实名认证，实名认证的身份信息需与到账账户的账户信息一致，否则提现无法审核通过", "取消", "实名认证\n") { _, _ -> }.show()
            }else{
                toast(if(TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
            }
        }else{
            toast(getString(R.string.network_err))
        }
    }

    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * Logs the message when there is one, shows the network error and closes the loading dialog.
     */
    override fun onError(throwable: Throwable?) {
        if (throwable != null && !TextUtils.isEmpty(throwable.message)){
            ALog.e(throwable.message)
        }
        toast(getString(R.string.network_err))

        hideLoading()
    }

    override fun initPresenter(): WithdrawPresenter {
        return WithdrawPresenter()
    }

    /**
     * 账户管理
     */
    override fun clickAccountManager() {
        // Opens account management and closes the selection dialog.
        WithdrawAccountActivity.startAccount(this)
        selectAccountDialog?.dismissAllowingStateLoss()
    }

    /**
     * 添加账户
     */
    override fun clickAccountAdd() {
        AccountAddActivity.startAccount(this)
    }

    /**
     * 选择某一个账户（默认选中）
     */
    override fun clickAccountItem(bean: WithdrawAccountBean?) {
        // Updates the page and the cached account right away, then asks the server to make this
        // account the default without waiting for the reply.
        if (bean != null){
            setSelectAccount(bean)

            val hashMap: MutableMap<String, Any> = MD5Util.getPublicParams()
            hashMap.put("id", bean.id)
            mPresenter.setAccountDefault(hashMap)
            selectAccountDialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * The cached account is patched only when the cached page already holds one. When it does not,
     * only the views change, and the submit check still finds no account.
     */
    private fun setSelectAccount(bean: WithdrawAccountBean){
        findViewById<LinearLayout>(R.id.ll_account_info).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_not_account).visibility = View.GONE
        findViewById<TextView>(R.id.tv_account_user).text = bean.accountNo

        if (overWithdrawBean != null && overWithdrawBean!!.userWithdrawalAccount != null) overWithdrawBean!!.userWithdrawalAccount.accountNo = bean.accountNo
        if (overWithdrawBean != null && overWithdrawBean!!.userWithdrawalAccount != null) overWithdrawBean!!.userWithdrawalAccount.id = bean.id
    }

    /**
     * Null until the first successful account list. setAccountList fills it, and the account
     * handlers dismiss it.
     */
    private var selectAccountDialog: SelectAccountDialog? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reacts only to request code 1. Result 2 closes the dialog and re-fetches the account
        // list, which opens it again through setAccountList. Result 3 reloads the page data and so
        // refreshes the cache.
        if (resultCode == 2 && requestCode == 1){
            if (selectAccountDialog != null){
                if (selectAccountDialog != null) selectAccountDialog!!.dismissAllowingStateLoss()
            }
            mPresenter.getAccountList(MD5Util.getPublicParams())
        }else if (resultCode == 3 && requestCode == 1){ //刷新
            mPresenter.getWithdrawPage(MD5Util.getPublicParams())
        }
    }
}
