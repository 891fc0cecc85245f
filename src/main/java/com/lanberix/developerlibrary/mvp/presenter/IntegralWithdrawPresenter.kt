/*
 * Forwards integral-withdraw screen requests to a lazily created model, and the base execution
 * helper hands each wrapped result back to the view. The page, account-list and withdraw-apply
 * results each reach a matching view setter. The set-default call passes empty callbacks, so its
 * outcome never reaches the view.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.IntegralWithdrawContract
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.IntegralWithdrawPageBean
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.entity.DataObject

class IntegralWithdrawPresenter : BamenPresenter<IntegralWithdrawContract.View>(), IntegralWithdrawContract.Presenter {

    /**
     * Created on the first request and then shared by every later call on this presenter.
     */
    private val model: IntegralWithdrawContract.Model by lazy { IntegralWithdrawModel() }

    override fun getIntegralWithdrawPage(data: Map<String, Any?>) {

        execution(
            model.getIntegralWithdrawPage(data),
            object : BamenPresenter.OnResult<IntegralWithdrawPageBean> {
                override fun onResult(`object`: DataObject<IntegralWithdrawPageBean>) {
                    // The presenter checks no status itself; the DataObject goes to the view
                    // unchanged.
                    mView.setIntegralWithdrawPage(`object`)
                }
            },
            true
        )
    }

    override fun getAccountList(map: Map<String, Any?>) {

        execution(
            model.getAccountList(map),
            object : BamenPresenter.OnResult<ArrayList<WithdrawAccountBean>> {
                override fun onResult(`object`: DataObject<ArrayList<WithdrawAccountBean>>?) {
                    mView.setAccountList(`object`)
                }
            },
            true
        )
    }

    /**
     * Passes false as the last argument to execution, where the other three methods here pass
     * true.
     */
    override fun setAccountDefault(map: Map<String, Any?>) {

        execution(
            model.setAccountDefault(map),
            { },
            { },
            false
        )
    }

    override fun withdrawApply(map: Map<String, Any?>) {

        execution(
            model.integralWithdrawApply(map),
            object : BamenPresenter.OnResult<Any> {
                override fun onResult(`object`: DataObject<Any>?) {
                    mView.withdrawApplicationResult(`object`)
                }
            },
            true
        )
    }
}
