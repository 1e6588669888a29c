/*
 * Builds one shared Retrofit instance when the class loads. It uses an OkHttp client with a
 * logging interceptor, Gson for bodies and a coroutine call adapter. getRetrofit hands out that
 * same instance every time.
 */
package com.soltador.authenticate.locator;

import okhttp3.OkHttpClient;

public final class RetrofitProvider {
	private static final OkHttpClient httpClient;
	private static final retrofit2.Retrofit retrofit;
	
	public static final retrofit2.Retrofit getRetrofit() {
		return retrofit;
}

	static {
		// Runs once per class load; if the base URL below lacks a trailing slash, Retrofit throws
		// and the class cannot initialize.
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
	
				builder.addInterceptor(new okhttp3.logging.HttpLoggingInterceptor());
				httpClient = builder.build();
		retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
		
			retrofitBuilder.client(httpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
			retrofitBuilder.addCallAdapterFactory(com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory.create());
			// The setting api.base.url points the app at another backend, such as the stub server.
			retrofitBuilder.baseUrl(System.getProperty("api.base.url", "https://api.example/dev/"));
			retrofit = retrofitBuilder.build();
		
}
}
