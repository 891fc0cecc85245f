/*
 * Submits a new wish: the request map goes to the lazily created model, and the base execution
 * helper hands the wrapped response back to the view's submitMakeWithRequest.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.MakeWishContract
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.entity.DataObject

class MakeWishPresenter : BamenPresenter<MakeWishContract.View>(), MakeWishContract.Presenter {

    private val model: MakeWishContract.Model by lazy { MakeWishModel() }

    override fun submitMakeWith(data: Map<String, Any?>) {
        execution(
            model.submitMakeWith(data),
            object : BamenPresenter.OnResult<Any> {
                override fun onResult(`object`: DataObject<Any>?) {
                    mView.submitMakeWithRequest(`object`)
                }
            }
        )
    }
}
