/*
 * Runs two bill queries through the inherited execution helper on a lazily built BillInfoModel:
 * getBillInfo delivers a list of BillInfoBean to setBillInfo, and getBuyAloneScriptDetail delivers
 * a list of BuyAloneScriptDetailsBean to setBuyAloneScriptDetail. The two calls are independent
 * and share only the model.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.BillInfoContract
import com.lanberix.developerlibrary.mvp.model.BillInfoModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.BillInfoBean
import com.drasalia.basecommonlib.bean.BuyAloneScriptDetailsBean
import com.drasalia.basecommonlib.entity.DataObject

import java.util.ArrayList

class BillInfoPresenter : BamenPresenter<BillInfoContract.View>(),BillInfoContract.Presenter {

    private val model : BillInfoContract.Model by lazy { BillInfoModel() }

    override fun getBillInfo(data: Map<String, Any?>) {
        this.execution(model.getBillInfo(data), object:OnResult<ArrayList<BillInfoBean>>{
            override fun onResult(`object`: DataObject<ArrayList<BillInfoBean>>?) {
                mView.setBillInfo(`object`)
            }
        })
    }

    override fun getBuyAloneScriptDetail(data: Map<String, Any?>) {
        this.execution(model.getBuyAloneScriptDetail(data), object:OnResult<ArrayList<BuyAloneScriptDetailsBean>>{
            // Unlike the getBillInfo callback, this one declares its DataObject as non-null.
            override fun onResult(`object`: DataObject<ArrayList<BuyAloneScriptDetailsBean>>) {
                mView.setBuyAloneScriptDetail(`object`)
            }
        })
    }


}
