/*
 * Types two independent list requests, bill info and buy-alone script detail, each with its own
 * presenter entry, model Flowable and view callback sharing a name stem. Both take a parameter map
 * and deliver a DataObject wrapping an ArrayList, so the view can receive either without the
 * other.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.BillInfoBean;
import com.drasalia.basecommonlib.bean.BuyAloneScriptDetailsBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

public interface BillInfoContract {

    interface View extends BamenView {
        void setBillInfo(DataObject<ArrayList<BillInfoBean>> data);
        void setBuyAloneScriptDetail(DataObject<ArrayList<BuyAloneScriptDetailsBean>> data);
    }

    interface Presenter {
        void getBillInfo(Map<String, Object> map);
        void getBuyAloneScriptDetail(Map<String, Object> map);
    }

    interface Model {
        Flowable<DataObject<ArrayList<BillInfoBean>>> getBillInfo(Map<String, Object> map);
        Flowable<DataObject<ArrayList<BuyAloneScriptDetailsBean>>> getBuyAloneScriptDetail(Map<String, Object> map);
    }
}
