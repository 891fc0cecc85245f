/*
 * Shows one month's bill with paged loading. The month in time and the page in pagerNum are shared
 * state. The date dialog, pull-to-refresh and load-more each change them and then call getBillAll.
 * setBillAll or onError then consume the reply. Page 1 replaces the list, while later pages append
 * to it.
 */
package com.lanberix.developerlibrary.ui

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.BillAdapter
import com.lanberix.developerlibrary.mvp.contract.BillAllContract
import com.lanberix.developerlibrary.mvp.presenter.BillAllPresenter
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.BillAllBean
import com.drasalia.basecommonlib.bean.UserIncomeExpend
import com.drasalia.basecommonlib.dialog.DateSelectDialog
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.DateUtil
import com.drasalia.basecommonlib.utils.MD5Util

import java.util.Date

import kotlinx.android.synthetic.main.activity_bill_all.*

class BillAllActivity : BamenMvpActivity<BillAllPresenter> (), BillAllContract.View, BillAdapter.OnBillItemClick {

    // Page number of the most recent request, starting at 1; load-more raises it before the
    // request goes out, and a failed request lowers it again.
    private var pagerNum = 1
    private val pagerSize = 10
    private var adapter: BillAdapter? = null
    // Starts at the current month in yyyy-MM form and is replaced by the string the date dialog
    // returns.
    private var time: String = DateUtil.getDateFormat(Date() , "yyyy-MM")

    override fun onClick(v: View?) {
        when(v){
            tv_time ->{
                DateSelectDialog().apply {
                    setSelectDateListener(object : DateSelectDialog.OnSelectDateListener{
                        override fun onSelectData(date: String) {
                            showLoading()
                            this@BillAllActivity.tv_time.text = date
                            time = date
                            // A new month starts again from page 1, so its results replace the
                            // previous month's list instead of being appended.
                            pagerNum = 1
                            getBillAll()
                        }
                    })
                }.show(supportFragmentManager , "dialogSelect")
            }
        }
    }

    override fun setEvents() {
        srl.setOnLoadMoreListener {
            pagerNum += 1
            getBillAll()
        }

        srl.setOnRefreshListener {
            pagerNum = 1
            getBillAll()
        }

        rv_bill.layoutManager = LinearLayoutManager(context)
        adapter = BillAdapter()
        adapter?.setItemClick(this)
        registerOnClick(tv_time)
        rv_bill.adapter = adapter
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.bill_details, "#000000")
        action_bar.backBtn.setOnClickListener { finish() }
        showLoading()
        tv_time.text = time
        getBillAll()
    }

    private fun getBillAll(){
        val parameter = MD5Util.getPublicParams()
        parameter.put("date", time)
        parameter.put("pageNum", pagerNum)
        parameter.put("pageSize", pagerSize)
        mPresenter.getBillAll(parameter)
    }

    override fun layoutId(): Int {
        return R.layout.activity_bill_all
    }

    override fun setBillAll(data: DataObject<BillAllBean>?) {
        hideLoading()
        // Success needs a non-null reply with status 1; anything else falls through to the
        // rollback and toast below.
        if (data != null && 1 == data.status){
            if (data.content == null){
                srl.setNoMoreData(true)
            }else{
                // An empty page 1 means the month has no entries, so the hint replaces the list.
                // An empty later page only ends load-more and keeps the rows already shown.
                if (data.content.userIncomeExpends.size == 0){
                    if (pagerNum == 1){
                        tv_hint.visibility = View.VISIBLE
                        rv_bill.visibility = View.GONE
                    }
                    srl.setNoMoreData(true)
                }else{
                    tv_hint.visibility = View.GONE
                    rv_bill.visibility = View.VISIBLE
                    adapter?.apply {
                        // With pageSize 10, page 1 shows up to 10 rows, and page 2 appends up to
                        // 10 more for at most 20.
                        if (pagerNum ==1 ) setData(data.content.userIncomeExpends) else addData(data.content.userIncomeExpends)
                    }
                }
                tv_total_income.text = "总收益 ¥" + data.content.totalAmountStr
                tv_total_withdraw.text = "总提现 ¥"+ data.content.totalWithdrawalAmount + " "
            }
        }else{
            // A failed page 3 leaves pagerNum at 2, so the next load-more asks for page 3 again; a
            // failed page 1 stays at 1.
            if (pagerNum > 1) pagerNum--
            toast(if (data != null && data.msg.isNotEmpty()) data.msg else getString(R.string.network_err))
        }
    }

    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    override fun hideLoading() {
        dismissLoadingDialog()
        // Also stops the refresh and load-more indicators; setBillAll and onError both call this,
        // so every reply, success or failure, ends them.
        closeRefresh()
    }

    private fun closeRefresh(){
        srl.finishLoadMore()
        srl.finishRefresh()
    }

    override fun onError(e: Throwable?) {
        hideLoading()
        // A failed load-more asks for the same page again next time.
        if (pagerNum > 1) pagerNum--
        toast(getString(R.string.network_err))
    }

    override fun initPresenter(): BillAllPresenter {
        return BillAllPresenter()
    }

    override fun onItemClick(data: UserIncomeExpend?) {
        data?.let {
            BillInfoActivity.startBillInfo(context , it.id , it.createTime , it.amountStr)
        }
    }
}
