package com.lanberix.assistant.mvp.contract;

import com.lanberix.assistant.sandbox.data.AppInfo;

import java.util.List;

public interface ListAppContract {

    interface ListAppPresenter {
        void start();
    }

    interface ListAppView {
        void setPresenter(ListAppPresenter presenter);

        void startLoading();

        void loadFinish(List<AppInfo> list);
    }
}
