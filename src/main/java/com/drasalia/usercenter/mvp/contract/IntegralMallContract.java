/*
 * Covers the points mall: loading the mall page, exchanging points for a VIP level, reading the
 * sign-in reward details and signing in. Each Presenter call has a matching Model Flowable and a
 * View callback that gets the DataObject reply.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.IntegralMallBean;
import com.drasalia.basecommonlib.bean.SignInRewardDetailBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface IntegralMallContract {

    interface View extends BamenView {
        void setIntegralMall(DataObject<IntegralMallBean> object);

        /**
         * type: the VIP type exchanged (0 CIP, 1 VIP, 2 SVIP)
         */
        void exchangeVipResult(DataObject<Object> object, int type);

        void setSignRewardInDetail(DataObject<SignInRewardDetailBean> object);

        /**
         * content: the points the sign-in gave
         */
        void signInResult(DataObject<Integer> object);
    }

    interface Presenter {
        void getIntegralMall(Map<String, Object> map);

        /**
         * Unlike the other Presenter calls, this one takes plain ints rather than a params map;
         * the Model's exchangeVip takes a map.
         */
        void exchangeVip(int id, int number, int type);

        void getSignRewardInDetail(Map<String, Object> map);

        void signIn(Map<String, Object> map);
    }

    interface Model {
        Flowable<DataObject<IntegralMallBean>> getIntegralMall(Map<String, Object> params);

        Flowable<DataObject<Object>> exchangeVip(Map<String, Object> params);

        Flowable<DataObject<SignInRewardDetailBean>> getSignRewardInDetail(Map<String, Object> params);

        Flowable<DataObject<Integer>> signIn(Map<String, Object> params);
    }
}
