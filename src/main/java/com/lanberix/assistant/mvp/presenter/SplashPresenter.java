/*
 * Runs the splash screen's two startup lookups, each a single-key configuration fetch against a
 * caller-supplied base URL through SplashModel. Each success and each failure is forwarded to its
 * own view method, so the view can tell the config answer from the review answer.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.SplashContract;
import com.lanberix.assistant.mvp.model.SplashModel;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.functions.Consumer;

public class SplashPresenter extends BamenPresenter<SplashContract.View> implements SplashContract.Presenter {
    /**
     * Each presenter creates its own model; SplashModel holds no state of its own.
     */
    private SplashContract.Model model = new SplashModel();

    @Override
    public void getConfigData(String baseUrl) {
        // The literal "domain_name_ry" is the key being requested.
        execution(model.getSingleKeyData("domain_name_ry", baseUrl), new Consumer<DataObject<SingleKeyBean>>() {
            @Override
            public void accept(DataObject<SingleKeyBean> singleKeyBean) throws Exception {
                mView.setConfigData(singleKeyBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.requestConfigError(throwable);
            }
        });
    }

    @Override
    public void getReviewData(String baseUrl) {
        // Same flow as getConfigData but for the "review" key; results go to setReviewData and
        // errors to requestReviewError.
        execution(model.getSingleKeyData("review", baseUrl), new Consumer<DataObject<SingleKeyBean>>() {
            @Override
            public void accept(DataObject<SingleKeyBean> singleKeyBean) throws Exception {
                mView.setReviewData(singleKeyBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.requestReviewError(throwable);
            }
        });
    }


}
