/*
 * Declares a Retrofit service interface in which each method maps one HTTP GET or POST to a path
 * and returns an RxJava Observable that emits the response body converted into the declared model
 * type. Paths that begin with "/" are resolved against the host of the Retrofit instance's base
 * URL, while a full URL replaces that base URL. Parameters marked @Query become URL query
 * parameters, and a @Body parameter is serialized by the Retrofit converter as the request body.
 */
package com.zalrotia.adcommon.app;

import com.google.gson.JsonObject;
import com.zalrotia.adcommon.http.BaseResponse;
import com.zalrotia.adcommon.login.AlipayModel;
import com.zalrotia.adcommon.login.AllipayRequestBody;
import com.zalrotia.adcommon.login.CanSeeAdModel;
import com.zalrotia.adcommon.login.CopyDataModel;
import com.zalrotia.adcommon.login.KeysModel;
import com.zalrotia.adcommon.login.LoginRequestBody;
import com.zalrotia.adcommon.login.PriceModel;
import com.zalrotia.adcommon.login.ReadParmModel;
import com.zalrotia.adcommon.login.RegistRequestBody;
import com.zalrotia.adcommon.login.UserModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BaseServiceApi {




    /**
     * The AllipayRequestBody is serialized as the POST body, and the reply is converted into
     * AlipayModel.
     */
    @POST("/web/payOrder/createAliOrder.json")
    Observable<AlipayModel> alipayCreateOrdr(@Body AllipayRequestBody allipayRequestBody);

    /**
     * Takes no parameters, so the POST is sent without a body.
     */
    @POST("/web/alipay/payMessCallBack.json")
    Observable<BaseResponse> alipaySuceessCallBack();



    /*会员购买价格*/
    @GET("/mock/YOUR_APIZZA_PROJECT_ID/rarPrice")
    Observable<PriceModel> vipPrice();


    /*退出登录*/
    @GET("/web/user/login/loginOut.json")
    Observable<BaseResponse> exitLogin();

    /*用户信息*/
    @GET("/web/user/info/home.json")
    Observable<UserModel> getUserInfo();


    /*登录*/
    @POST("/web/user/login/login.json")
    Observable<BaseResponse> login(@Body LoginRequestBody loginRequestBody);
    /*写入参数*/
    @POST("/web/user/login/writeParameter.json")
    Observable<BaseResponse> setKey(@Query("keys") String key, @Query("vals") int vals);
    /*读取参数*/
    @GET("/web/user/login/readParameter.json")
    Observable<KeysModel> getKey(@Query("keys") String key);

    /*用户注册*/
    @POST("/web/user/register/account.json")
    Observable<BaseResponse> regist(@Body RegistRequestBody registRequestBody);

    /*用户清理*/
    @GET("/web/user/info/userClear.json")
    Observable<BaseResponse> userClean();

    /**
     * The URL here is absolute, so Retrofit ignores the base URL for this call, and the reply
     * stays an untyped Gson JsonObject instead of being mapped to a model.
     */
    @GET("http://rest.apizza.net/mock/YOUR_APIZZA_PROJECT_ID/dogLockAd")
    Observable<JsonObject> getLockBoolean();

    /**
     * Uses the same path and "keys" query as getKey but converts the reply into ReadParmModel, so
     * callers pick the method by the model they need.
     */
    @GET("/web/user/login/readParameter.json")
    Observable<ReadParmModel>getReadParameter(@Query("keys") String keys);

    /**
     * The path starts with "/", so only the host of the base URL is kept.
     */
    @GET("/mock/YOUR_APIZZA_PROJECT_ID/rarAd")
    Observable<CanSeeAdModel> isCanSeeAdUser();

    /**
     * The memorialDay value goes out as a query parameter, not a request body, even though the
     * method is POST.
     */
    @POST("/web/user/info/writeDays.json")
    Observable<BaseResponse> copyData(@Query("memorialDay") String memorialDay);

    /**
     * The reply is converted into CopyDataModel.
     */
    @GET("/web/user/info/readDays.json")
    Observable<CopyDataModel> readData();



}
