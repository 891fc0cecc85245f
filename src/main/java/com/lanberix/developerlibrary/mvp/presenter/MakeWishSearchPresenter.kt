/*
 * Runs a wish search through a lazily created model. The result list has the same MakeWishListBean
 * shape the list screen uses and goes to the view's setSearch.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.MakeWishSearchContract
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject

class MakeWishSearchPresenter : BamenPresenter<MakeWishSearchContract.View>(), MakeWishSearchContract.Presenter {

    private val model: MakeWishSearchContract.Model by lazy { MakeWishSearchModel() }

    /**
     * The search parameters are passed on as given; no paging or filtering happens in this
     * presenter.
     */
    override fun getSearch(data: Map<String, Any?>) {

        execution(
            model.getSearch(data),
            object : BamenPresenter.OnResult<ArrayList<MakeWishListBean>> {
                override fun onResult(`object`: DataObject<ArrayList<MakeWishListBean>>?) {
                    mView.setSearch(`object`)
                }
            }
        )
    }
}
