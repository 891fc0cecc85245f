/*
 * Requests authentication info with MD5Util.getPublicParams() as its only request map, so callers
 * pass no parameters. The result goes to setAuthenticateInfo through the inherited execution
 * helper.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.usercenter.mvp.contract.AuthenticateInfoContract;
import com.drasalia.usercenter.mvp.model.AuthenticateInfoModel;

public class AuthenticateInfoPresenter extends BamenPresenter<AuthenticateInfoContract.View> implements AuthenticateInfoContract.Presenter {

    private AuthenticateInfoContract.Model model = new AuthenticateInfoModel();

    @Override
    public void getAuthenticateInfo() {
        execution(model.getAuthenticateInfo(MD5Util.getPublicParams()), dataBeanObject -> mView.setAuthenticateInfo(dataBeanObject), true);
    }
}
