/*
 * Requests developer level information from a lazily built DeveloperLevelModel through the
 * inherited execution helper and passes the resulting DataObject holding a list of LevelBean to
 * the view's setDeveloperLevelInfo. The parameter map is handed to the model unchanged.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.DeveloperLevelContract
import com.lanberix.developerlibrary.mvp.model.DeveloperLevelModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.LevelBean
import com.drasalia.basecommonlib.entity.DataObject

import java.util.ArrayList

class DeveloperLevelPresenter : BamenPresenter<DeveloperLevelContract.View>(),DeveloperLevelContract.Presenter {

    private val model : DeveloperLevelContract.Model by lazy { DeveloperLevelModel() }

    override fun getDeveloperLevelInfo(data: Map<String, Any?>) {
        this.execution(model.getDeveloperLevelInfo(data), object:OnResult<ArrayList<LevelBean> > {
            override fun onResult(`object`: DataObject<ArrayList<LevelBean>>) {
                mView.setDeveloperLevelInfo(`object`)
            }
        })
    }

}
