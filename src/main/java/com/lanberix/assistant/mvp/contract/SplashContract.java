package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

public interface SplashContract {

    interface View extends BamenView {

        void setConfigData(DataObject<SingleKeyBean> singleKeyBean);

        void requestConfigError(Throwable throwable);

        void setReviewData(DataObject<SingleKeyBean> singleKeyBean);

        void requestReviewError(Throwable throwable);
    }

    interface Presenter {

        void getConfigData(String baseUrl);

        void getReviewData(String baseUrl);
    }

    interface Model {

        Flowable<DataObject<SingleKeyBean>> getSingleKeyData(String key, String baseUrl);
    }
}
