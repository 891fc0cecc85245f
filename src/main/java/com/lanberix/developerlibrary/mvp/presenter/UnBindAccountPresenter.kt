/*
 * Unbinds an account in three requests: sendSms asks for a verification code, then checkCode
 * verifies it and, on success, calls removeAccount at once with the account id. Each method
 * subscribes to the model's Flowable directly, composed with the shared RxScheduler transformer
 * and bound to the view through AutoDispose. Success results reach the view only while it is
 * attached, but errors go to mView.onError without that check. Failed code checks become toasts
 * here instead of being passed to the view.
 */
package com.lanberix.developerlibrary.mvp.presenter

import android.text.TextUtils
import com.example.arouter.ArouterApplcation
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.UnBindAccountContract
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.RxScheduler
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.ToastTools
import io.reactivex.functions.Consumer

@Deprecated("已废弃")
class UnBindAccountPresenter : BamenPresenter<UnBindAccountContract.View>(),
    UnBindAccountContract.Presenter {

    /**
     * Built on first use and then reused by all three requests.
     */
    private val model: UnBindAccountContract.Model by lazy { UnBindAccountModel() }

    override fun sendSms(data: Map<String, Any?>) {
        model.sendSms(data)
            .compose(RxScheduler.FlowableIoOnMain())
            .`as`(mView.bindAutoDispose())
            .subscribe(object : Consumer<DataObject<Any>> {
                override fun accept(t: DataObject<Any>?) {
                    // A response that arrives after the view has detached is dropped.
                    if (isViewAttach) {
                        mView.sendSmsRequest(t)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    mView.onError(t)
                }
            })
    }

    override fun removeAccount(data: Map<String, Any?>) {
        model.removeAccount(data)
            .compose(RxScheduler.FlowableIoOnMain())
            .`as`(mView.bindAutoDispose())
            .subscribe(object : Consumer<DataObject<Any>> {
                override fun accept(t: DataObject<Any>?) {
                    if (isViewAttach) {
                        mView.removeAccountRequest(t)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    mView.onError(t)
                }
            })
    }

    /**
     * id is not sent with the check request; the closure keeps it for the follow-up removal.
     */
    override fun checkCode(data: Map<String, Any?>, id: Int) {
        model.checkCode(data)
            .compose(RxScheduler.FlowableIoOnMain())
            .`as`(mView.bindAutoDispose())
            .subscribe(object : Consumer<DataObject<Any>> {
                override fun accept(t: DataObject<Any>?) {
                    if (isViewAttach) {
                        if (t != null) {
                            // Status 1 is the only value treated as success; any other status ends
                            // in a toast.
                            if (t.status == 1) {
                                // A fresh map is built instead of reusing data. Only the public
                                // params plus "id" reach the removal request.
                                val map: MutableMap<String, Any?> = MD5Util.getPublicParams()
                                map.set("id", id)
                                // Loading is not hidden on this path, because the chained removal
                                // request follows.
                                removeAccount(map)
                            } else {
                                mView.hideLoading()
                                // An empty or null msg falls back to the network_err string
                                // resource.
                                val message = if (TextUtils.isEmpty(t.msg)) ArouterApplcation
                                    .getInstance().resources.getString(R.string.network_err) else t.msg
                                ToastTools.showToast(message)
                            }
                        } else {
                            // A null response is handled like a failure that has no message.
                            mView.hideLoading()
                            ToastTools.showToast(
                                ArouterApplcation.getInstance().resources.getString(
                                    R.string.network_err
                                )
                            )
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    mView.onError(t)
                }
            })
    }
}
