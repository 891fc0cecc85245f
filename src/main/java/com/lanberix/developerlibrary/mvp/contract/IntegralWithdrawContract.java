/*
 * Types four map-driven operations: loading the page, listing accounts, marking a default account
 * and applying for withdrawal. Page and account results reach the view through setters, and the
 * application's result through withdrawApplicationResult, answering presenter withdrawApply backed
 * by model integralWithdrawApply. Setting the default account has a presenter entry and model call
 * but no View method of its own.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.IntegralWithdrawPageBean;
import com.drasalia.basecommonlib.bean.WithdrawAccountBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

public interface IntegralWithdrawContract {

    interface View extends BamenView {
        void setIntegralWithdrawPage(DataObject<IntegralWithdrawPageBean> data);
        void setAccountList(DataObject<ArrayList<WithdrawAccountBean>> data);
        void withdrawApplicationResult(DataObject<Object> data);
    }

    interface Presenter {
        void getIntegralWithdrawPage(Map<String, Object> map);
        void getAccountList(Map<String, Object> map);
        void setAccountDefault(Map<String, Object> map);
        void withdrawApply(Map<String, Object> map);
    }

    interface Model {
        Flowable<DataObject<IntegralWithdrawPageBean>> getIntegralWithdrawPage(Map<String, Object> map);
        Flowable<DataObject<ArrayList<WithdrawAccountBean>>> getAccountList(Map<String, Object> map);
        Flowable<DataObject<Object>> setAccountDefault(Map<String, Object> map);
        Flowable<DataObject<Object>> integralWithdrawApply(Map<String, Object> map);
    }
}
