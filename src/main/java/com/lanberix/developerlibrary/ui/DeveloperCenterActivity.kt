/*
 * initViews fires three independent requests together, and each reply fills only its own views, so
 * the replies may land in any order. Only a failed income reply shows a toast. A failed link or
 * promotion income reply leaves its view as laid out. The screen can also be opened by route path
 * as well as by class.
 */
package com.lanberix.developerlibrary.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.DeveloperCenterContract
import com.lanberix.developerlibrary.mvp.presenter.DeveloperCenterPresenter
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.DeveloperIncomeBean
import com.drasalia.basecommonlib.bean.SingleKeyBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util

import kotlinx.android.synthetic.main.activity_developer_center.*

/**
 * 开发者中心：收益、推广链接与推广收益说明；进入资金收益、开发者等级和积分收益
 */
@Route(path = "/developer/DeveloperCenterActivity")
class DeveloperCenterActivity : BamenMvpActivity<DeveloperCenterPresenter>(), DeveloperCenterContract.View {

    override fun layoutId(): Int = R.layout.activity_developer_center

    override fun initPresenter(): DeveloperCenterPresenter = DeveloperCenterPresenter()

    override fun initViews() {
        super.initViews()
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.developer_center, "#000000")
        action_bar.backBtn.setOnClickListener { finish() }
        // Clicks on these three views arrive in onClick, which matches the clicked view by
        // identity against the same synthetic references.
        registerOnClick(arrayOf<View>(ll_income, tv_level_entry, tv_integral_entry))
        // Each request gets its own call to MD5Util.getPublicParams instead of sharing one map.
        mPresenter.getDeveloperIncome(MD5Util.getPublicParams())
        mPresenter.getPromoteLink(MD5Util.getPublicParams())
        // This request sends only the config key, with no public parameters.
        mPresenter.getPromoteIncome(PROMOTE_INCOME_KEY)
    }

    override fun onClick(v: View?) {
        when (v) {
            // Each target opens with a plain startActivity, so this screen never hears back from
            // it.
            ll_income -> startActivity(Intent(context, MyIncomeActivity::class.java))
            tv_level_entry -> startActivity(Intent(context, DeveloperLevelActivity::class.java))
            tv_integral_entry -> startActivity(Intent(context, IntegralIncomeActivity::class.java))
        }
    }

    override fun setDeveloperIncome(data: DataObject<DeveloperIncomeBean>?) {
        // The income block is filled only when status is 1 and content is present. For example, a
        // status 0 reply whose msg is empty toasts the network error string, and one with a msg
        // toasts that msg.
        if (data != null && data.status == 1 && data.content != null) {
            tv_level.text = data.content.levelName
            // Amounts arrive as preformatted strings; this method only adds the label and the yuan
            // sign.
            tv_balance.text = "余额 ¥" + data.content.balanceStr
            tv_today.text = "今日收益 ¥" + data.content.todayAmountStr
            tv_total.text = "累计收益 ¥" + data.content.totalAmountStr
        } else {
            toast(if (data == null || TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
        }
    }

    override fun setPromoteLink(data: DataObject<String>) {
        // Only status 1 writes the link. Any other reply is dropped without a toast.
        if (data.status == 1) {
            tv_link.text = "推广链接：" + data.content
        }
    }

    override fun setPromoteIncome(data: DataObject<SingleKeyBean>?) {
        if (data != null && data.status == 1 && data.content != null) {
            // The value of the keyed config entry is shown as it is, as the promotion income note.
            tv_promote_income.text = data.content.value
        }
    }

    override fun onError(throwable: Throwable?) {
        // Transport errors from the requests end in one generic toast, with no retry.
        toast(getString(R.string.network_err))
    }

    companion object {
        /** The config key whose value tells how promotion income is paid. */
        private const val PROMOTE_INCOME_KEY = "developer_promote_income"
    }
}
