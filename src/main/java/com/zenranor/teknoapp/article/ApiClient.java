package com.zenranor.teknoapp.article;

import com.zenranor.teknoapp.article.api.ArticleService;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the article-parse API service. The API token goes in the Authorization header. Service
 * methods return the body itself, run synchronously; a failed request returns null.
 */
class ApiClient {

    static final String BASE_URL = "https://article.zenranor-api.test/v1/";

    private final ArticleService service;

    ApiClient(final String token) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    if (token != null) request.header("Authorization", token);
                    return chain.proceed(request.build());
                })
                .build();
        service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(new BodyCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ArticleService.class);
    }

    ArticleService getService() {
        return service;
    }

    private static final class BodyCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(final Type returnType, Annotation[] annotations, Retrofit retrofit) {
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return returnType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    try {
                        Response<Object> response = call.execute();
                        return response.isSuccessful() ? response.body() : null;
                    } catch (IOException | RuntimeException e) {
                        return null;
                    }
                }
            };
        }
    }
}
