/*
 * Loads wish details and sends praise requests through a lazily created model, using the base
 * execution helper. Details go to the view's setMakeWishDetails, while praise results are dropped.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.MakeWishDetailsContract
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean
import com.drasalia.basecommonlib.entity.DataObject

class MakeWishDetailsPresenter : BamenPresenter<MakeWishDetailsContract.View>(), MakeWishDetailsContract.Presenter {

    private val model: MakeWishDetailsContract.Model by lazy { MakeWishDetailsModel() }

    override fun getMakeWishDetails(data: Map<String, Any?>) {

        execution(
            model.getMakeWishDetails(data),
            object : BamenPresenter.OnResult<MakeWishDetailsBean> {
                override fun onResult(`object`: DataObject<MakeWishDetailsBean>) {
                    mView.setMakeWishDetails(`object`)
                }
            }
        )
    }

    override fun praiseDetails(praiseState: Int, makeWishId: Int) {

        // Only one empty callback is given, so the view never sees the praise response;
        // praiseState and makeWishId go to the model as given.
        execution(
            model.praiseDetails(praiseState, makeWishId),
            { }
        )
    }

}
