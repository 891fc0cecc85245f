package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.SelectGameContract
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.entity.DataObject

class SelectGamePresenter : BamenPresenter<SelectGameContract.View>(), SelectGameContract.Presenter {

    private val model: SelectGameContract.Model by lazy { SelectGameModel() }

    override fun getGameAll(date: Map<String, Any?>) {
        execution(
            model.getGameAll(date),
            object : BamenPresenter.OnResult<Any> {
                // The payload type is Any, so the view receives the game data untyped and must
                // cast it itself.
                override fun onResult(`object`: DataObject<Any>) {
                    mView.setGameAll(`object`)
                }
            }
        )
    }
}
