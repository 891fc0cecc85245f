/*
 * Forwards an add-account request map to a lazily built AccountAddModel through the inherited
 * execution helper, and hands the DataObject given to the callback, possibly null, to the view's
 * addAccountResult.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.AccountAddContract
import com.lanberix.developerlibrary.mvp.model.AccountAddModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.entity.DataObject

class AccountAddPresenter : BamenPresenter<AccountAddContract.View>(), AccountAddContract.Presenter {

    private val model: AccountAddContract.Model by lazy { AccountAddModel() }

    override fun addAccount(data: Map<String, Any?>) {
        this.execution(model.addAccount(data), object : OnResult<Any> {
            override fun onResult(`object`: DataObject<Any>?) {
                mView.addAccountResult(`object`)
            }
        })
    }

}
