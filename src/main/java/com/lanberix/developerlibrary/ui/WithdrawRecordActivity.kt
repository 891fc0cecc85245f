/*
 * Shows a paged list of withdrawals whose kind comes from the "type" extra that the two companion
 * launchers set. initViews wires pull-to-refresh to reload page 1 and load-more to request the
 * next page, then fetches page 1. setWithdrawRecord and onError receive the outcome and share
 * pageNum with those listeners. On any failure the page counter steps back, so the next load-more
 * asks for the same page again.
 */
package com.lanberix.developerlibrary.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.RecordAdapter
import com.lanberix.developerlibrary.mvp.contract.WithdrawRecordContract
import com.lanberix.developerlibrary.mvp.presenter.WithdrawRecordPresenter
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.WithdrawRecordBean
import com.drasalia.basecommonlib.entity.DataObject

import kotlinx.android.synthetic.main.activity_withdraw_record.*

/**
 * 提现记录：余额（"developer"）或积分（"integral"）提现，每页 10 条
 */
class WithdrawRecordActivity : BamenMvpActivity<WithdrawRecordPresenter>(), WithdrawRecordContract.View {

    private val adapter = RecordAdapter()
    // Sent with every request and handed to the adapter; a missing extra falls back to
    // "developer".
    private var type = TYPE_DEVELOPER
    // The 1-based page last requested: refresh resets it and load-more advances it before the
    // request goes out.
    private var pageNum = 1

    override fun layoutId(): Int = R.layout.activity_withdraw_record

    override fun initPresenter(): WithdrawRecordPresenter = WithdrawRecordPresenter()

    override fun initViews() {
        super.initViews()
        type = intent.getStringExtra(EXTRA_TYPE) ?: TYPE_DEVELOPER
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.withdraw_record, "#000000")
        action_bar.backBtn.setOnClickListener { finish() }
        adapter.setType(type)
        rv_record.adapter = adapter
        srl.setOnRefreshListener {
            pageNum = 1
            mPresenter.getWithdrawRecord(pageNum, PAGE_SIZE, type)
        }
        srl.setOnLoadMoreListener {
            pageNum++
            mPresenter.getWithdrawRecord(pageNum, PAGE_SIZE, type)
        }
        mPresenter.getWithdrawRecord(pageNum, PAGE_SIZE, type)
    }

    // Both indicators are stopped whichever one started the request. Failure means a null result,
    // a status other than 1 or missing content, and the toast shows the response's msg when it has
    // one.
    override fun setWithdrawRecord(data: DataObject<WithdrawRecordBean>?) {
        srl.finishRefresh()
        srl.finishLoadMore()
        if (data == null || data.status != 1 || data.content == null) {
            // A failed load-more asks for the same page again next time.
            if (pageNum > 1) pageNum--
            toast(if (data == null || TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
            return
        }
        val records = data.content.userWithdrawals
        tv_total.text = "累计提现：¥" + data.content.totalAmountStr
        // Page 1 replaces the list and shows the empty hint only when it has no rows; later pages
        // append.
        if (pageNum == 1) {
            adapter.setData(records)
            tv_hint.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
        } else {
            adapter.addData(records)
        }
        // A short page ends paging: 23 records arrive as 10, 10 and 3, and the third page turns
        // load-more off.
        srl.setNoMoreData(records.size < PAGE_SIZE)
    }

    override fun onError(throwable: Throwable?) {
        srl.finishRefresh()
        srl.finishLoadMore()
        // Same rollback as a failed response, so if page 3 fails pageNum is back at 2 for the
        // retry.
        if (pageNum > 1) pageNum--
        toast(getString(R.string.network_err))
    }

    companion object {
        private const val EXTRA_TYPE = "type"
        private const val TYPE_DEVELOPER = "developer"
        private const val PAGE_SIZE = 10

        fun jumpDeveloperRecord(context: Context) {
            context.startActivity(Intent(context, WithdrawRecordActivity::class.java).putExtra(EXTRA_TYPE, TYPE_DEVELOPER))
        }

        /**
         * afterApply: opened right after a points withdrawal was applied for (true) or from the
         * records link (false); the list is the same either way.
         */
        fun jumpIntegralRecord(context: Context, afterApply: Boolean) {
            context.startActivity(Intent(context, WithdrawRecordActivity::class.java).putExtra(EXTRA_TYPE, "integral"))
        }
    }
}
