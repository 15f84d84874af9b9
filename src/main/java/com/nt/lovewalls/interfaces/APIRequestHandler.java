/*
 * Gives one lazily made shared handler that builds a Retrofit service for the GIF list. The
 * service is a GET of "gifs" relative to Constants.baseUrl, parsed by Gson into GifResponse and
 * returned as an RxJava 2 Observable.
 */
package com.nt.lovewalls.interfaces;

import com.nt.lovewalls.Constants;
import com.nt.lovewalls.model.GifResponse;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * The client of the image host's API at Constants.baseUrl.
 */
public class APIRequestHandler {
    private static APIRequestHandler instance;

    public interface GifService {
        /**
         * Relative path, resolved against the base URL.
         */
        @GET("gifs")
        Observable<GifResponse> getGifInfo();
    }

    public static synchronized APIRequestHandler getInstance() {
        if (instance == null) {
            instance = new APIRequestHandler();
        }
        return instance;
    }

    /**
     * Each call builds a new Retrofit and service; nothing is cached by the singleton. Retrofit
     * rejects a base URL that does not end in "/".
     */
    public GifService createNewsService() {
        return new Retrofit.Builder()
                .baseUrl(Constants.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(GifService.class);
    }
}
