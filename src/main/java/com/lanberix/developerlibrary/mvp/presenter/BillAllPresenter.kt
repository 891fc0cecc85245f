/*
 * Forwards a bill query map to a lazily built BillAllModel through the inherited execution helper
 * and passes the resulting DataObject of BillAllBean, possibly null, straight to the view's
 * setBillAll.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.BillAllContract
import com.lanberix.developerlibrary.mvp.model.BillAllModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.BillAllBean
import com.drasalia.basecommonlib.entity.DataObject

class BillAllPresenter : BamenPresenter<BillAllContract.View>(),BillAllContract.Presenter {

    private val model : BillAllContract.Model by lazy { BillAllModel() }

    override fun getBillAll(data: Map<String, Any?>) {
        this.execution(model.getBillAll(data),object: OnResult<BillAllBean> {
            override fun onResult(`object`: DataObject<BillAllBean>?) {
                mView.setBillAll(`object`)
            }
        })
    }

}
