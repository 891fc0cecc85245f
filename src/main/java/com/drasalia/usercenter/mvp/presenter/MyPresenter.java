/*
 * Feeds the profile screen with app version, user info and points, each through the inherited
 * execution helper to a matching view setter.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.example.arouter.log.ALog;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.usercenter.mvp.contract.MyContract;
import com.drasalia.usercenter.mvp.model.MyModel;

import java.util.Map;

public class MyPresenter extends BamenPresenter<MyContract.View> implements MyContract.Presenter {

    private MyContract.Model model;

    public MyPresenter() {
        this.model = new MyModel();
    }

    @Override
    public void getVersion(Map<String, Object> map) {
        execution(model.getVersion(map), object -> mView.setVersion(object));
    }

    @Override
    public void getUserInfo(Map<String, Object> map) {
        // Only this call supplies its own error handler, which logs and stops the view's refresh,
        // and passes false as the helper's last argument.
        execution(model.getUserInfo(map), object -> mView.setUserInfo(object), e -> {
            ALog.i("登录失败");
            mView.closeRefresh();
        },false);
    }

    @Override
    public void getIntegral(Map<String, Object> map) {
        execution(model.getIntegral(map), object -> mView.setIntegral(object));
    }

}
