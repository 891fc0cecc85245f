package com.drasalia.basecommonlib.http;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean;
import com.drasalia.basecommonlib.bean.MakeWishListBean;
import com.drasalia.basecommonlib.bean.RefreshTokenInfo;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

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

    // step 8: wishes
    @GET("api/wish/list")
    Flowable<DataObject<ArrayList<MakeWishListBean>>> getMakeWishList(@QueryMap Map<String, Object> params);

    @GET("api/wish/search")
    Flowable<DataObject<ArrayList<MakeWishListBean>>> getMakeWishSearch(@QueryMap Map<String, Object> params);

    @GET("api/wish/details")
    Flowable<DataObject<MakeWishDetailsBean>> getMakeWishDetails(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/wish/praise")
    Flowable<DataObject<Object>> praiseMakeWish(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/wish/submit")
    Flowable<DataObject<Object>> submitMakeWish(@FieldMap Map<String, Object> params);

    @GET("api/wish/games")
    Flowable<DataObject<List<AppItemBean>>> getGameAll(@QueryMap Map<String, Object> params);
}
