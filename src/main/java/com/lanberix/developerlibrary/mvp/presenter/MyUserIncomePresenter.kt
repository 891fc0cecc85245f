/*
 * Requests the current user's income summary through a lazily created model. The base execution
 * helper hands the wrapped UserIncomeBean to the view's setUserIncome.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.MyUserIncomeContract
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.UserIncomeBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util

class MyUserIncomePresenter : BamenPresenter<MyUserIncomeContract.View>(), MyUserIncomeContract.Presenter {

    private val model: MyUserIncomeContract.Model by lazy { MyUserIncomeModel() }

    override fun getUserIncome() {

        // Takes no input from the caller: the request carries only the shared public params from
        // MD5Util.
        execution(
            model.getUserIncome(MD5Util.getPublicParams()),
            object : BamenPresenter.OnResult<UserIncomeBean> {
                override fun onResult(`object`: DataObject<UserIncomeBean>?) {
                    mView.setUserIncome(`object`)
                }
            }
        )
    }
}
