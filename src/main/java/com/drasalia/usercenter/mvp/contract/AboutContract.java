/*
 * Splits the version check into three roles: the Presenter takes the request params, the Model
 * returns the server reply as a Flowable, and the View receives that reply.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * 关于：检查新版本
 */
public interface AboutContract {

    interface View extends BamenView {
        void setVersion(DataObject<VersionInfoBean> object);
    }

    interface Presenter {
        void getVersion(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<VersionInfoBean>> getVersion(Map<String, Object> params);
    }
}
