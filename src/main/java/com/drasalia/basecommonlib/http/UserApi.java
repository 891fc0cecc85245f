package com.drasalia.basecommonlib.http;

import com.drasalia.basecommonlib.bean.AuthenticateInfoBean;
import com.drasalia.basecommonlib.bean.GivingRecordsBean;
import com.drasalia.basecommonlib.bean.IntegralBean;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.RefreshTokenInfo;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.UploadInfoBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {

    @FormUrlEncoded
    @POST("api/user/login")
    Flowable<DataObject<LoginBean>> login(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/user/refreshToken")
    Flowable<DataObject<RefreshTokenInfo>> refreshToken(@Field("clientId") int clientId, @Field("tjId") String tjId,
                                                        @Field("refreshToken") String refreshToken, @Field("platform") String platform);

    @GET("api/config/singleKey")
    Flowable<DataObject<SingleKeyBean>> getSingleKeyBean(@Query("key") String key);

    // step 3: user centre

    @FormUrlEncoded
    @POST("api/usercenter/givingRecords")
    Flowable<DataObject<GivingRecordsBean>> getGivingRecords(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/versionInfo")
    Flowable<DataObject<VersionInfoBean>> getVersionInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/userInfoByToken")
    Flowable<DataObject<LoginBean.UserDetailBean>> getUserInfoByToken(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/integral")
    Flowable<DataObject<IntegralBean>> getIntegral(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/smsCaptcha")
    Flowable<DataObject<LoginBean>> smsCaptcha(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/userInfoByPhoneOrName")
    Flowable<DataObject<LoginBean.UserDetailBean>> getUserInfoByPhoneOrName(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/uploadInfo")
    Flowable<DataObject<UploadInfoBean>> getUploadInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/findTokenByUserInfo")
    Flowable<DataObject<LoginBean.UserDetailBean>> findTokenByUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/authenticateInfo")
    Flowable<DataObject<AuthenticateInfoBean>> getAuthenticateInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/setPassword")
    Flowable<DataObject> setPassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/send2Mobile")
    Flowable<DataObject> send2Mobile(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/registerName")
    Flowable<DataObject> registerName(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/modifyUsernamePassword")
    Flowable<DataObject> modifyUsernamePassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/checkIdentifyingCode")
    Flowable<DataObject> checkIdentifyingCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/updatePassword")
    Flowable<DataObject> updatePassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/modifyUsername")
    Flowable<DataObject> modifyUsername(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/modifyNickname")
    Flowable<DataObject> modifyNickname(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/modifyAvatar")
    Flowable<DataObject> modifyAvatar(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/authenticate")
    Flowable<DataObject> authenticate(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/checkPhone")
    Flowable<DataObject> checkPhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/bindPhone")
    Flowable<DataObject> bindPhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/moreBinding")
    Flowable<DataObject> moreBinding(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/usercenter/resetPassword")
    Flowable<DataObject> resetPassword(@FieldMap Map<String, Object> params, @Query("version") String version);
}
