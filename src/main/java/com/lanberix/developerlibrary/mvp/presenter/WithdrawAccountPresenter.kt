/*
 * Lists and removes withdraw accounts through a lazily created model, using the base execution
 * helper for both requests. Each wrapped result goes straight to its view method. Nothing here
 * reloads the list after a removal.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.WithdrawAccountContract
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.entity.DataObject

class WithdrawAccountPresenter : BamenPresenter<WithdrawAccountContract.View>(), WithdrawAccountContract.Presenter {

    private val model: WithdrawAccountContract.Model by lazy { WithdrawAccountModel() }

    override fun getAccountList(map: Map<String, Any?>) {

        execution(
            model.getAccountList(map),
            object : BamenPresenter.OnResult<ArrayList<WithdrawAccountBean>> {
                override fun onResult(`object`: DataObject<ArrayList<WithdrawAccountBean>>?) {
                    mView.setAccountList(`object`)
                }
            }
        )
    }

    /**
     * The map goes to the model unchanged; this presenter adds no parameters of its own.
     */
    override fun removeAccount(map: Map<String, Any?>) {
        execution(
            model.removeAccount(map),
            object : BamenPresenter.OnResult<Any> {
                override fun onResult(`object`: DataObject<Any>?) {
                    mView.removeAccountRequest(`object`)
                }
            }
        )
    }

}
