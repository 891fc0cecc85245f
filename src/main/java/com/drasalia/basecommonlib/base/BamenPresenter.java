/*
 * Base presenter that holds its view between attachView and detachView and runs Flowable requests
 * through execution. The shorter overloads fill in defaults, no loading dialog and errors
 * forwarded to the view, then the four-argument form subscribes, binds to the view's lifecycle and
 * delivers results only while a view is attached.
 */
package com.drasalia.basecommonlib.base;

import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.rx.RxScheduler;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public class BamenPresenter<V extends BamenView> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isViewAttach() {
        return mView != null;
    }

    /**
     * 按命名约定建出 Model：xxx.mvp.presenter.YyyPresenter → xxx.mvp.model.YyyModel（无参构造）
     */
    @SuppressWarnings("unchecked")
    public <M> M createModel() {
        // Example: com.a.mvp.presenter.LoginPresenter becomes com.a.mvp.model.LoginModel, which is
        // loaded by name and built with its no-argument constructor.
        String name = getClass().getName()
                .replace(".mvp.presenter.", ".mvp.model.")
                .replaceAll("Presenter$", "Model");
        try {
            return (M) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing class or constructor surfaces as IllegalStateException naming the class
            // that was looked up.
            throw new IllegalStateException("no model " + name, e);
        }
    }

    public <T> void execution(Flowable<T> flowable, Consumer<T> onNext) {
        execution(flowable, onNext, false);
    }

    public <T> void execution(Flowable<T> flowable, Consumer<T> onNext, boolean showLoading) {
        execution(flowable, onNext, throwable -> {
            if (isViewAttach()) {
                mView.onError(throwable);
            }
        }, showLoading);
    }

    public <T> void execution(Flowable<T> flowable, Consumer<T> onNext, Consumer<Throwable> onError) {
        execution(flowable, onNext, onError, false);
    }

    /**
     * 在 io 线程请求、主线程回调，随 View 的生命周期解绑；View 已分离时不再回调
     */
    public <T> void execution(Flowable<T> flowable, Consumer<T> onNext, Consumer<Throwable> onError, boolean showLoading) {
        // Without a view the Flowable is not subscribed at all, and no callback runs.
        if (!isViewAttach()) {
            return;
        }
        if (showLoading) {
            mView.showLoading();
        }
        flowable.compose(RxScheduler.FlowableIoOnMain())
                .as(mView.<T>bindAutoDispose())
                .subscribe(t -> {
                    // Checked again because results can arrive after detachView; hideLoading runs
                    // on every emitted item, not just the first.
                    if (isViewAttach()) {
                        if (showLoading) {
                            mView.hideLoading();
                        }
                        onNext.accept(t);
                    }
                }, throwable -> {
                    if (isViewAttach()) {
                        if (showLoading) {
                            mView.hideLoading();
                        }
                        onError.accept(throwable);
                    }
                });
    }

    /**
     * Lets a one-method lambda for DataObject results be passed wherever a Consumer is expected;
     * accept simply forwards to onResult.
     */
    public interface OnResult<T> extends Consumer<DataObject<T>> {

        void onResult(DataObject<T> o);

        @Override
        default void accept(DataObject<T> o) {
            onResult(o);
        }
    }
}
