/*
 * Submits authentication data: the caller's params go to the model unchanged, and the inherited
 * execution helper receives the resulting Flowable with a callback that passes the raw DataObject
 * to authenticateResult.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.usercenter.mvp.contract.AuthenticateContract;
import com.drasalia.usercenter.mvp.model.AuthenticateModel;

import java.util.Map;

public class AuthenticatePresenter extends BamenPresenter<AuthenticateContract.View> implements AuthenticateContract.Presenter {

    private AuthenticateContract.Model model = new AuthenticateModel();

    @Override
    public void authenticate(Map<String, Object> params) {
        execution(model.authenticate(params), (DataObject dataBeanObject) -> mView.authenticateResult(dataBeanObject));
    }
}
