/*
 * Fetches version info for the about screen by giving the inherited execution helper the model's
 * Flowable and a callback that forwards the result to setVersion.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.usercenter.mvp.contract.AboutContract;
import com.drasalia.usercenter.mvp.model.AboutModel;

import java.util.Map;

public class AboutPresenter extends BamenPresenter<AboutContract.View> implements AboutContract.Presenter {
    private AboutContract.Model model = new AboutModel();

    @Override
    public void getVersion(Map<String, Object> params) {
        execution(model.getVersion(params), versionInfoBeanDataObject -> mView.setVersion(versionInfoBeanDataObject));
    }
}
