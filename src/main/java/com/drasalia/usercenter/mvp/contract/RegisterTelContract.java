/*
 * Declares binding or replacing a phone number: checking the number, sending a code, binding, and
 * moreBinding, each a Presenter call backed by a Model Flowable of untyped DataObject. The View
 * has only one callback, registerCallBack, which tells the steps apart by an int.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * 绑定或更换手机号：校验手机号（回调 4）、发验证码（回调 1）、绑定（回调 12）
 */
public interface RegisterTelContract {

    interface View extends BamenView {
        void registerCallBack(int type);
    }

    interface Presenter {
        void checkPhone(Map<String, Object> params);

        void send2Mobile(Map<String, Object> params);

        void bindPhone(Map<String, Object> params);

        void moreBinding(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject> checkPhone(Map<String, Object> params);

        Flowable<DataObject> send2Mobile(Map<String, Object> params);

        Flowable<DataObject> bindPhone(Map<String, Object> params);

        Flowable<DataObject> moreBinding(Map<String, Object> params);
    }
}
