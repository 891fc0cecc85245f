/*
 * Fetches the wish list through a lazily created model. The base execution helper passes the
 * wrapped list, unchanged, to the view's setMakeWishList.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.MakeWishListContract
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject

class MakeWishListPresenter : BamenPresenter<MakeWishListContract.View>(), MakeWishListContract.Presenter {

    private val model: MakeWishListContract.Model by lazy { MakeWishListModel() }

    override fun getMakeWishList(data: Map<String, Any?>) {

        execution(
            model.getMakeWishList(data),
            object : BamenPresenter.OnResult<ArrayList<MakeWishListBean>> {
                // The parameter is nullable, so the view setter has to accept a null DataObject.
                override fun onResult(`object`: DataObject<ArrayList<MakeWishListBean>>?) {
                    mView.setMakeWishList(`object`)
                }
            }
        )
    }
}
