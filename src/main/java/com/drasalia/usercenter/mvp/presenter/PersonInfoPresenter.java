/*
 * Handles avatar changes on the personal-info screen. The constructor asks the server for upload
 * credentials; on success getUploadInfo stores the bucket and path and builds an OSS client from
 * the temporary keys. uploadUserHead uploads a picked image under a random name, or, if the client
 * does not exist yet, parks the path in pendingHead, requests credentials again and uploads once
 * they arrive. The view receives the object key; modifyAvatar saves the avatar and then
 * findTokenByUserInfo sends fresh user info to the view.
 */
package com.drasalia.usercenter.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.rx.RxScheduler;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.ObjectUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.mvp.contract.PersonInfoContract;
import com.drasalia.usercenter.mvp.model.PersonInfoModel;

import java.util.Map;
import java.util.UUID;

/**
 * Describe: 个人信息
 */
public class PersonInfoPresenter extends BamenPresenter<PersonInfoContract.View>
        implements PersonInfoContract.Presenter {

    private PersonInfoContract.Model mModel;

    /**
     * Null until credentials arrive; uploadImgOss checks it to choose between uploading and
     * deferring.
     */
    private OSS oss;
    /**
     * Bucket and path prefix from the latest credential response; with a random file name they
     * form the object key.
     */
    private String bucket;
    private String uploadPath;
    /**
     * Only its application context is used, when the OSS client is built.
     */
    private Context mContext;
    /** 凭证到达前选好的头像，拿到凭证后再上传 */
    private String pendingHead;

    /**
     * The credential request starts as soon as the presenter exists, with the user id and the USER
     * module as parameters.
     */
    public PersonInfoPresenter(Context context) {
        this.mModel = new PersonInfoModel();
        this.mContext = context;
        Map<String, Object> map = MD5Util.getPublicParams();
        map.put("userId", SPUtils.getUserID());
        map.put("systemModule", "USER");
        getUploadInfo(map);
    }

    public void initOSS(final String tempAK, final String tempSK, final String securityToken, String expiration) {
        // The provider returns a token built from these four arguments on every call; it fetches
        // no new credentials itself.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                return new OSSFederationToken(tempAK, tempSK, securityToken, expiration);
            }
        };

        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 = 15000 ms for both connect and socket timeouts.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        // Assigning oss is what switches uploadImgOss from deferring to uploading.
        oss = new OSSClient(mContext.getApplicationContext(), BmConstant.OSS_ENDPOINT, credentialProvider, conf);

    }

    @SuppressLint("CheckResult")
    @Override
    public void getUploadInfo(Map<String, Object> map) {
        // Not bound to the view lifecycle, and failures are swallowed, so a failed fetch leaves
        // oss null and the next upload requests credentials again.
        mModel.getUploadInfo(map)
                .compose(RxScheduler.FlowableIoOnMain())
                .subscribe(object -> {
                    if (isViewAttach()) {
                        if (null != object) {
                            if (null != object.getContent() && object.getStatus() == 1) {
                                bucket = object.getContent().getBucket();
                                uploadPath = object.getContent().getUploadPath();
                                initOSS(object.getContent().getAccessKeyId(),
                                        object.getContent().getAccessKeySecret(),
                                        object.getContent().getSecurityToken(),
                                        object.getContent().getExpiration());
                                // A path parked before the client existed is uploaded now, then
                                // cleared so it is sent only once.
                                if (pendingHead != null) {
                                    uploadUserHead(pendingHead);
                                    pendingHead = null;
                                }
                            }
                        }
                    }
                }, e -> {

                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadUserHead(String path) {
        // A random UUID plus .jpg gives each upload a distinct key.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        uploadImgOss(fileName, path);
    }

    private void uploadImgOss(String fileName, final String path) {
        // Without a client, the path is parked and credentials fetched; a second pick before they
        // arrive replaces the parked path.
        if (ObjectUtils.isEmpty(oss)) {
            pendingHead = path;
            Map<String, Object> map = MD5Util.getPublicParams();
            map.put("userId", SPUtils.getUserID());
            map.put("systemModule", "USER");
            getUploadInfo(map);
        } else {
            // The key is uploadPath + "/" + fileName; for example path avatar and file a.jpg give
            // avatar/a.jpg.
            PutObjectRequest putObjectRequest = new PutObjectRequest(bucket,
                    uploadPath + "/" + fileName, path);

            oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Only the object key is reported; building any URL is left to the view.
                    mView.uploadImg(request.getObjectKey());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // The view is told first; either exception may be null, so each is checked
                    // before printing.
                    if (mView != null) {
                        mView.onUploadImgFailure();
                    }
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        serviceException.printStackTrace();
                    }
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void modifyAvatar(Map<String, Object> map) {
        mModel.modifyAvatar(map)
                .compose(RxScheduler.FlowableIoOnMain())
                .subscribe(object -> {
                    if (isViewAttach()) {
                        if (null != object) {
                            if (object.getStatus() == 1) {
                                mView.updateHeadSuccess();
                                // After a successful save the user info is fetched again with
                                // fresh public parameters, and its content reaches the view
                                // through changeAvatar.
                                findTokenByUserInfo(MD5Util.getPublicParams());
                            } else {
                                mView.onError(new Throwable(object.getMsg()));
                            }
                        }
                    }
                }, e -> {
                    if (isViewAttach()) {
                        mView.onError(e);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void findTokenByUserInfo(Map<String, Object> map) {
        mModel.findTokenByUserInfo(map)
                .compose(RxScheduler.FlowableIoOnMain())
                .subscribe(object -> {
                    if (isViewAttach()) {
                        if (null != object) {
                            if (object.getStatus() == 1) {
                                mView.changeAvatar(object.getContent());
                            } else {
                                mView.onError(new Throwable(object.getMsg()));
                            }
                        }
                    }
                }, e -> {
                    if (isViewAttach()) {
                        mView.onError(e);
                    }
                });
    }
}
