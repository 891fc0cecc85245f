/*
 * Shows the developer's income and links to bill and withdrawal screens. setEvents styles the
 * status bar and action bar, wires the tappable rows, shows the loading dialog and asks the
 * presenter for income data. setUserIncome then fills three amount fields or shows an error toast.
 * onError also hides the dialog. The action bar's right title opens a dialog that explains
 * settlement rules.
 */
package com.lanberix.developerlibrary.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.MyUserIncomeContract
import com.lanberix.developerlibrary.mvp.presenter.MyUserIncomePresenter
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.UserIncomeBean
import com.drasalia.basecommonlib.dialog.NoButtonHintDialog
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.AppUtils
import com.drasalia.basecommonlib.utils.StatusCompatUtils
import com.drasalia.basecommonlib.widget.BaseActionBar

class MyIncomeActivity : BamenMvpActivity<MyUserIncomePresenter>(), MyUserIncomeContract.View {

    /**
     * Three of the five rows open BillAllActivity; the other two open withdrawal record and
     * withdrawal screens.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<RelativeLayout>(R.id.rl_bill_info))
            startActivity(Intent(context, BillAllActivity::class.java))
        else if (v == findViewById<RelativeLayout>(R.id.rl_withdraw_record))
            WithdrawRecordActivity.jumpDeveloperRecord(context)
        else if (v == findViewById<RelativeLayout>(R.id.rl_withdraw_over))
            startActivity(Intent(context,WithdrawActivity::class.java))
        else if (v == findViewById<LinearLayout>(R.id.ll_current_income))
            startActivity(Intent(context, BillAllActivity::class.java))
        else if (v == findViewById<LinearLayout>(R.id.ll_total_income))
            startActivity(Intent(context, BillAllActivity::class.java))
    }

    /**
     * Builds a new dialog on each tap, holding a fixed text about how member revenue is settled;
     * it is shown through the fragment manager.
     */
    private fun getNoButtonHintDialog() : NoButtonHintDialog{
        val noButtonHintDialog = NoButtonHintDialog()
        noButtonHintDialog.setInfo("结算细则","会员的收益结算以余额的形式次日发放到开发者账号。\n会员运行：需要用户为有效用户，定义：1、使用时长需大于3分钟（试用不计时），2、同一个用户（账号）只会对一个开发者结算，以使用时长最长的脚本为结算标准\n" +
                "CIP（1个有效用户=0.26元/天）\n" +
                "VIP（1个有效用户=0.8元/天）\n" +
                "SVIP（一个有效用户=1.6元/天）\n" +
                "积分兑换的会员结算公式：（可提现积分/消耗的总积分）*会员等级（CIP=0.26元/天，VIP=0.8元/天，SVIP=1.6元/天）"
        )
        return noButtonHintDialog
    }

    override fun setEvents() {
        // Above API 22 the status bar is made transparent and immersive; on API 19 to 22 only the
        // translucent flag is set; below 19 nothing changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusCompatUtils.setColor(this, Color.TRANSPARENT, Color.TRANSPARENT)
            StatusCompatUtils.setImmersiveStatusBar(this, false)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // A fully transparent bar lets the background behind it show through, which matches the
        // black back icon and title.
        findViewById<BaseActionBar>(R.id.action_bar).setActionBarBackgroundColor("#00000000")
        findViewById<BaseActionBar>(R.id.action_bar).setBackBtnResource(R.drawable.back_black)
        findViewById<BaseActionBar>(R.id.action_bar).setMiddleTitle("资金收益", "#000000")
        val rightTitle = findViewById<BaseActionBar>(R.id.action_bar).rightTitle
        rightTitle.text = "收益规则"
        rightTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getNoButtonHintDialog().show(supportFragmentManager,"noButtonHintDialog")
            }
        })
        findViewById<BaseActionBar>(R.id.action_bar).backBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // This activity is the listener, so onClick receives every tap on these rows.
        findViewById<RelativeLayout>(R.id.rl_bill_info).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_withdraw_record).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_withdraw_over).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_current_income).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_total_income).setOnClickListener(this)
        // The request starts here, so the dialog stays until setUserIncome or onError hides it.
        showLoading()
        mPresenter.getUserIncome()
    }

    override fun layoutId(): Int {
        return R.layout.activity_my_income
    }

    override fun initPresenter(): MyUserIncomePresenter {
        return MyUserIncomePresenter()
    }

    override fun showLoading() {
        showLoadingDialog("加载中...")
    }

    /**
     * Status 1 fills the fields with amounts formatted by AppUtils.doubleFormat; otherwise it
     * shows the server message, or network_err when that is empty, and leaves earlier values
     * unchanged.
     */
    override fun setUserIncome(userIncome: DataObject<UserIncomeBean>?) {
        hideLoading()
        if (userIncome != null && userIncome.status == 1){
            val data = userIncome.content
            findViewById<TextView>(R.id.tv_money).text = AppUtils.doubleFormat(data.balanceStr)
            findViewById<TextView>(R.id.tv_total_money).text = AppUtils.doubleFormat(data.totalamountstr)
            findViewById<TextView>(R.id.tv_current_money).text = AppUtils.doubleFormat(data.todayAmountStr)
        }else {
            toast(if (userIncome == null || userIncome.msg.isEmpty()) getString(R.string.network_err) else userIncome.msg)
        }
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * A failed request hides the dialog and shows the network error text; the amount fields are
     * left unchanged.
     */
    override fun onError(throwable: Throwable?) {
        hideLoading()
        toast(getString(R.string.network_err))
    }

}
