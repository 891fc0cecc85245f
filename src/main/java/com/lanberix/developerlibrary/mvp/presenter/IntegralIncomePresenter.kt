/*
 * Sends three independent queries, promote link, integral income and promote income, to a lazily
 * built IntegralIncomeModel through the inherited execution helper, and passes each DataObject to
 * its view setter. The parameter map may be null and is handed to the model as is.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.IntegralIncomeContract
import com.lanberix.developerlibrary.mvp.model.IntegralIncomeModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.IntegralIncomeBean
import com.drasalia.basecommonlib.bean.PromoteIncomeBean
import com.drasalia.basecommonlib.entity.DataObject

class IntegralIncomePresenter : BamenPresenter<IntegralIncomeContract.View>(), IntegralIncomeContract.Presenter {

    private val model: IntegralIncomeContract.Model by lazy { IntegralIncomeModel() }

    override fun getPromoteLink(data: Map<String, Any>?, isReload: Boolean,isLink: Boolean) {
        // isReload and isLink never reach the model: isReload goes to execution as its third
        // argument, and both flags come back to setPromoteLink along with the result.
        this.execution(model.getPromoteLink(data), object : OnResult<String> {
            override fun onResult(bean: DataObject<String>) {
                mView.setPromoteLink(bean, isReload,isLink)
            }
        }, isReload)
    }

    override fun getIntegralIncome(data: Map<String, Any>?) {
        this.execution(model.getIntegralIncome(data), object : OnResult<IntegralIncomeBean> {
            override fun onResult(`object`: DataObject<IntegralIncomeBean>) {
                mView.setIntegralIncome(`object`)
            }
        })
    }

    override fun getPromoteIncome(data: Map<String, Any>?) {
        this.execution(model.getPromoteIncome(data), object : OnResult<PromoteIncomeBean> {
            override fun onResult(`object`: DataObject<PromoteIncomeBean>) {
                mView.setPromoteIncome(`object`)
            }
        })
    }
}
