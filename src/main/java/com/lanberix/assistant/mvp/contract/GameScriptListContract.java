package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.AppInfoBean;
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.WoolLinkBean;
import com.drasalia.basecommonlib.entity.DataObject;

public interface GameScriptListContract {

    interface View extends BamenView {
        void setScriptList(DataObject<AppInfoBean> data);

        void onScriptListError(Throwable throwable);

        void setMakeWishDetails(DataObject<MakeWishDetailsBean> data);

        void setWoolLink(DataObject<WoolLinkBean> data);

        void setVipConfig(DataObject<SingleKeyBean> data);
    }
}
