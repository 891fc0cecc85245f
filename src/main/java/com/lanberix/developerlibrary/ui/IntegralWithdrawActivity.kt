/*
 * Runs a screen that turns a user's points into a cash withdrawal request. initViews wires the
 * click handlers and asks the presenter for the page data. setIntegralWithdrawPage stores that
 * data in integralWithdrawBean, which every later action reads; until it arrives, most buttons do
 * nothing. Entered points are converted to money with proportionIntegral, checked against the
 * available points (withdrawal / 100), and sent through withdrawApply, whose outcome comes back in
 * withdrawApplicationResult. The account row either opens account management or loads the account
 * list into a selection dialog, and onActivityResult reloads the list or the whole page, depending
 * on the result code.
 */
package com.lanberix.developerlibrary.ui

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.example.arouter.log.ALog
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.IntegralWithdrawContract
import com.lanberix.developerlibrary.mvp.presenter.IntegralWithdrawPresenter
import com.drasalia.basecommonlib.BmConstant
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.IntegralWithdrawPageBean
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.dialog.BMDialogUtils
import com.drasalia.basecommonlib.dialog.CommonHintDialog
import com.drasalia.basecommonlib.dialog.SelectAccountDialog
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.event.ExchangeEvent
import com.drasalia.basecommonlib.ui.CommonWebViewActivity
import com.drasalia.basecommonlib.utils.MD5Util

import kotlinx.android.synthetic.main.activity_withdraw_integral.*

import org.greenrobot.eventbus.EventBus

/**
 *提现申请
 */
@Route(path = "/developer/IntegralWithdrawActivity")
class IntegralWithdrawActivity : BamenMvpActivity<IntegralWithdrawPresenter>(),
    IntegralWithdrawContract.View,
    SelectAccountDialog.OnSelectAccountListener {
    /**
     * Stays null until a status 1 response with content arrives; handlers that go through ?.run
     * silently skip their work while it is null.
     */
    private var integralWithdrawBean: IntegralWithdrawPageBean? = null  //页面数据
    /**
     * Created on the first successful account list and reused afterwards, so its listener is set
     * only once.
     */
    private var selectAccountDialog: SelectAccountDialog? = null

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_tv_view_actionBar_rightTitle -> WithdrawRecordActivity.jumpIntegralRecord(context,false)
            R.id.tv_rule -> {
                // Falls back to the bundled rule text when the page data has not loaded yet.
                val message = if (integralWithdrawBean!=null) integralWithdrawBean!!.withdrawalRules else getString(R.string.withdraw_rule_info)
                CommonHintDialog.newInstant(message, getString(R.string.withdraw_rule), getString(R.string.know)).show(supportFragmentManager,"hint")
            }
            R.id.btn_complete -> {         //完成
                integralWithdrawBean?.run {
                    try {
                        val money = et_money.text.toString()
                        // This is the money value of all available points, not of the entered
                        // amount: withdrawal 50000 gives 500 points, and with a ratio of 0.01 that
                        // is 5.0.
                        val amount = (withdrawal / 100) * proportionIntegral.toDouble()
                        // An account counts as set only when it is present, has a non-zero id and
                        // has a non-empty account number; the same test appears in
                        // setIntegralWithdrawPage and at ll_account.
                        if (userWithdrawalAccount != null && userWithdrawalAccount.id!=0 && !TextUtils.isEmpty(userWithdrawalAccount.accountNo)) {
                            // Rejects the request when the whole balance would yield less than 1
                            // in money, whatever was typed.
                            if (amount < 1) {
                                toast("当前余额不足以提现")
                                return
                            }
                            // toInt throws for empty or decimal text such as "150.5", and the
                            // catch below turns that into the "enter a correct amount" toast.
                            if (money.toInt() < 100) {
                                toast("单笔提现积分不能低于100积分")
                                return
                            }
                            // The entered points may not exceed the available points shown in
                            // tv_integral.
                            if (money.toInt() > withdrawal / 100) {
                                toast("输入积分已超过当前积分，请输入正确的积分")
                                return
                            }
                            val params = MD5Util.getPublicParams()
                            userWithdrawalAccount?.run {
                                params["accountId"] = id
                            }
                            // The points are sent as the amount, parsed through Double so that a
                            // value already accepted by toInt converts cleanly to Long.
                            params["amount"] = money.toDouble().toLong()
                            mPresenter.withdrawApply(params)
                            // The dialog opens after the request is issued and is closed through
                            // hideLoading, which onError also calls.
                            showLoadingDialog("提现申请中")
                        } else {
                            toast("请先设置到账账户")
                        }

                    }catch (e:Exception){
                        toast("请输入正确的金额")
                    }
                }
            }
            R.id.tv_withdraw_all -> {       //全部提现
                integralWithdrawBean?.run {
                    // Available points, using the same /100 scaling as the displayed balance.
                    val total = withdrawal / 100
                    val money = total * proportionIntegral.toDouble()
                    if (money < 1) {
                        toast("当前积分不足以提现")
                        return
                    }
                    // Fills the input with the whole number of available points, which in turn
                    // triggers the TextWatcher to update the money label.
                    et_money.setText("${total.toInt()}")
                }
            }
            R.id.ll_account -> {       //修改提现账户
                integralWithdrawBean?.run {
                    // With no usable account, it opens account management and stops here.
                    if (userWithdrawalAccount ==null || userWithdrawalAccount.id ==0 || TextUtils.isEmpty(userWithdrawalAccount.accountNo) ){
                        WithdrawAccountActivity.startAccount(this@IntegralWithdrawActivity)
                        return
                    }
                }
                // Reached only with a usable account, so the list is fetched. The else branch runs
                // only when the page data is still null.
                if (integralWithdrawBean!=null && integralWithdrawBean?.userWithdrawalAccount!=null && !TextUtils.isEmpty(integralWithdrawBean?.userWithdrawalAccount?.accountNo)) {
                    val params = MD5Util.getPublicParams()
                    mPresenter?.getAccountList(params)
                }else {
                    WithdrawAccountActivity.startAccount(this)
                }
            }
            R.id.ll_service -> {     //客服中心
                CommonWebViewActivity.startWebView(context, BmConstant.HELP, "客服中心")
            }
        }
    }
    
    override fun layoutId(): Int {
        return R.layout.activity_withdraw_integral
    }

    override fun initViews() {
        super.initViews()
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.integral_withdrawal, "#000000")
        et_money.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                try {
                    integralWithdrawBean?.let {
                        if (s != null) {
                            var money = 0.0
                            if (s.length!=0 && s.toString().toDouble()!= 0.0) {
                                money = s.toString().toDouble() * it.proportionIntegral.toDouble()
                            }
                            tv_withdraw_money.text = String.format("提现金额：%.2f元",money)
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        action_bar.setRightTitle(R.string.withdraw_record, "#505050")
        action_bar.backBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        action_bar.rightTitle.setOnClickListener(this)
        tv_rule.setOnClickListener(this)
        btn_complete.setOnClickListener(this)
        tv_withdraw_all.setOnClickListener(this)
        ll_account.setOnClickListener(this)
        ll_service.setOnClickListener(this)
        // The page request is issued last, after every listener is in place.
        val params = MD5Util.getPublicParams()
        mPresenter.getIntegralWithdrawPage(params)   //拉取积分提现页面数据

    }

    //收到积分提现页面数据
    override fun setIntegralWithdrawPage(data: DataObject<IntegralWithdrawPageBean>) {
        if (data.status == 1) {
            data.content?.run {
                // Chooses between the account row and the "set up account" row.
                if (userWithdrawalAccount != null && userWithdrawalAccount.id!=0 && !TextUtils.isEmpty(
                        userWithdrawalAccount.accountNo
                    )
                ) {
                    rl_account.visibility = View.VISIBLE
                    rl_setting.visibility = View.GONE
                    tv_account.text = "支付宝 ${userWithdrawalAccount.accountNo}"
                } else {
                    rl_account.visibility = View.GONE
                    rl_setting.visibility = View.VISIBLE
                }

                // Shown as points, using the same /100 scaling the click handlers use.
                tv_integral.text = "${data.content.withdrawal / 100}"

                tv_withdraw_money.text = "提现金额：0元"
                // Stored only after the views are filled, and only when the status is 1 and the
                // content is non-null.
                integralWithdrawBean = data.content
            }
        } else {
            toast(if (!TextUtils.isEmpty(data.msg)) data.msg else getString(R.string.network_err))
        }
    }

    //获取账户列表回调
    override fun setAccountList(data: DataObject<ArrayList<WithdrawAccountBean>>?) {
        if (data==null) {
            toast(getString(R.string.network_err))
            return
        }
        if (data.status==1) {
            if (selectAccountDialog==null){
                selectAccountDialog = SelectAccountDialog()
                selectAccountDialog?.setListener(this)
            }

            // The first account with state 1 is applied to the page before the dialog opens; if
            // none has it, the page keeps its current account.
            for (bean in data.content) {
                if (bean.state==1) {  //设置默认账户
                    setSelectAccount(bean)
                    break
                }
            }
            selectAccountDialog?.setData(data.content)
            selectAccountDialog?.show(supportFragmentManager, "selectAccount")
        } else {
            toast(if (TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
        }
    }

    /**
     * Status 1 posts an ExchangeEvent, opens the record screen with true instead of the false used
     * from the action bar, and closes this screen.
     */
    override fun withdrawApplicationResult(data: DataObject<Any>?) {
        if (data!=null) {
            when(data.status){
                1 -> {
                    toast("提现申请成功")
                    EventBus.getDefault().post(ExchangeEvent())
                    WithdrawRecordActivity.jumpIntegralRecord(context, true)   //跳转提现记录页面
                    finish()
                }
                // This status gets a two-button dialog instead of the generic toast used for other
                // failures.
                23907009 -> {           //未实名认证
                    BMDialogUtils.getDialogTwoBtn(this,"实名认证提醒",
                        "提现需先完成实名认证，实名认证的身份信息需与到账账户的账户信息一致，否则提现无法审核通过","取消","实名认证\n"
                        ) { _, _ -> }.show()
                }
                else -> toast(if (TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
            }
        }else {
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
     * Logs the message only when there is one, but always toasts and closes any loading dialog.
     */
    override fun onError(throwable: Throwable?) {
        if (throwable != null && !TextUtils.isEmpty(throwable.message)) {
            ALog.e(throwable.message)
        }
        toast(getString(R.string.network_err))
        hideLoading()
    }

    override fun initPresenter(): IntegralWithdrawPresenter {
        return IntegralWithdrawPresenter()
    }

    //点击账户管理按钮（选择账户dialog）
    override fun clickAccountManager() {
        WithdrawAccountActivity.startAccount(this)
        // The dialog is closed after account management has been launched.
        selectAccountDialog?.dismissAllowingStateLoss()
    }
    //点击添加账户按钮
    override fun clickAccountAdd() {
        AccountAddActivity.startAccount(this)
    }
    //点击账户条目
    override fun clickAccountItem(bean: WithdrawAccountBean?) {
        // A null item is ignored.
        bean ?: return
        // The page is updated at once, before the presenter is asked to make this account the
        // default by its id.
        setSelectAccount(bean)
        val params = MD5Util.getPublicParams()
        params["id"] = bean.id
        mPresenter.setAccountDefault(params)
        selectAccountDialog?.dismissAllowingStateLoss()
    }

    private fun setSelectAccount(bean:WithdrawAccountBean){
        rl_account.visibility = View.VISIBLE
        tv_not_account.visibility = View.GONE
        tv_account.text="支付宝"+bean.accountNo
        // Updating the cached bean makes btn_complete send the chosen account id. When the bean or
        // its account is null, only the views change.
        integralWithdrawBean?.userWithdrawalAccount?.accountNo = bean.accountNo
        integralWithdrawBean?.userWithdrawalAccount?.id = bean.id
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 is handled: result 2 closes the dialog and reloads the account list,
        // result 3 reloads the whole page, and any other combination is ignored.
        if (resultCode==2 && requestCode==1){        //重新拉取账户列表
            selectAccountDialog?.run {
                this.dismissAllowingStateLoss()
            }
            val params = MD5Util.getPublicParams()
            mPresenter.getAccountList(params)
        }else if (resultCode==3 && requestCode==1) {  //重新拉取积分提现页面数据
            val params = MD5Util.getPublicParams()
            mPresenter.getIntegralWithdrawPage(params)
        }
    }
}
