/*
 * Loads the list of apps for a picker screen and hands it to the view. start() shows loading, then
 * asks AppRepository either for installed apps when no source File was given, or for apps found
 * under that File. Results arrive through jdeferred done callbacks and go to mView.loadFinish. For
 * installed apps, a one-shot RxJava timer issues a second query if the first has not finished
 * after 5000 ms.
 */
package com.lanberix.assistant.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.lanberix.assistant.mvp.contract.ListAppContract;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.lanberix.assistant.sandbox.utils.AppDataSource;
import com.lanberix.assistant.sandbox.utils.AppRepository;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jdeferred.DoneCallback;

public class ListAppPresenterImpl implements ListAppContract.ListAppPresenter {
    private Activity mActivity;
    private ListAppContract.ListAppView mView;
    private AppDataSource mRepository;
    /**
     * Source location for getStorageApps; null selects the installed-apps path in start().
     */
    private File from;


    public ListAppPresenterImpl(Activity mActivity, ListAppContract.ListAppView mView, File from) {
        this.mActivity = mActivity;
        this.mView = mView;
        mRepository = new AppRepository(mActivity);
        mView.setPresenter(this);
        this.from = from;

    }

    /**
     * Set only by the first installed-apps callback; the timer reads it on the main thread to
     * decide whether to query again.
     */
    boolean loadFinish;

    @SuppressLint("CheckResult")
    @Override
    public void start() {
        mView.setPresenter(this);
        mView.startLoading();
        if (from == null) {
            mRepository.getInstalledApps(mActivity).done(new DoneCallback<List<AppInfo>>() {
                @Override
                public void onDone(List<AppInfo> result) {
                    loadFinish = true;
                    mView.loadFinish(result);

                }
            });
            // Retry once after 5 seconds if the first load has not finished yet
            Flowable.timer(5000, TimeUnit.MILLISECONDS).onBackpressureLatest()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // The second query does not set loadFinish, and if the first query
                            // completes after the 5000 ms mark, both queries end up calling
                            // loadFinish on the view.
                            if (!loadFinish)
                                mRepository.getInstalledApps(mActivity).done(new DoneCallback<List<AppInfo>>() {
                                    @Override
                                    public void onDone(List<AppInfo> result) {
                                        mView.loadFinish(result);
                                    }
                                });
                        }
                    });
        } else {
            mRepository.getStorageApps(mActivity, from).done(new DoneCallback<List<AppInfo>>() {
                @Override
                public void onDone(List<AppInfo> result) {
                    mView.loadFinish(result);
                }
            });
        }


    }
}
