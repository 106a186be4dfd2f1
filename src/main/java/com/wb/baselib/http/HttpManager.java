/*
 * One shared manager that lazily builds a single Retrofit from HttpConfig, caches one proxy per
 * service interface, and runs Observables on the io scheduler. getService and reset are
 * synchronized, so the cache and the lazy build are guarded by the same lock, and HttpConfig.build
 * calls reset to force a rebuild. commonRequest gives a BjyBaseObserver its onPreRequest before
 * subscribing.
 */
package com.wb.baselib.http;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.http.observer.BjyBaseObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit services on the configured base URL. Each request carries the logged-in user's token
 * in the header "token"; answers come back on the main thread.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private Retrofit retrofit;
    /**
     * Keyed by service interface. reset clears it together with retrofit, so no proxy outlives the
     * configuration it was made from.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static HttpManager newInstance() {
        return INSTANCE;
    }

    synchronized void reset() {
        retrofit = null;
        services.clear();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> service) {
        Object created = services.get(service);
        if (created == null) {
            // retrofit() is reached only from here, under this method's lock, so it needs no lock
            // of its own.
            created = retrofit().create(service);
            services.put(service, created);
        }
        return (T) created;
    }

    /**
     * Nothing here keeps the subscription. The observer's onSubscribe receives the Disposable, and
     * cancelling the request is up to the observer.
     */
    public <T> void commonRequest(Observable<T> observable, Observer<? super T> observer) {
        // onPreRequest runs synchronously on the caller's thread, before the request starts on io.
        if (observer instanceof BjyBaseObserver) {
            ((BjyBaseObserver<?>) observer).onPreRequest();
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private Retrofit retrofit() {
        if (retrofit == null) {
            // Read once per build, and the interceptor captures this config, so a later HttpConfig
            // change applies only after reset.
            final HttpConfig config = HttpConfig.get();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // The token is looked up from stored preferences on each request, so a
                        // login or logout takes effect on the next call without rebuilding the
                        // client.
                        UserLoginBean user = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
                        if (user != null && user.getUserToken() != null) {
                            request = request.newBuilder().header("token", user.getUserToken()).build();
                        }
                        Response response = chain.proceed(request);
                        // Logs after the answer arrives, as the method, the URL and the HTTP
                        // status code.
                        if (config.useLog) {
                            Log.d("HttpManager", request.method() + " " + request.url() + " -> " + response.code());
                        }
                        return response;
                    })
                    .build();
            GsonBuilder gson = new GsonBuilder();
            if (config.useCustGson) {
                // Lenient mode lets Gson accept malformed JSON that it would otherwise reject.
                gson.setLenient();
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(config.baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson.create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
