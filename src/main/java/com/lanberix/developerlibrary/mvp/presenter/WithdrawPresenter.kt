/*
 * Presenter for the withdrawal screen. Each method passes the caller's request map to the lazily
 * created model. It then hands the resulting DataObject, which may be null, to the matching view
 * callback. Setting the default account is the one call with empty callbacks, so the view gets no
 * result for it.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.WithdrawContract
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.bean.WithdrawPageBean
import com.drasalia.basecommonlib.entity.DataObject

import java.util.ArrayList

class WithdrawPresenter : BamenPresenter<WithdrawContract.View>(),
    WithdrawContract.Presenter {

    /**
     * Built by createModel on first use, so no model exists until one of the request methods runs.
     */
    private val model: WithdrawContract.Model by lazy {
        createModel()
    }

    override fun getWithdrawPage(map: Map<String, Any>) {
        execution(model.getWithdrawPage(map) , object :
            OnResult<WithdrawPageBean> {
            override fun onResult(data: DataObject<WithdrawPageBean>?) {
                mView.setWithdrawPage(data)
            }
        } ,true)
    }

    override fun getAccountList(map: Map<String, Any>) {
        execution(model.getAccountList(map) , object :
            OnResult<ArrayList<WithdrawAccountBean>> {
            override fun onResult(data: DataObject<ArrayList<WithdrawAccountBean>>?) {
                mView.setAccountList(data)
            }
        } ,true)
    }

    override fun setAccountDefault(map: Map<String, Any>) {
        // The result is not reported to the view
        execution(model.setAccountDefault(map) , { } , { } , false)
    }

    override fun withdrawApply(map: Map<String, Any>) {
        execution(model.withdrawApply(map) , object : OnResult<Any> {
            override fun onResult(data: DataObject<Any>?) {
                mView.withdrawApplicationResult(data)
            }
        } ,true)
    }
}
