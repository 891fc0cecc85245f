/*
 * Groups the three roles of the login flow. The Model returns login and token-refresh responses as
 * Flowables, the Presenter starts those calls, and the View receives each wrapped response through
 * its matching callback.
 */
package com.drasalia.basecommonlib.mvp.contract;

import android.content.Context;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.RefreshTokenInfo;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface LoginServiceContract {


    interface View extends BamenView{


        void login(DataObject<LoginBean> loginBean);

        void refreshToken(DataObject<RefreshTokenInfo> refreshTokenInfoDataObject);
    }


    interface Presenter{

        void login(Map<String, Object> parms);

        void refreshToken(Context context,String token);

    }

    interface Model{


        Flowable<DataObject<LoginBean>> login(Map<String, Object> parms);


        Flowable<DataObject<RefreshTokenInfo>> refreshToken(String refreshToken);

    }
}
