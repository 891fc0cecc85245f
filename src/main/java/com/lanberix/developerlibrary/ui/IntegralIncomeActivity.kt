/*
 * Shows the integral balance, the promotion totals and the promotion link, each filled by its own
 * request from initViews. An ExchangeEvent reloads only the integral totals; the promotion figures
 * and the link stay as first loaded. The withdraw button opens IntegralWithdrawActivity without
 * waiting for a result, so the refresh after a withdrawal depends on that event.
 */
package com.lanberix.developerlibrary.ui

import android.content.Intent
import android.text.TextUtils

import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.IntegralIncomeContract
import com.lanberix.developerlibrary.mvp.presenter.IntegralIncomePresenter
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.IntegralIncomeBean
import com.drasalia.basecommonlib.bean.PromoteIncomeBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.event.ExchangeEvent
import com.drasalia.basecommonlib.utils.MD5Util

import kotlinx.android.synthetic.main.activity_integral_income.*

import org.greenrobot.eventbus.Subscribe

/**
 * 积分收益：可提现、今日与累计积分，推广人数与推广积分，推广链接；进入积分提现
 */
class IntegralIncomeActivity : BamenMvpActivity<IntegralIncomePresenter>(), IntegralIncomeContract.View {

    override fun layoutId(): Int = R.layout.activity_integral_income

    override fun initPresenter(): IntegralIncomePresenter = IntegralIncomePresenter()

    override fun initViews() {
        super.initViews()
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.integral_income, "#000000")
        action_bar.backBtn.setOnClickListener { finish() }
        btn_withdraw.setOnClickListener { startActivity(Intent(context, IntegralWithdrawActivity::class.java)) }
        mPresenter.getIntegralIncome(MD5Util.getPublicParams())
        mPresenter.getPromoteIncome(MD5Util.getPublicParams())
        // The two flags come back unchanged in setPromoteLink. There, isLink true lets the link be
        // written, and isReload is never read.
        mPresenter.getPromoteLink(MD5Util.getPublicParams(), false, true)
    }

    /** A points withdrawal lowers the points: read them again. */
    @Subscribe
    fun onExchange(event: ExchangeEvent) {
        mPresenter.getIntegralIncome(MD5Util.getPublicParams())
    }

    override fun setIntegralIncome(data: DataObject<IntegralIncomeBean>) {
        // Only status 1 with content fills the three counters. Otherwise the server msg is
        // toasted, or the network error text when msg is empty.
        if (data.status == 1 && data.content != null) {
            tv_integral.text = "可提现积分 " + data.content.integral
            tv_today_integral.text = "今日积分 " + data.content.todayIntegral
            tv_total_integral.text = "累计积分 " + data.content.totalIntegral
        } else {
            toast(if (TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
        }
    }

    override fun setPromoteIncome(data: DataObject<PromoteIncomeBean>) {
        // A failed promotion reply is dropped without a toast, so the layout's text stays.
        if (data.status == 1 && data.content != null) {
            tv_promote.text = "已推广 ${data.content.promoteNum} 人，获得 ${data.content.promoteIntegral} 积分"
        }
    }

    override fun setPromoteLink(data: DataObject<String>, isReload: Boolean, isLink: Boolean) {
        // A call made with isLink false would leave the link untouched even on success.
        if (data.status == 1 && isLink) {
            tv_link.text = "推广链接：" + data.content
        }
    }

    override fun onError(throwable: Throwable?) {
        // Request errors end in this generic network toast, with no retry.
        toast(getString(R.string.network_err))
    }
}
