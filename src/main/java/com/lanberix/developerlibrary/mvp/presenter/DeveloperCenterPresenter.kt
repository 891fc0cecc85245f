/*
 * Sends three independent queries, income, promote link and promote income, to a lazily built
 * DeveloperCenterModel through the inherited execution helper and routes each DataObject to the
 * matching view setter. The income and link requests take a parameter map; the promote-income
 * request takes a single String.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.DeveloperCenterContract
import com.lanberix.developerlibrary.mvp.model.DeveloperCenterModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.DeveloperIncomeBean
import com.drasalia.basecommonlib.bean.SingleKeyBean
import com.drasalia.basecommonlib.entity.DataObject

class DeveloperCenterPresenter : BamenPresenter<DeveloperCenterContract.View>(),DeveloperCenterContract.Presenter {

    private val model : DeveloperCenterContract.Model by lazy { DeveloperCenterModel() }

    override fun getDeveloperIncome(data: Map<String, Any?>) {
        this.execution(model.getDeveloperIncome(data), object:OnResult<DeveloperIncomeBean> {
            override fun onResult(`object`: DataObject<DeveloperIncomeBean>) {
                mView.setDeveloperIncome(`object`)
            }
        })
    }

    override fun getPromoteLink(data: Map<String, Any?>) {
        // Passes true as execution's third argument, which the other two calls leave out, and
        // forwards the result only when it is non-null.
        this.execution(model.getPromoteLink(data), object : OnResult<String> {
            override fun onResult(`object`: DataObject<String>?) {
                `object`?.apply {
                    mView.setPromoteLink(this)
                }
            }
        },true)
    }

    override fun getPromoteIncome(data: String) {
        this.execution(model.getPromoteIncome(data), object : OnResult<SingleKeyBean> {
            override fun onResult(`object`: DataObject<SingleKeyBean>) {
                mView.setPromoteIncome(`object`)
            }
        })
    }
}
