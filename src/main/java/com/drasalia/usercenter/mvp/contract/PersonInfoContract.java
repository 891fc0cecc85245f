/*
 * Declares the avatar flow between View, Presenter and Model. Each Model call returns a Flowable
 * of DataObject, and findTokenByUserInfo yields a UserDetailBean, the type changeAvatar takes.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.UploadInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * 头像：取上传凭证、上传、保存，再取新的资料
 */
public interface PersonInfoContract {

    interface View extends BamenView {
        void uploadImg(String objectKey);

        void onUploadImgFailure();

        void updateHeadSuccess();

        void changeAvatar(LoginBean.UserDetailBean userDetail);
    }

    interface Presenter {
        void getUploadInfo(Map<String, Object> params);

        /**
         * This call takes a local path rather than params, and the Model has no upload method to
         * match it.
         */
        void uploadUserHead(String path);

        void modifyAvatar(Map<String, Object> params);

        void findTokenByUserInfo(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<UploadInfoBean>> getUploadInfo(Map<String, Object> params);

        Flowable<DataObject> modifyAvatar(Map<String, Object> params);

        Flowable<DataObject<LoginBean.UserDetailBean>> findTokenByUserInfo(Map<String, Object> params);
    }
}
