/*
 * Presenter for the main screen: it pairs installed apps with server-side script items and relays
 * several single-purpose requests to the view. requestScriptbyLocalGame reads the local app list
 * through ShaheUtils and joins the names, flavor game first, into one comma-separated string. It
 * posts that string via MainFragmentModel, then fills localGamesWithScript, notifies the callback
 * and the view, and caches the cloned items with SPUtils. The other methods build parameters, run
 * a model call through execution() or a direct subscription, and hand the content to a matching
 * view setter.
 */
package com.lanberix.assistant.mvp.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.example.arouter.log.ALog;
import com.lanberix.assistant.mvp.contract.MainFragmentContract;
import com.lanberix.assistant.mvp.model.MainFragmentModel;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.lanberix.assistant.sandbox.utils.ShaheUtils;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.interfaces.BaseCallBack2;
import com.drasalia.basecommonlib.rx.RxScheduler;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.BmGsonUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MainFragmentPresenterImpl extends BamenPresenter<MainFragmentContract.View> implements MainFragmentContract.Presenter {
    /**
     * Reused across calls: both lists are cleared when each app list arrives, then refilled from
     * the apps and from the server answer.
     */
    private final List<AppInfo> localGames = new ArrayList<>();
    private final List<AppItemBean> localGamesWithScript = new ArrayList<>();
    private final MainFragmentModel model = new MainFragmentModel();
    /**
     * This holds the callback from the most recent requestScriptbyLocalGame call, whose answer is
     * handled while it is set even when no view is attached.
     */
    private BaseCallBack2<List<AppItemBean>> callBack2;


    @Override
    @SuppressLint("CheckResult")
    public void requestScriptbyLocalGame(BaseCallBack2<List<AppItemBean>> callBack2) {
        this.callBack2 = callBack2;
        // Everything below runs inside the ShaheUtils app-list callback, so the lists are cleared
        // and the request is sent only once that list is available.
        ShaheUtils.getAppList(apps -> {
            localGames.clear();
            localGamesWithScript.clear();
            localGames.addAll(apps);
            StringBuilder games = new StringBuilder();
            String flavorGameName = AppUtils.getFlavorGameName();
            // A non-empty flavor game name is always sent first, so the request still goes out
            // when no apps are installed. For example, flavor "G" with apps A and B gives names
            // "G,A,B," with a trailing comma.
            if (!TextUtils.isEmpty(flavorGameName)) {
                games.append(flavorGameName).append(",");
            }
            if (localGames == null || localGames.isEmpty()) {
                // Nothing to query: report the (cleared) empty list so the UI updates
                if (TextUtils.isEmpty(games.toString())) {
                    if (mView != null) {
                        mView.hideLoading();
                        mView.requestScriptbyLocalGameOk(localGamesWithScript);
                    }
                    return;
                }
            }
            for (AppInfo localGame : localGames) {
                games.append(localGame.getName()).append(",");
            }
            ALog.i("本地应用：" + games.toString());
            // Common request parameters come from MD5Util; the joined names are added under
            // "names" as the StringBuilder itself.
            Map<String, Object> map = MD5Util.getPublicParams();
            map.put("names", games);
            model.requestScriptbyLocalGame(map)
                    .compose(RxScheduler.FlowableIoOnMain())
                    .subscribe(new Consumer<DataObject<Map<String, AppItemBean>>>() {

                        @Override
                        public void accept(DataObject<Map<String, AppItemBean>> content) throws Exception {
                            // The answer is also handled when only the callback is set, so mView
                            // is checked separately below.
                            if (isViewAttach() || MainFragmentPresenterImpl.this.callBack2 != null) {
                                // clone collects only the copied non-flavor items and is what gets
                                // cached at the end, while localGamesWithScript also holds the
                                // flavor item.
                                List<AppItemBean> clone = new ArrayList<>();
                                //如果flavor内置游戏，
                                if (!TextUtils.isEmpty(flavorGameName) &&
                                        content.getContent().containsKey(flavorGameName)) {
                                    AppItemBean appItemBean = content.getContent().get(flavorGameName);
                                    localGamesWithScript.add(appItemBean);
                                    content.getContent().remove(flavorGameName);
                                }
                                for (Map.Entry<String, AppItemBean> entry : content.getContent().entrySet()) {
                                    // Each remaining item is cloned, and the same copy goes into
                                    // both the shared list and the cache list.
                                    AppItemBean value = (AppItemBean) entry.getValue().clone();
                                    localGamesWithScript.add(value);
                                    clone.add(value);
                                    ALog.i("tagLewan", "onDone: Key = " + entry.getKey() + ", Value = " + value);
                                }
                                // Here callBack2 is this call's parameter, captured by the lambda,
                                // while the check above reads the field, which a later call may
                                // have replaced.
                                if (callBack2 != null)
                                    callBack2.ok(localGamesWithScript);
                                if (mView != null) {
                                    mView.requestScriptbyLocalGameOk(localGamesWithScript);
                                    mView.hideLoading();
                                }
                                // The cached JSON holds only the server items, not the flavor
                                // item, and is written after the callback and the view have been
                                // notified.
                                String data = BmGsonUtils.toJson(clone);
                                ALog.i("===============json:\n" + data);
                                SPUtils.cacheHomeData(data);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (isViewAttach() || MainFragmentPresenterImpl.this.callBack2 != null) {
                                throwable.printStackTrace();
                                // On failure the view gets null rather than an empty list, and the
                                // callback receives only the throwable's message.
                                if (mView != null) {
                                    mView.requestScriptbyLocalGameOk(null);
                                    mView.hideLoading();
                                }
                                if (callBack2 != null)

                                    callBack2.fail(throwable.getMessage());
                            }

                        }
                    });


        });
    }

    @Override
    public void getSingKeyConfig(String key) {

        // execution() comes from BamenPresenter. The key is passed back with the result so the
        // view can tell which config answered.
        execution(model.getKeyConfig(key), new Consumer<DataObject<SingleKeyBean>>() {
            @Override
            public void accept(DataObject<SingleKeyBean> singleKeyBean) throws Exception {
                if (isViewAttach()) {
                    mView.setSingleKeyBean(singleKeyBean, key);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (isViewAttach()) {
                    mView.onError(throwable);
                }

            }
        });
    }

    @Override
    public void getVersion(Map<String, Object> map) {
        // Subscribed directly rather than through execution(), with bindAutoDispose() tying the
        // subscription to the view; errors are only printed.
        model.getVersion(map)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<DataObject<VersionInfoBean>>() {

                    @Override
                    public void accept(DataObject<VersionInfoBean> versionInfoBeanDataObject) throws Exception {
                        if (isViewAttach()) {
                            mView.setVersionInfo(versionInfoBeanDataObject);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttach()) {
                            throwable.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void getGivingRecords(int activityType) {
        Map<String, Object> properties = MD5Util.getPublicParams();
        // activityType is sent to the server and also handed back to the view with the content.
        properties.put("activityType", activityType);
        execution(model.getGivingRecords(properties), response -> mView.setGivingRecords(response.getContent(), activityType));
    }

    @Override
    public void validationEquipment(Map<String, Object> property) {
        execution(model.validationEquipment(property), response -> mView.setValidationEquipmentResult(response.getContent()));
    }

    @Override
    public void getSignInDetail(Map<String, Object> property) {
        // The view receives the whole DataObject here, while the records and equipment calls pass
        // only getContent().
        execution(model.getSignInDetail(property), response -> mView.setSignInDetail(response));
    }

    @Override
    public void addScriptBuy(RequestBody params) {
        // The response is ignored by this presenter.
        execution(model.addScriptBuy(params), response -> {
        });
    }

    @Override
    public void getRecommendGame(Map<String, Object> property) {
        execution(model.getRecommendGame(property), response -> mView.setRecommendGame(response));
    }

    @Override
    public boolean isViewAttach() {
        // Only a view counts: the base class and the answers below use mView once this is true.
        return mView != null;
    }
}
