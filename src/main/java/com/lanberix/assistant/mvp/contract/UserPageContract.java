package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.base.RunModeView;
import com.drasalia.basecommonlib.bean.UserInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;

public interface UserPageContract {

    interface View extends BamenView, RunModeView {
        void setUserInfo(DataObject<UserInfoBean> data);

        void onUserInfoError(Throwable throwable);
    }
}
