package com.zalrotia.adcommon.login;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.zalrotia.adcommon.app.BaseServiceApi;
import com.zalrotia.adcommon.app.Contants;
import com.zalrotia.adcommon.app.LiveBusConfig;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;
import com.zalrotia.adcommon.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Account and payment calls to the server behind BaseServiceApi. Login and VIP state are kept in
 * SharedPreferencesUtil and announced on the live bus; results arrive on the main thread.
 */
public class UserUtil {

    /**
     * Callbacks run on the main thread. A server refusal goes to loginFial, and a failed request
     * goes to onFail.
     */
    public interface CallBack {
        void onSuccess();

        /** the request did not go through */
        void onFail();

        /** the server refused the login or the session */
        void loginFial();
    }

    public interface UserinfoCallBack {
        void getUserInfo(UserModel.DataBean dataBean);
    }

    public interface getIslockListener {
        void isLock(boolean isLock);
    }

    private static BaseServiceApi api;

    /**
     * Every request goes to the scheme, host and port of Contants.SERVER_URL (full URLs in
     * BaseServiceApi included) and carries the session token.
     */
    private static synchronized BaseServiceApi api() {
        // Built once on first use. The method is synchronized so that two first calls at the same
        // time can't build two clients.
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                // Parsed again for every request, so scheme, host and port always follow
                // Contants.SERVER_URL. The token is also read each time, so a login or logout
                // takes effect without rebuilding the client. After endSession it is sent as an
                // empty header.
                HttpUrl server = HttpUrl.get(Contants.SERVER_URL);
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder()
                        .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                return chain.proceed(request.newBuilder().url(url)
                        .header("token", (String) SharedPreferencesUtil.getParam(Contants.TOKEN, "")).build());
            }).build();
            api = new Retrofit.Builder().baseUrl(Contants.SERVER_URL).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(BaseServiceApi.class);
        }
        return api;
    }

    /** Runs the request off the main thread and hands its answer (or failure) to the main thread. */
    private static <T> void request(Observable<T> call, Consumer<T> onAnswer, Runnable onError) {
        // RxJava also sends exceptions thrown inside onAnswer to this handler. A non-numeric
        // expireDate therefore shows the network toast too.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onAnswer, e -> {
            ToastUtils.show("网络异常，请稍后重试");
            if (onError != null) {
                onError.run();
            }
        });
    }

    public static void login(String phone, String password, final CallBack callBack, final Dialog dialog) {
        request(api().login(new LoginRequestBody(phone, password)), response -> {
            // The dialog is dismissed before any callback, on both the answer path and the error
            // path.
            if (dialog != null) {
                dialog.dismiss();
            }
            // A refused login stores nothing.
            if (response.code != 0) {
                ToastUtils.show(response.msg);
                callBack.loginFial();
                return;
            }
            // The token has to be stored before the getUserInfoCallBack request below, because the
            // interceptor reads it when that request is sent. apply() makes it readable at once.
            SharedPreferencesUtil.setParam(Contants.TOKEN, response.data);
            SharedPreferencesUtil.setParam(Contants.IS_LOGIN, true);
            LiveDataBus.get().with(LiveBusConfig.login).postValue(true);
            callBack.onSuccess();
            // The user reaches the UI through LiveBusConfig.userData, so this callback has nothing
            // to do.
            getUserInfoCallBack(dataBean -> {
            });
        }, () -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            callBack.onFail();
        });
    }

    /** Fetches the user, updates the VIP state and posts the user on LiveBusConfig.userData. */
    public static void getUserInfoCallBack(final UserinfoCallBack callBack) {
        request(api().getUserInfo(), model -> {
            // A refused session logs the user out. callBack is not called in that case, nor on a
            // network error.
            if (model.code != 0 || model.data == null) {
                endSession();
                return;
            }
            // Stored before the post, so observers that read SharedPreferencesUtil.isVip already
            // see the new value.
            SharedPreferencesUtil.setParam(Contants.IS_VIP, isVip(model.data));
            LiveDataBus.get().with(LiveBusConfig.userData).postValue(model.data);
            callBack.getUserInfo(model.data);
        }, null);
    }

    /** Deletes the account on the server and logs out. */
    public static void UserClean() {
        // The answer is not checked: any reply logs the user out locally.
        request(api().userClean(), response -> {
            endSession();
            ToastUtils.show("注销成功");
        }, null);
    }

    /** Ends the session on the server and logs out. */
    public static void loginOut() {
        request(api().exitLogin(), response -> {
            endSession();
            ToastUtils.show("已退出登录");
        }, null);
    }

    /**
     * Orders a membership plan. When it is paid the user info is refreshed; the result is posted
     * on LiveBusConfig.alipaySuccess.
     */
    public static void alipayOrder(String vipName, String money, int orderMonth, Activity activity, final CallBack callBack) {
        request(api().alipayCreateOrdr(new AllipayRequestBody(vipName, money, orderMonth)), model -> {
            if (model.code != 0) {
                ToastUtils.show(model.msg);
                // A refused order is reported through loginFial.
                callBack.loginFial();
                return;
            }
            // alipaySuccess true is posted only after the user info comes back. If that call is
            // refused or fails, neither the post nor callBack happens.
            if (model.paid) {
                getUserInfoCallBack(dataBean -> {
                    LiveDataBus.get().with(LiveBusConfig.alipaySuccess).postValue(true);
                    callBack.onSuccess();
                });
            } else {
                ToastUtils.show("支付未完成");
                LiveDataBus.get().with(LiveBusConfig.alipaySuccess).postValue(false);
                callBack.onFail();
            }
        }, callBack::onFail);
    }

    /** Asks whether the advert entry is locked. */
    public static void getLockBoolean(final getIslockListener listener) {
        // A missing lock key counts as unlocked. On a network error the listener is never called.
        request(api().getLockBoolean(), json ->
                listener.isLock(json.has("lock") && json.get("lock").getAsBoolean()), null);
    }

    /**
     * Level 0 is never VIP. For a level above 0, an empty expireDate means no end. Otherwise the
     * value is compared as milliseconds: level 1 with "2000" is long past, so the result is false.
     */
    private static boolean isVip(UserModel.DataBean user) {
        return user.getUserLevel() > 0 && (TextUtils.isEmpty(user.getExpireDate())
                || Long.parseLong(user.getExpireDate()) > System.currentTimeMillis());
    }

    /** Forgets the login and announces it. */
    private static void endSession() {
        // The token is overwritten with "" rather than removed, so later requests send an empty
        // token header.
        SharedPreferencesUtil.setParam(Contants.TOKEN, "");
        SharedPreferencesUtil.setParam(Contants.IS_LOGIN, false);
        SharedPreferencesUtil.setParam(Contants.IS_VIP, false);
        // postValue delivers to observers on the main thread later, not during this call.
        LiveDataBus.get().with(LiveBusConfig.login).postValue(false);
    }
}
