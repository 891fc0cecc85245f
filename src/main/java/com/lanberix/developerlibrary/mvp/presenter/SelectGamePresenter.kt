/*
 * Loads the full game list for selection through a lazily created model. The wrapped
 * List<AppItemBean> goes to the view's setGameAll.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.SelectGameContract
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.entity.AppItemBean
import com.drasalia.basecommonlib.entity.DataObject

class SelectGamePresenter : BamenPresenter<SelectGameContract.View>(), SelectGameContract.Presenter {

    private val model: SelectGameContract.Model by lazy { SelectGameModel() }

    override fun getGameAll(data: Map<String, Any?>) {
        execution(
            model.getGameAll(data),
            object : BamenPresenter.OnResult<List<AppItemBean>> {
                // The parameter is declared non-null here, while the other presenters in this
                // package mostly take a nullable one.
                override fun onResult(`object`: DataObject<List<AppItemBean>>) {
                    mView.setGameAll(`object`)
                }
            }
        )
    }
}
