/*
 * Runs a keyword search over wishes and keeps a history of past keywords. SearchRecordAdapter
 * reads and shows keywords stored by SPUtils under the "makeWish" key. Each search adds its
 * keyword to that store and calls changeData so the list matches storage. getSearch shows the
 * loading dialog and hands the request to the presenter. The result comes back through setSearch,
 * or through onError on failure. Both hide the dialog and switch the screen between the history
 * views (rl_record_head, rv_record) and the result views (rv_search, v_hint).
 */
package com.lanberix.developerlibrary.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.MakeWishSearchAdapter
import com.lanberix.developerlibrary.adapter.SearchRecordAdapter
import com.lanberix.developerlibrary.mvp.contract.MakeWishSearchContract
import com.lanberix.developerlibrary.mvp.presenter.MakeWishSearchPresenter
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.dialog.BMDialogUtils
import com.drasalia.basecommonlib.dialog.BmCommonDialog
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.SPUtils

class MakeWishSearchActivity : BamenMvpActivity<MakeWishSearchPresenter>(), MakeWishSearchContract.View {
    companion object {

        /**
         * Launches the screen with a plain intent; it reads no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MakeWishSearchActivity::class.java))
        }
    }

    /**
     * Adapter for stored keywords; changeData is called after every SPUtils write so the list
     * shows the current storage.
     */
    private var adapter : SearchRecordAdapter? = null

    /**
     * Adapter for search results; filled or cleared only by setSearch.
     */
    private var searchAdapter : MakeWishSearchAdapter? = null

    /**
     * Picks the action by comparing the clicked view with views looked up by id; only the four
     * views registered in setEvents reach here.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.iv_record_delete)){
            BMDialogUtils.getDialogTwoBtn(this,"是否清空历史记录？","取消","确定",object : BmCommonDialog.OnDialogClickListener{
                override fun OnViewClick(dialog: BmCommonDialog?, index: Int) {
                    // Only index 3 clears storage, refreshes the adapter and hides the header; any
                    // other index does nothing here.
                    if (index == 3){
                        SPUtils.deleteRecording("makeWish")
                        adapter?.changeData()
                        val layout : RelativeLayout = findViewById(R.id.rl_record_head)
                        layout.visibility = View.GONE
                    }
                }

            }).show()
        }else if (v == findViewById<TextView>(R.id.tv_search)){
            val etSearch = findViewById<EditText>(R.id.et_search)
            // Trimming means input of only spaces counts as empty, so it gets the toast and no
            // request is sent.
            val keyword = etSearch.text.toString().trim()
            if (TextUtils.isEmpty(keyword)){
                toast("搜索许愿内容不能为空")
                return
            }
            getSearch(keyword)
            // The keyword is stored as soon as the request is sent, so a search that later fails
            // still stays in history.
            SPUtils.addRecording(keyword, "makeWish")
            adapter?.changeData()
        }else if (v == findViewById<ImageView>(R.id.iv_search_delete)){
            // setText fires the watcher from setEvents, which also hides v_hint; the lines below
            // set the same views directly.
            findViewById<EditText>(R.id.et_search).setText("")

            findViewById<ImageView>(R.id.iv_search_delete).visibility = View.GONE

            val layout : RelativeLayout = findViewById(R.id.rl_record_head)
            layout.visibility = View.VISIBLE

            findViewById<RecyclerView>(R.id.rv_record).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
        }else if (v == findViewById<ImageView>(R.id.iv_back)){
            finish()
        }
    }

    /**
     * Adds the keyword as "name" to the shared request parameters; the loading dialog shown here
     * is hidden in setSearch or onError.
     */
    private fun getSearch(name :String) {
        showLoading()
        val params = MD5Util.getPublicParams()
        params["name"] = name
        mPresenter.getSearch(params)
    }

    override fun setEvents() {
        // Watches the search box: text shows the clear button, and emptying it returns the screen
        // to the history view.
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()){
                    findViewById<ImageView>(R.id.iv_search_delete).visibility = View.VISIBLE
                }else{
                    findViewById<ImageView>(R.id.iv_search_delete).visibility = View.GONE

                    val layout : RelativeLayout = findViewById(R.id.rl_record_head)
                    layout.visibility = View.VISIBLE

                    findViewById<RecyclerView>(R.id.rv_record).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
                    findViewById<View>(R.id.v_hint).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Routes these four views to onClick; no other view on the screen reaches it.
        registerOnClick(arrayOf<View>(findViewById<ImageView>(R.id.iv_search_delete),findViewById<ImageView>(R.id.iv_record_delete),findViewById<TextView>(R.id.tv_search),findViewById<ImageView>(R.id.iv_back)))
    }

    override fun layoutId(): Int {
        return R.layout.activity_make_wish_search
    }

    override fun initViews() {
        super.initViews()
        // Flexbox lets the keyword items wrap across lines.
        findViewById<RecyclerView>(R.id.rv_record).layoutManager = FlexboxLayoutManager(this)
        adapter = SearchRecordAdapter("makeWish")
        findViewById<RecyclerView>(R.id.rv_record).adapter = adapter
        // The header shows only when stored keywords exist, e.g. a first visit with no history
        // hides it.
        if (adapter?.itemCount == 0){
            val layout : RelativeLayout = findViewById(R.id.rl_record_head)
            layout.visibility = View.GONE
        }else{
            val layout : RelativeLayout = findViewById(R.id.rl_record_head)
            layout.visibility = View.VISIBLE
        }

        adapter?.setItemClick(object : SearchRecordAdapter.OnItemClickListener {
            // Tapping a stored keyword fills the box and searches, but unlike tv_search it does
            // not store the keyword again.
            override fun onClick(search: String) {
                findViewById<EditText>(R.id.et_search).setText(search)
                getSearch(search)
            }
        })

        searchAdapter = MakeWishSearchAdapter()
        findViewById<RecyclerView>(R.id.rv_search).adapter = searchAdapter
    }

    override fun initPresenter(): MakeWishSearchPresenter {
        return MakeWishSearchPresenter()
    }

    /**
     * Status 1 counts as success; a null result or any other status shows the server message, or
     * network_err when the message is empty, and clears old results without changing which views
     * are visible.
     */
    override fun setSearch(data: DataObject<ArrayList<MakeWishListBean>>?) {
        hideLoading()
        if (data == null || data.status != 1){
            toast(if (data == null || data.msg.isEmpty()) getString(R.string.network_err) else data.msg)

            searchAdapter?.cleanData()
        }else{
            val layout : RelativeLayout = findViewById(R.id.rl_record_head)
            layout.visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_record).visibility = View.GONE
            // This is set again below; the final state depends on whether the content has items.
            findViewById<RecyclerView>(R.id.rv_search).visibility = View.VISIBLE
            // Null or empty content shows v_hint in place of the list, e.g. status 1 with zero
            // items leaves rv_search gone.
            if (data.content == null || data.content.size == 0){
                findViewById<View>(R.id.v_hint).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
            }else{
                findViewById<View>(R.id.v_hint).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_search).visibility = View.VISIBLE
                searchAdapter?.setData(data.content)
            }
        }
    }

    override fun initDatas() {
    }

    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * On a request error the loading dialog is hidden and earlier results stay on screen.
     */
    override fun onError(throwable: Throwable?) {
        hideLoading()
        toast(getString(R.string.network_err))
    }

}
