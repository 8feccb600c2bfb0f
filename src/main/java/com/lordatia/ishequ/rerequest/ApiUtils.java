package com.lordatia.ishequ.rerequest;

import com.lordatia.ishequ.model.response.BunderInfo;
import com.lordatia.ishequ.utils.Config;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the community base address. Every request is signed like BaseController.get:
 * apptime, appkey, clienttype and userinfoid in the query and the appkey as appCookiekey header.
 */
public class ApiUtils {
    private static ApiUtils instance;
    private ApiFunction api;

    private ApiUtils() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        String time = Config.getInstance().timeTemp();
                        String token = Config.getInstance().getToken(time);
                        Request request = chain.request();
                        HttpUrl url = request.url().newBuilder()
                                .addQueryParameter("apptime", time)
                                .addQueryParameter("appkey", token)
                                .addQueryParameter("clienttype", "android")
                                .addQueryParameter("userinfoid", Config.getInstance().getUserId())
                                .build();
                        return chain.proceed(request.newBuilder().url(url).header("appCookiekey", token).build());
                    }
                })
                .build();
        api = new Retrofit.Builder()
                .baseUrl(Config.getInstance().getBaseDomin())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiFunction.class);
    }

    public static ApiUtils getInstance() {
        if (instance == null)
            instance = new ApiUtils();
        return instance;
    }

    public ApiFunction getAPI() {
        return api;
    }

    /**
     * Runs the request on the io scheduler and delivers its envelope on the main thread. T is the
     * type of the envelope's data.
     */
    public <T> ObservableTransformer<BaseInfo<T>, BaseInfo<T>> getSchedulersTransformer() {
        return new ObservableTransformer<BaseInfo<T>, BaseInfo<T>>() {
            @Override
            public ObservableSource<BaseInfo<T>> apply(Observable<BaseInfo<T>> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Subscribes observer to observable, bound to the lifecycle of provider (an Rx activity or
     * fragment), so no callback runs after it is gone.
     */
    public <T> void request(Observable<BaseInfo<T>> observable, LifecycleProvider<?> provider, BaseObservable<T> observer) {
        observable.compose(this.<T>getSchedulersTransformer())
                .compose(provider.<BaseInfo<T>>bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * Loads the banner entries stored under bulletinUrl.
     */
    public void getBunder(String bulletinUrl, LifecycleProvider<?> provider, BaseObservable<List<BunderInfo>> observer) {
        request(api.getBunder(bulletinUrl), provider, observer);
    }
}
