/*
 * Shows the wish details for one game, named by the gameName extra, as a paged list with
 * pull-to-refresh and load-more. Each request goes from requestMakeWishDetails to the presenter.
 * It comes back in setMakeWishDetails or onError, and both end the loading dialog and the pull
 * gestures through closeRefresh. pageNum is the shared paging state: refresh resets it to 1,
 * load-more raises it, and a failed load-more lowers it again. Praise taps from the adapter go
 * straight to the presenter.
 */
package com.lanberix.developerlibrary.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.MakeWishDetailsAdapter
import com.lanberix.developerlibrary.mvp.contract.MakeWishDetailsContract
import com.lanberix.developerlibrary.mvp.presenter.MakeWishDetailsPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.widget.BaseActionBar

/**
 * @描述 许愿厅详情界面
 */
@Route(path = "/developer/MakeWishDetailsActivity")
class MakeWishDetailsActivity : BamenMvpActivity<MakeWishDetailsPresenter>(),
    MakeWishDetailsContract.View, MakeWishDetailsAdapter.OnMakeWishDetailsPraiseListener {

    private var adapter: MakeWishDetailsAdapter? = null
    @JvmField
    var name = ""
    /**
     * Page last requested, starting at 1. Page 1 replaces the adapter's rows and any higher page
     * appends to them.
     */
    var pageNum = 1
    override fun initDatas() {
        val actionBar: BaseActionBar = findViewById(R.id.action_bar)
        actionBar.setActionBarBackgroundColor("#ffffff")
        actionBar.setBackBtnResource(R.drawable.back_black)
        actionBar.setMiddleTitle(R.string.make_with_details, "#000000")
        actionBar.backBtn.setOnClickListener({ finish() })
        // The activity needs a gameName extra, as start puts in; without it the !! throws during
        // setup.
        name = intent.getStringExtra("gameName")!!
        val tv: TextView = findViewById(R.id.tv_name)
        tv.text = name
        adapter = MakeWishDetailsAdapter()
        adapter?.setOnMakeWishDetailsPraiseListener(this)
        val makeWishBtn: TextView = findViewById(R.id.tv_makewish)
        // Opens the wish form for this same game, passing listShow as false.
        makeWishBtn.setOnClickListener {
            ARouter.getInstance().build("/developer/MakeWishActivity")
                .withBoolean("listShow", false).withString("gameName", name).navigation()
        }
        // The list's change animations are turned off below, so a changed row redraws in place
        // instead of cross-fading. The cast expects the RecyclerView's animator to be a
        // SimpleItemAnimator.
        val rv: RecyclerView = findViewById(R.id.rv_make_with)
        rv.adapter = adapter
        (rv.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        srl.setOnRefreshListener {
            pageNum = 1
            requestMakeWishDetails()
        }
        srl.setOnLoadMoreListener {
            pageNum++
            requestMakeWishDetails()
        }
        // The first load, for page 1, runs only after the listeners and the adapter are in place.
        requestMakeWishDetails()
    }

    /**
     * Every call shows the loading dialog, and closeRefresh dismisses it when the answer or error
     * arrives. It asks for pages of 20 rows, filtered by name.
     */
    private fun requestMakeWishDetails() {
        showLoading()
        val map = MD5Util.getPublicParams()
        map.put("name", name)
        map.put("pageNum", pageNum)
        map.put("pageSize", 20)
        mPresenter.getMakeWishDetails(map)
    }

    override fun initPresenter(): MakeWishDetailsPresenter {
        return MakeWishDetailsPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.activity_make_wish_details
    }

    /**
     * Status 1 means success. A success with null content leaves the list as it is and only ends
     * the gestures.
     */
    override fun setMakeWishDetails(data: DataObject<MakeWishDetailsBean>) {
        if (data.status == 1) {
            if (data.content != null) {
                // The total is only written when positive, so a count of zero leaves the layout's
                // own text.
                if (data.content.userNum > 0) {
                    val tvTotal: TextView = findViewById(R.id.tv_total)
                    tvTotal.text = data.content.userNum.toString() + "人许愿"
                }
                // An empty page 1 swaps the list for the hint. An empty later page, say page 4,
                // keeps the rows of pages 1 to 3 and only shuts off load-more.
                if (data.content.wishDetailsVos.size == 0) {
                    if (pageNum == 1) {
                        val tvHint = findViewById<TextView>(R.id.tv_hint)
                        tvHint.visibility = View.VISIBLE
                        val rvMakeWith: RecyclerView = findViewById(R.id.rv_make_with)
                        rvMakeWith.visibility = View.GONE
                    }
                    val srl = findViewById<SmartRefreshLayout>(R.id.srl)
                    srl.setNoMoreData(true)
                } else {
                    // A non-empty page clears the no-more-data state, so load-more works again
                    // after a refresh.
                    val srl = findViewById<SmartRefreshLayout>(R.id.srl)
                    srl.setNoMoreData(false)
                    val tvHint = findViewById<TextView>(R.id.tv_hint)
                    tvHint.visibility = View.GONE
                    val rvMakeWith: RecyclerView = findViewById(R.id.rv_make_with)
                    rvMakeWith.visibility = View.VISIBLE
                    if (adapter != null) {
                        if (pageNum == 1) {
                            adapter!!.setData(data.content.wishDetailsVos)
                        } else {
                            adapter!!.addData(data.content.wishDetailsVos)
                        }
                    }
                }
            }
            closeRefresh(true)
        } else {
            // For example, a load-more for page 3 that fails sets pageNum back to 2, so the next
            // load-more asks for 3 again; page 1 never drops below 1.
            if (pageNum > 1) pageNum--
            toast(if (TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
            closeRefresh(false)
        }
    }

    /**
     * Finishes both gestures, because one handler serves both refresh and load-more; state marks
     * the gesture as succeeded or failed.
     */
    private fun closeRefresh(state: Boolean) {
        hideLoading()
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        srl.finishRefresh(state)
        srl.finishLoadMore(state)
    }

    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    override fun onError(throwable: Throwable?) {
        closeRefresh(false)
        // A failed load-more asks for the same page again next time.
        if (pageNum > 1) pageNum--
        toast(getString(R.string.network_err))
    }

    /**
     * Passes the adapter's praise state and item id to the presenter; this method does not change
     * the row itself.
     */
    override fun onPraise(praiseState: Int, id: Int) {
        mPresenter.praiseDetails(praiseState, id)
    }

    companion object {
        /**
         * Only the list item's name goes into the Intent, under the gameName key that initDatas
         * reads.
         */
        fun start(context: Context, listBean: MakeWishListBean) {
            context.startActivity(Intent(context, MakeWishDetailsActivity::class.java).apply {
                putExtra("gameName", listBean.name)
            })
        }
    }
}
