package com.drasalia.basecommonlib.http;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.RefreshTokenInfo;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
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
}
