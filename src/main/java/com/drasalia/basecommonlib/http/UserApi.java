/*
 * Declares the server endpoints as a Retrofit interface; BmRequestClient builds the implementation
 * against its base URL. Each method returns a cold Flowable that sends its request only when
 * subscribed. It parses the JSON reply through Gson into a DataObject and emits one value or an
 * error. Most calls are form-encoded POSTs whose caller-built map entries become form fields,
 * while the GET calls send their map or key as query parameters. Paths have no leading slash, so
 * they resolve under the base URL's path.
 */
package com.drasalia.basecommonlib.http;

import com.drasalia.basecommonlib.bean.ActivationListBean;
import com.drasalia.basecommonlib.bean.AppInfoBean;
import com.drasalia.basecommonlib.bean.AuthenticateInfoBean;
import com.drasalia.basecommonlib.bean.BillAllBean;
import com.drasalia.basecommonlib.bean.BillInfoBean;
import com.drasalia.basecommonlib.bean.BuyAloneScriptDetailsBean;
import com.drasalia.basecommonlib.bean.DeveloperIncomeBean;
import com.drasalia.basecommonlib.bean.ExchangeBean;
import com.drasalia.basecommonlib.bean.ExchangeRecordBean;
import com.drasalia.basecommonlib.bean.GivingRecordsBean;
import com.drasalia.basecommonlib.bean.IncomeBean;
import com.drasalia.basecommonlib.bean.IncomePromoteBean;
import com.drasalia.basecommonlib.bean.IntegralBean;
import com.drasalia.basecommonlib.bean.IntegralCardBean;
import com.drasalia.basecommonlib.bean.IntegralDetailBean;
import com.drasalia.basecommonlib.bean.IntegralIncomeBean;
import com.drasalia.basecommonlib.bean.IntegralMallBean;
import com.drasalia.basecommonlib.bean.IntegralWithdrawPageBean;
import com.drasalia.basecommonlib.bean.LevelBean;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean;
import com.drasalia.basecommonlib.bean.MakeWishListBean;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.PayOrderBean;
import com.drasalia.basecommonlib.bean.PromoteIncomeBean;
import com.drasalia.basecommonlib.bean.RecommendGameBean;
import com.drasalia.basecommonlib.bean.RefreshTokenInfo;
import com.drasalia.basecommonlib.bean.SignInRewardDetailBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.UploadInfoBean;
import com.drasalia.basecommonlib.bean.UserIncomeBean;
import com.drasalia.basecommonlib.bean.UserInfoBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.bean.WithdrawAccountBean;
import com.drasalia.basecommonlib.bean.WithdrawPageBean;
import com.drasalia.basecommonlib.bean.WithdrawRecordBean;
import com.drasalia.basecommonlib.bean.WoolLinkBean;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.ScriptBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Each method's annotations give its HTTP verb and path, and each parameter annotation says where
 * that argument goes in the request.
 */
public interface UserApi {

    /**
     * Posts the map as form fields. A non-2xx HTTP reply reaches the subscriber as an error rather
     * than as a DataObject.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Flowable<DataObject<LoginBean>> login(@FieldMap Map<String, Object> params);

    /**
     * Unlike the map-based calls, the four field names are fixed here, and clientId is sent as its
     * decimal text.
     */
    @FormUrlEncoded
    @POST("api/user/refreshToken")
    Flowable<DataObject<RefreshTokenInfo>> refreshToken(@Field("clientId") int clientId, @Field("tjId") String tjId,
                                                        @Field("refreshToken") String refreshToken, @Field("platform") String platform);

    /**
     * key is appended to the URL query string; Retrofit leaves a null key out.
     */
    @GET("api/config/singleKey")
    Flowable<DataObject<SingleKeyBean>> getSingleKeyBean(@Query("key") String key);

    // wishes
    @GET("api/wish/list")
    Flowable<DataObject<ArrayList<MakeWishListBean>>> getMakeWishList(@QueryMap Map<String, Object> params);

    /**
     * Same ArrayList of MakeWishListBean as api/wish/list; only the path differs.
     */
    @GET("api/wish/search")
    Flowable<DataObject<ArrayList<MakeWishListBean>>> getMakeWishSearch(@QueryMap Map<String, Object> params);

    /**
     * Each map entry becomes a name=value pair in the URL using its string form; a null key or
     * value makes Retrofit fail the call.
     */
    @GET("api/wish/details")
    Flowable<DataObject<MakeWishDetailsBean>> getMakeWishDetails(@QueryMap Map<String, Object> params);

    /**
     * Object content means Gson leaves the payload as whatever JSON shape arrives, so callers go
     * by status and msg.
     */
    @FormUrlEncoded
    @POST("api/wish/praise")
    Flowable<DataObject<Object>> praiseMakeWish(@FieldMap Map<String, Object> params);

    /**
     * Like praise, the result lies in status and msg only.
     */
    @FormUrlEncoded
    @POST("api/wish/submit")
    Flowable<DataObject<Object>> submitMakeWish(@FieldMap Map<String, Object> params);

    /**
     * Parses into the AppItemBean entity of this package, so each item supports clone and
     * setLetters.
     */
    @GET("api/wish/games")
    Flowable<DataObject<List<AppItemBean>>> getGameAll(@QueryMap Map<String, Object> params);

    // points and VIP

    @FormUrlEncoded
    @POST("api/points/integralDetail")
    Flowable<DataObject<List<IntegralDetailBean>>> getIntegralDetail(@FieldMap Map<String, Object> params);

    /**
     * Every call in the points section posts the caller's map as form fields; only the payload
     * type varies.
     */
    @FormUrlEncoded
    @POST("api/points/integralMall")
    Flowable<DataObject<IntegralMallBean>> getIntegralMall(@FieldMap Map<String, Object> params);

    /**
     * Object content, so only status and msg carry the result.
     */
    @FormUrlEncoded
    @POST("api/points/exchangeVip")
    Flowable<DataObject<Object>> exchangeVip(@FieldMap Map<String, Object> params);

    /**
     * Returns a single SignInRewardDetailBean rather than a list.
     */
    @FormUrlEncoded
    @POST("api/points/signRewardInDetail")
    Flowable<DataObject<SignInRewardDetailBean>> getSignRewardInDetail(@FieldMap Map<String, Object> params);

    /**
     * content is a boxed Integer that Gson leaves null when the reply lacks it.
     */
    @FormUrlEncoded
    @POST("api/points/signIn")
    Flowable<DataObject<Integer>> signIn(@FieldMap Map<String, Object> params);

    /**
     * Returns a list of PayChannelBean.
     */
    @FormUrlEncoded
    @POST("api/points/payChannel")
    Flowable<DataObject<List<PayChannelBean>>> getPayChannel(@FieldMap Map<String, Object> params);

    /**
     * Returns a list of IntegralCardBean.
     */
    @FormUrlEncoded
    @POST("api/points/integralCard")
    Flowable<DataObject<List<IntegralCardBean>>> getIntegralCard(@FieldMap Map<String, Object> params);

    /**
     * getPayOrder and queryOrder share the PayOrderBean payload type.
     */
    @FormUrlEncoded
    @POST("api/points/payOrder")
    Flowable<DataObject<PayOrderBean>> getPayOrder(@FieldMap Map<String, Object> params);

    /**
     * Same PayOrderBean payload as payOrder, under a different path.
     */
    @FormUrlEncoded
    @POST("api/points/queryOrder")
    Flowable<DataObject<PayOrderBean>> queryOrder(@FieldMap Map<String, Object> params);

    /**
     * Raw DataObject: content has no type argument, so Gson parses it as Object and the caller
     * gets an unchecked envelope.
     */
    @FormUrlEncoded
    @POST("api/points/exchangeCode")
    Flowable<DataObject> exchangeCode(@FieldMap Map<String, Object> params);

    /**
     * Returns a list of ExchangeRecordBean.
     */
    @FormUrlEncoded
    @POST("api/points/exchangeRecord")
    Flowable<DataObject<List<ExchangeRecordBean>>> getExchangeRecord(@FieldMap Map<String, Object> params);

    /**
     * Returns a list of ExchangeBean.
     */
    @FormUrlEncoded
    @POST("api/points/exchange")
    Flowable<DataObject<List<ExchangeBean>>> getExchange(@FieldMap Map<String, Object> params);

    /**
     * Returns a list of ActivationListBean.
     */
    @FormUrlEncoded
    @POST("api/points/activationRecord")
    Flowable<DataObject<List<ActivationListBean>>> getActivationRecord(@FieldMap Map<String, Object> params);

    /**
     * Returns a list of IncomeBean.
     */
    @FormUrlEncoded
    @POST("api/points/incomeDetail")
    Flowable<DataObject<List<IncomeBean>>> getIncomeDetailList(@FieldMap Map<String, Object> params);

    /**
     * Returns a list of IncomePromoteBean.
     */
    @FormUrlEncoded
    @POST("api/points/incomePromote")
    Flowable<DataObject<List<IncomePromoteBean>>> getIncomePromoteList(@FieldMap Map<String, Object> params);

    /**
     * Returns one PromoteIncomeBean, the same type as the developer promoteIncome call.
     */
    @FormUrlEncoded
    @POST("api/points/promoteIncome")
    Flowable<DataObject<PromoteIncomeBean>> getPromoteIncome(@FieldMap Map<String, Object> params);

    /**
     * content is a single string.
     */
    @FormUrlEncoded
    @POST("api/points/promoteLink")
    Flowable<DataObject<String>> getPromoteLink(@FieldMap Map<String, Object> params);

    /**
     * Raw DataObject, so only status and msg are typed.
     */
    @FormUrlEncoded
    @POST("api/points/feedback")
    Flowable<DataObject> feedback(@FieldMap Map<String, Object> params);

    // user centre

    @FormUrlEncoded
    @POST("api/usercenter/givingRecords")
    Flowable<DataObject<GivingRecordsBean>> getGivingRecords(@FieldMap Map<String, Object> params);

    /**
     * VersionInfoBean is the type UpdateDownloadDialog.newInstance takes.
     */
    @FormUrlEncoded
    @POST("api/usercenter/versionInfo")
    Flowable<DataObject<VersionInfoBean>> getVersionInfo(@FieldMap Map<String, Object> params);

    /**
     * Returns the nested LoginBean.UserDetailBean, as do userInfoByPhoneOrName and
     * findTokenByUserInfo.
     */
    @FormUrlEncoded
    @POST("api/usercenter/userInfoByToken")
    Flowable<DataObject<LoginBean.UserDetailBean>> getUserInfoByToken(@FieldMap Map<String, Object> params);

    /**
     * Returns one IntegralBean.
     */
    @FormUrlEncoded
    @POST("api/usercenter/integral")
    Flowable<DataObject<IntegralBean>> getIntegral(@FieldMap Map<String, Object> params);

    /**
     * Typed as the full LoginBean, like login.
     */
    @FormUrlEncoded
    @POST("api/usercenter/smsCaptcha")
    Flowable<DataObject<LoginBean>> smsCaptcha(@FieldMap Map<String, Object> params);

    /**
     * Same nested UserDetailBean payload as userInfoByToken.
     */
    @FormUrlEncoded
    @POST("api/usercenter/userInfoByPhoneOrName")
    Flowable<DataObject<LoginBean.UserDetailBean>> getUserInfoByPhoneOrName(@FieldMap Map<String, Object> params);

    /**
     * Returns one UploadInfoBean.
     */
    @FormUrlEncoded
    @POST("api/usercenter/uploadInfo")
    Flowable<DataObject<UploadInfoBean>> getUploadInfo(@FieldMap Map<String, Object> params);

    /**
     * Same nested UserDetailBean payload as userInfoByToken.
     */
    @FormUrlEncoded
    @POST("api/usercenter/findTokenByUserInfo")
    Flowable<DataObject<LoginBean.UserDetailBean>> findTokenByUserInfo(@FieldMap Map<String, Object> params);

    /**
     * Returns one AuthenticateInfoBean.
     */
    @FormUrlEncoded
    @POST("api/usercenter/authenticateInfo")
    Flowable<DataObject<AuthenticateInfoBean>> getAuthenticateInfo(@FieldMap Map<String, Object> params);

    /**
     * From here through moreBinding, every call returns a raw DataObject, so typed code can read
     * only status and msg.
     */
    @FormUrlEncoded
    @POST("api/usercenter/setPassword")
    Flowable<DataObject> setPassword(@FieldMap Map<String, Object> params);

    /**
     * Raw envelope, form fields from the map.
     */
    @FormUrlEncoded
    @POST("api/usercenter/send2Mobile")
    Flowable<DataObject> send2Mobile(@FieldMap Map<String, Object> params);

    /**
     * Raw envelope, form fields from the map.
     */
    @FormUrlEncoded
    @POST("api/usercenter/registerName")
    Flowable<DataObject> registerName(@FieldMap Map<String, Object> params);

    /**
     * Raw envelope, form fields from the map.
     */
    @FormUrlEncoded
    @POST("api/usercenter/modifyUsernamePassword")
    Flowable<DataObject> modifyUsernamePassword(@FieldMap Map<String, Object> params);

    /**
     * Raw envelope, form fields from the map.
     */
    @FormUrlEncoded
    @POST("api/usercenter/checkIdentifyingCode")
    Flowable<DataObject> checkIdentifyingCode(@FieldMap Map<String, Object> params);

    /**
     * Raw envelope, form fields from the map.
     */
    @FormUrlEncoded
    @POST("api/usercenter/updatePassword")
    Flowable<DataObject> updatePassword(@FieldMap Map<String, Object> params);

    /**
     * Raw envelope, form fields from the map.
     */
    @FormUrlEncoded
    @POST("api/usercenter/modifyUsername")
    Flowable<DataObject> modifyUsername(@FieldMap Map<String, Object> params);

    /**
     * Raw envelope, form fields from the map.
     */
    @FormUrlEncoded
    @POST("api/usercenter/modifyNickname")
    Flowable<DataObject> modifyNickname(@FieldMap Map<String, Object> params);

    /**
     * Raw envelope, form fields from the map.
     */
    @FormUrlEncoded
    @POST("api/usercenter/modifyAvatar")
    Flowable<DataObject> modifyAvatar(@FieldMap Map<String, Object> params);

    /**
     * Raw envelope, form fields from the map.
     */
    @FormUrlEncoded
    @POST("api/usercenter/authenticate")
    Flowable<DataObject> authenticate(@FieldMap Map<String, Object> params);

    /**
     * Raw envelope, form fields from the map.
     */
    @FormUrlEncoded
    @POST("api/usercenter/checkPhone")
    Flowable<DataObject> checkPhone(@FieldMap Map<String, Object> params);

    /**
     * Raw envelope, form fields from the map.
     */
    @FormUrlEncoded
    @POST("api/usercenter/bindPhone")
    Flowable<DataObject> bindPhone(@FieldMap Map<String, Object> params);

    /**
     * Raw envelope, form fields from the map.
     */
    @FormUrlEncoded
    @POST("api/usercenter/moreBinding")
    Flowable<DataObject> moreBinding(@FieldMap Map<String, Object> params);

    /**
     * The only call mixing both places: the map goes in the form body while version goes in the
     * URL query string, and a null version is left out.
     */
    @FormUrlEncoded
    @POST("api/usercenter/resetPassword")
    Flowable<DataObject> resetPassword(@FieldMap Map<String, Object> params, @Query("version") String version);

    // developer income

    @FormUrlEncoded
    @POST("api/developer/userIncome")
    Flowable<DataObject<UserIncomeBean>> getUserIncome(@FieldMap Map<String, Object> params);

    /**
     * Returns one BillAllBean.
     */
    @FormUrlEncoded
    @POST("api/developer/billAll")
    Flowable<DataObject<BillAllBean>> getBillAll(@FieldMap Map<String, Object> params);

    /**
     * Returns an ArrayList of BillInfoBean.
     */
    @FormUrlEncoded
    @POST("api/developer/billInfo")
    Flowable<DataObject<ArrayList<BillInfoBean>>> getBillInfo(@FieldMap Map<String, Object> params);

    /**
     * Returns an ArrayList of BuyAloneScriptDetailsBean.
     */
    @FormUrlEncoded
    @POST("api/developer/buyAloneScriptDetail")
    Flowable<DataObject<ArrayList<BuyAloneScriptDetailsBean>>> getBuyAloneScriptDetail(@FieldMap Map<String, Object> params);

    /**
     * Returns one WithdrawPageBean.
     */
    @FormUrlEncoded
    @POST("api/developer/withdrawPage")
    Flowable<DataObject<WithdrawPageBean>> getWithdrawPage(@FieldMap Map<String, Object> params);

    /**
     * Returns one IntegralWithdrawPageBean.
     */
    @FormUrlEncoded
    @POST("api/developer/integralWithdrawPage")
    Flowable<DataObject<IntegralWithdrawPageBean>> getIntegralWithdrawPage(@FieldMap Map<String, Object> params);

    /**
     * Returns an ArrayList of WithdrawAccountBean, the list type SelectAccountDialog.setData
     * takes.
     */
    @FormUrlEncoded
    @POST("api/developer/accountList")
    Flowable<DataObject<ArrayList<WithdrawAccountBean>>> getAccountList(@FieldMap Map<String, Object> params);

    /**
     * Object content, so only status and msg carry the result.
     */
    @FormUrlEncoded
    @POST("api/developer/addAccount")
    Flowable<DataObject<Object>> addAccount(@FieldMap Map<String, Object> params);

    /**
     * Object content, so only status and msg carry the result.
     */
    @FormUrlEncoded
    @POST("api/developer/setAccountDefault")
    Flowable<DataObject<Object>> setAccountDefault(@FieldMap Map<String, Object> params);

    /**
     * Object content, so only status and msg carry the result.
     */
    @FormUrlEncoded
    @POST("api/developer/removeAccount")
    Flowable<DataObject<Object>> removeAccount(@FieldMap Map<String, Object> params);

    /**
     * The method name differs from its path; it posts to api/developer/sendSms.
     */
    @FormUrlEncoded
    @POST("api/developer/sendSms")
    Flowable<DataObject<Object>> sendUnbindSms(@FieldMap Map<String, Object> params);

    /**
     * The method name differs from its path; it posts to api/developer/checkCode.
     */
    @FormUrlEncoded
    @POST("api/developer/checkCode")
    Flowable<DataObject<Object>> checkUnbindCode(@FieldMap Map<String, Object> params);

    /**
     * Object content, so only status and msg carry the result.
     */
    @FormUrlEncoded
    @POST("api/developer/withdrawApply")
    Flowable<DataObject<Object>> withdrawApply(@FieldMap Map<String, Object> params);

    /**
     * Object content, so only status and msg carry the result.
     */
    @FormUrlEncoded
    @POST("api/developer/integralWithdrawApply")
    Flowable<DataObject<Object>> integralWithdrawApply(@FieldMap Map<String, Object> params);

    /**
     * Developer and points withdrawal records share the WithdrawRecordBean payload.
     */
    @FormUrlEncoded
    @POST("api/developer/developerWithdrawRecord")
    Flowable<DataObject<WithdrawRecordBean>> getDeveloperWithdrawRecord(@FieldMap Map<String, Object> params);

    /**
     * Same WithdrawRecordBean payload as developerWithdrawRecord.
     */
    @FormUrlEncoded
    @POST("api/developer/integralWithdrawRecord")
    Flowable<DataObject<WithdrawRecordBean>> getIntegralWithdrawRecord(@FieldMap Map<String, Object> params);

    /**
     * Returns one DeveloperIncomeBean.
     */
    @FormUrlEncoded
    @POST("api/developer/developerIncome")
    Flowable<DataObject<DeveloperIncomeBean>> getDeveloperIncome(@FieldMap Map<String, Object> params);

    /**
     * content is a single string, like the points promoteLink call.
     */
    @FormUrlEncoded
    @POST("api/developer/promoteLink")
    Flowable<DataObject<String>> getDeveloperPromoteLink(@FieldMap Map<String, Object> params);

    /**
     * Returns an ArrayList of LevelBean.
     */
    @FormUrlEncoded
    @POST("api/developer/levelInfo")
    Flowable<DataObject<ArrayList<LevelBean>>> getDeveloperLevelInfo(@FieldMap Map<String, Object> params);

    /**
     * Returns one IntegralIncomeBean.
     */
    @FormUrlEncoded
    @POST("api/developer/integralIncome")
    Flowable<DataObject<IntegralIncomeBean>> getIntegralIncome(@FieldMap Map<String, Object> params);

    /**
     * Same PromoteIncomeBean as api/points/promoteIncome, under the developer path.
     */
    @FormUrlEncoded
    @POST("api/developer/promoteIncome")
    Flowable<DataObject<PromoteIncomeBean>> getIntegralPromoteIncome(@FieldMap Map<String, Object> params);

    // game scripts
    @FormUrlEncoded
    @POST("api/script/gameScripts")
    Flowable<DataObject<AppInfoBean>> getScriptList(@FieldMap Map<String, Object> params);

    /**
     * Object content, so only status and msg carry the result.
     */
    @FormUrlEncoded
    @POST("api/script/like")
    Flowable<DataObject<Object>> scriptLike(@FieldMap Map<String, Object> params);

    /**
     * Object content, so only status and msg carry the result.
     */
    @FormUrlEncoded
    @POST("api/script/runStart")
    Flowable<DataObject<Object>> saveRunStart(@FieldMap Map<String, Object> params);

    /**
     * Returns one WoolLinkBean.
     */
    @FormUrlEncoded
    @POST("api/script/woolLink")
    Flowable<DataObject<WoolLinkBean>> getWoolLink(@FieldMap Map<String, Object> params);

    /**
     * Returns one UserInfoBean.
     */
    @FormUrlEncoded
    @POST("api/script/userPage")
    Flowable<DataObject<UserInfoBean>> getUserInfo(@FieldMap Map<String, Object> params);

    /**
     * ScriptBean has no no-argument constructor, so Gson creates it without running any
     * constructor. Non-null Kotlin properties such as gameName can therefore hold null if the JSON
     * lacks them.
     */
    @FormUrlEncoded
    @POST("api/script/myScripts")
    Flowable<DataObject<ArrayList<ScriptBean>>> getMyScripts(@FieldMap Map<String, Object> params);

    // main screen
    @FormUrlEncoded
    @POST("api/script/localGames")
    Flowable<DataObject<Map<String, AppItemBean>>> requestScriptbyLocalGame(@FieldMap Map<String, Object> params);

    /**
     * Returns a list of RecommendGameBean.
     */
    @FormUrlEncoded
    @POST("api/script/recommendGames")
    Flowable<DataObject<List<RecommendGameBean>>> getRecommendGame(@FieldMap Map<String, Object> params);

    /**
     * Not form-encoded: the caller builds the RequestBody, including its media type, and Retrofit
     * sends it as is.
     */
    @POST("api/script/buy")
    Flowable<DataObject<Object>> addScriptBuy(@Body RequestBody params);

    /**
     * content is a boxed Boolean that Gson leaves null when the reply lacks it.
     */
    @FormUrlEncoded
    @POST("api/device/validation")
    Flowable<DataObject<Boolean>> validationEquipment(@FieldMap Map<String, Object> params);
}
