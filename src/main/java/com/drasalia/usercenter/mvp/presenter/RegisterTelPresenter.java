/*
 * Runs the phone binding requests from RegisterTelModel and turns each reply into a numbered
 * callback on the view. Every public method hands its Flowable and a fixed code to the private
 * request helper. That helper reports status 1 as registerCallBack with the code, and any other
 * status as onError carrying the server's message.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.usercenter.mvp.contract.RegisterTelContract;
import com.drasalia.usercenter.mvp.model.RegisterTelModel;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * 绑定或更换手机号：手机号可用回调 4，验证码已发送回调 1，绑定成功回调 12
 */
public class RegisterTelPresenter extends BamenPresenter<RegisterTelContract.View> implements RegisterTelContract.Presenter {

    private final RegisterTelContract.Model model = new RegisterTelModel();

    @Override
    public void checkPhone(Map<String, Object> params) {
        request(model.checkPhone(params), 4);
    }

    @Override
    public void send2Mobile(Map<String, Object> params) {
        request(model.send2Mobile(params), 1);
    }

    @Override
    public void bindPhone(Map<String, Object> params) {
        request(model.bindPhone(params), 12);
    }

    @Override
    public void moreBinding(Map<String, Object> params) {
        // Shares code 12 with bindPhone, so the view cannot tell these two successes apart by the
        // code alone.
        request(model.moreBinding(params), 12);
    }

    private void request(Flowable<DataObject> flowable, int type) {
        execution(flowable, (DataObject object) -> {
            if (object.getStatus() == 1) {
                mView.registerCallBack(type);
            } else {
                mView.onError(new Throwable(object.getMsg()));
            }
        }, true);
    }
}
