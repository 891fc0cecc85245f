/*
 * Shows a paged list that holds either bill entries or script purchase details, depending on the
 * "jumpType" intent extra. initDatas reads the mode, id, time and money from the intent, and
 * setEvents needs those values to configure the adapter, fill the header and start the first load.
 * getData picks the request by mode and sends it to the presenter, which answers through
 * setBillInfo or setBuyAloneScriptDetail. pagerNum is shared between the refresh and load-more
 * listeners, the request builders and both callbacks, which use it to decide whether to replace or
 * append rows.
 */
package com.lanberix.developerlibrary.ui

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.ScriptMoneyAdapter
import com.lanberix.developerlibrary.mvp.contract.BillInfoContract
import com.lanberix.developerlibrary.mvp.presenter.BillInfoPresenter
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.BillInfoBean
import com.drasalia.basecommonlib.bean.BuyAloneScriptDetailsBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import kotlinx.android.synthetic.main.activity_bill_info.*

@Route(path = "/developer/BillInfoActivity")
class BillInfoActivity : BamenMvpActivity<BillInfoPresenter>(), BillInfoContract.View {

    private var type: Int = 0 // 0 账单详情，其他 脚本购买明细
    private var id: Long = 0
    private var adapter: ScriptMoneyAdapter? = null
    // One-based page index: load-more increments it before requesting and refresh resets it to 1,
    // so a callback seeing 1 knows the rows should replace the list.
    private var pagerNum = 1
    private val pagerSize = 20
    private var time = ""
    private var money = ""

    override fun setEvents() {
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.look_details, "#000000")
        action_bar.backBtn.setOnClickListener { finish() }

        // Both listeners share getData, so paging and refresh work the same way in either mode.
        srl.setOnLoadMoreListener {
            pagerNum++
            getData()
        }
        srl.setOnRefreshListener {
            pagerNum = 1
            getData()
        }

        rv_bill_info.layoutManager = LinearLayoutManager(context)
        adapter = ScriptMoneyAdapter()
        // The adapter gets the mode once, here, so type must already be read from the intent by
        // this point.
        adapter?.setType(type)
        rv_bill_info.adapter = adapter
        showLoading()
        tv_time.text = time
        // Bill mode hides the settlement view and prefixes the amount with a yen sign; the other
        // mode adds a plus sign and the points label, e.g. money "30" shows "+30积分".
        if (type == 0) {
            tv_settlement.visibility = View.GONE
            tv_total_income.text = "¥$money"
        } else {
            tv_settlement.visibility = View.VISIBLE
            tv_total_income.text = "+$money" + "积分"
        }
        getData()
    }

    private fun getData() {
        if (type == 0) {
            getBillInfo()
        } else {
            getBuyAloneScriptDetails()
        }
    }

    private fun getBuyAloneScriptDetails() {
        val params = MD5Util.getPublicParams()
        // Purchase details are queried by the date passed in as time, while bill info is queried
        // by id.
        params["queryDate"] = time
        params["pageNum"] = pagerNum
        params["pageSize"] = pagerSize
        mPresenter.getBuyAloneScriptDetail(params)
    }

    private fun getBillInfo() {
        val params = MD5Util.getPublicParams()
        params["id"] = id
        params["pageNum"] = pagerNum
        params["pageSize"] = pagerSize
        mPresenter.getBillInfo(params)
    }

    override fun initDatas() {
        type = intent.getIntExtra("jumpType", 0)
        // The id arrives as an Int extra and is widened to Long for the request parameters.
        id = intent.getIntExtra(INTENT_ID, 0).toLong()
        money = intent.getStringExtra("money")
        time = intent.getStringExtra("time")
    }

    override fun layoutId(): Int {
        return R.layout.activity_bill_info
    }

    companion object {
        private const val INTENT_ID = "id"
        fun startBillInfo(
            context: Context?,
            id: Int?,
            time: String?,
            money: String?
        ) {
            // This entry point always sets jumpType 0, so it only opens the bill mode.
            val intent = Intent(context, BillInfoActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            intent.putExtra("jumpType", 0) // 跳转类型，0 账单详情
            intent.putExtra("time", time)
            intent.putExtra("money", money)
            context?.startActivity(intent)
        }
    }

    override fun setBillInfo(data: DataObject<ArrayList<BillInfoBean>>?) {
        hideLoading()
        // Null or empty content marks paging as finished and leaves the rows already shown
        // untouched.
        if (data?.content == null) {
            srl.setNoMoreData(true)
            return
        } else if (data.content.size == 0) {
            srl.setNoMoreData(true)
            return
        }
        adapter?.let {
            // Page 1 replaces the rows, so a refresh drops stale entries; later pages append.
            if (pagerNum == 1) {
                it.setData(data.content)
            } else {
                it.addData(data.content)
            }
        }
    }

    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    override fun hideLoading() {
        // Both indicators are finished because the callbacks do not track whether a refresh or a
        // load-more started the request.
        closeRefresh()
        dismissLoadingDialog()
    }

    private fun closeRefresh() {
        srl.finishLoadMore()
        srl.finishRefresh()
    }

    override fun onError(throwable: Throwable?) {
        hideLoading()
        // A failed load-more asks for the same page again next time.
        if (pagerNum > 1) pagerNum--
        toast(getString(R.string.network_err))
    }

    override fun initPresenter(): BillInfoPresenter {
        return BillInfoPresenter()
    }

    override fun setBuyAloneScriptDetail(data: DataObject<ArrayList<BuyAloneScriptDetailsBean>>) {
        hideLoading()
        // A non-empty page is replaced or appended the same way as in bill mode; anything else
        // marks paging as finished.
        if (data.content != null && data.content.size != 0) {
            if (data.content.size == 0) {
                srl.setNoMoreData(true)
                return
            }
            adapter?.let {
                if (pagerNum == 1) {
                    it.setDetailsData(data.content)
                } else {
                    it.addDetailsData(data.content)
                }
            }
        } else {
            srl.setNoMoreData(true)
        }
    }
}
