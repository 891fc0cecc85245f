/*
 * Lists wishes in pages of 20 with pull-to-refresh and load-more, and opens a search screen from
 * the action bar. setEvents wires the views and asks for page 1. Each answer comes back to
 * setMakeWishList or onError, and both call hideLoading, which dismisses the dialog and ends both
 * pull gestures. pagerNum is the only paging state: refresh sets it to 1, load-more raises it, and
 * a failed load-more lowers it again.
 */
package com.lanberix.developerlibrary.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.MakeWishAdapter
import com.lanberix.developerlibrary.mvp.contract.MakeWishListContract
import com.lanberix.developerlibrary.mvp.presenter.MakeWishListPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.widget.BaseActionBar
import java.util.ArrayList

/**
 * @描述 许愿厅列表
 */
class MakeWishListActivity : BamenMvpActivity<MakeWishListPresenter>(), MakeWishListContract.View {

    /**
     * Page last requested. At 1, setMakeWishList replaces the rows; higher values append to them.
     */
    private var pagerNum = 1
    private val pagerSize = 20
    private var adapter: MakeWishAdapter? = null

    override fun setEvents() {
        val actionBar: BaseActionBar = findViewById(R.id.action_bar)
        actionBar.setActionBarBackgroundColor("#ffffff")
        actionBar.setBackBtnResource(R.drawable.back_black)
        actionBar.setMiddleTitle(R.string.make_with_list, "#000000")
        actionBar.backBtn.setOnClickListener({ finish() })
        actionBar.setRightBtnResource(R.drawable.ic_search)
        actionBar.rightBtn.setOnClickListener({ MakeWishSearchActivity.start(this) })
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        srl.setOnLoadMoreListener {
            pagerNum++
            requestMakeWishList()
        }
        srl.setOnRefreshListener {
            pagerNum = 1
            requestMakeWishList()
        }
        adapter = MakeWishAdapter()
        val rv: RecyclerView = findViewById(R.id.rv_game)
        rv.adapter = adapter
        // The dialog is shown only for this first load; requests started later by the gestures
        // show no dialog.
        showLoading()
        requestMakeWishList()
    }

    /**
     * Sends the public params plus the paging values only, with no name filter.
     */
    private fun requestMakeWishList() {
        val map = MD5Util.getPublicParams()
        map.put("pageNum", pagerNum)
        map.put("pageSize", pagerSize)
        mPresenter.getMakeWishList(map)
    }

    override fun initPresenter(): MakeWishListPresenter {
        return MakeWishListPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.activity_make_wish_list
    }

    /**
     * A null data object or any status other than 1 counts as a failure.
     */
    override fun setMakeWishList(data: DataObject<ArrayList<MakeWishListBean>>?) {
        hideLoading()
        if (data != null && 1 == data.status) {
            // Null content is treated as the end of the list: load-more stops and the current rows
            // stay.
            if (data.content == null) {
                val srl = findViewById<SmartRefreshLayout>(R.id.srl)
                srl.setNoMoreData(true)
            } else if (data.content.size == 0) {
                // An empty first page shows the hint in place of the list. An empty later page
                // keeps the earlier rows and only stops load-more.
                if (pagerNum == 1) {
                    val tvHint: TextView = findViewById(R.id.tv_hint)
                    tvHint.visibility = View.VISIBLE
                    val rvGame: RecyclerView = findViewById(R.id.rv_game)
                    rvGame.visibility = View.GONE
                }
                val srl = findViewById<SmartRefreshLayout>(R.id.srl)
                srl.setNoMoreData(true)
            } else {
                val tvHint: TextView = findViewById(R.id.tv_hint)
                tvHint.visibility = View.GONE
                val rvGame: RecyclerView = findViewById(R.id.rv_game)
                rvGame.visibility = View.VISIBLE
                if (adapter != null) {
                    if (pagerNum == 1) {
                        adapter!!.setData(data.content)
                    } else {
                        adapter!!.addData(data.content)
                    }
                }
            }
        } else {
            // A failure steps a load-more page back, for example from 3 to 2. The toast uses the
            // server's msg when it has one, and otherwise network_err.
            if (pagerNum > 1) pagerNum--
            toast(if (data != null && data.msg.isNotEmpty()) data.msg else getString(R.string.network_err))
        }
    }

    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    /**
     * Also ends refresh and load-more, so every path that hides the dialog closes the gestures
     * too.
     */
    override fun hideLoading() {
        dismissLoadingDialog()
        closeRefresh()
    }

    private fun closeRefresh() {
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        srl.finishLoadMore()
        srl.finishRefresh()
    }

    override fun onError(throwable: Throwable?) {
        hideLoading()
        // A failed load-more asks for the same page again next time.
        if (pagerNum > 1) pagerNum--
        toast(getString(R.string.network_err))
    }

    companion object {
        /**
         * Takes no extras, and the list always starts at page 1.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MakeWishListActivity::class.java))
        }
    }
}
