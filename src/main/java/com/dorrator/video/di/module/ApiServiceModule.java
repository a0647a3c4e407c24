/*
 * Builds the network stack as singletons: an OkHttpClient with timeouts and a token interceptor, a
 * Gson converter with custom type adapters, two Retrofit service interfaces that share that client
 * and converter, and an IVDataRepository that wraps both services. Data moves from the client and
 * converter into each Retrofit instance, then from both services into the repository.
 */
package com.dorrator.video.di.module;

import com.google.gson.GsonBuilder;
import com.dorrator.data.api.ApiService;
import com.dorrator.data.api.V2ApiService;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.ICategorizable;
import com.dorrator.data.model.deserializer.CategorizableDeserializer;
import com.dorrator.data.model.deserializer.DateTypeAdapter;
import com.dorrator.data.model.deserializer.FavoriteDeserializer;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.IVApplication;
import com.dorrator.video.network.TokenInterceptor;

import dagger.Provides;

import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class ApiServiceModule {
    private static final String TAG = "ApiServiceModule";
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(IVApplication application) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Connects and writes time out after 10 seconds, reads after 30. Application interceptors
        // run in the order added, so the logging interceptor sees each request before
        // TokenInterceptor changes it.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new TokenInterceptor(application))
                .build();
    }

    @Provides
    @Singleton
    GsonConverterFactory provideGsonConverterFactory() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        // This replaces Gson's default exclusion set, so final fields are skipped along with
        // transient and static ones, both when reading and when writing JSON.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);

        // Gson cannot create an interface type by itself, so ICategorizable needs this
        // deserializer to produce a concrete object.
        gsonBuilder.registerTypeAdapter(ICategorizable.class, new CategorizableDeserializer());
        gsonBuilder.registerTypeAdapter(Favorite.class, new FavoriteDeserializer());
        gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());

        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Null fields are written as JSON null instead of being left out.
        gsonBuilder.serializeNulls();

        return GsonConverterFactory.create(gsonBuilder.create());
    }

    @Provides
    @Singleton
    ApiService provideApiService(OkHttpClient client, GsonConverterFactory converterFactory) {
        // A system property, when set, replaces the fallback host; Retrofit rejects a base URL
        // whose path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(ApiService.SERVER_URL_PROPERTY, "https://api.streamhost.example/"))
                .addConverterFactory(converterFactory)
                .client(client)
                .build()
                .create(ApiService.class);
    }

    @Provides
    @Singleton
    V2ApiService provideV2ApiSerivce(OkHttpClient client, GsonConverterFactory converterFactory) {
        // Builds a separate Retrofit instance with its own fallback host but the same client and
        // converter, so timeouts, token handling and JSON rules match ApiService.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(ApiService.SERVER_URL_PROPERTY, "https://api.streamhost-v2.example/"))
                .addConverterFactory(converterFactory)
                .client(client)
                .build()
                .create(V2ApiService.class);
    }

    @Provides
    @Singleton
    IVDataRepository provideDataRepository(ApiService apiService, V2ApiService v2ApiService) {
        return new IVDataRepository(apiService, v2ApiService);
    }

}
