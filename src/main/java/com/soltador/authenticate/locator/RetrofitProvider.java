package com.soltador.authenticate.locator;

import d.e.a.s;

/**
 * One client and one built instance are created when the class loads. Every caller then shares
 * them.
 */
public final class RetrofitProvider {
	private static final s httpClient;
	private static final i.s retrofit;
	
	/**
	 * Returns the same instance on every call.
	 */
	public static final i.s getRetrofit() {
		return retrofit;
}

	static {
		s.a builder = new s.a();
	
				builder.a(new d.e.a.w.a.b_2());
				httpClient = builder.b();
		i.s.b_2 retrofitBuilder = new i.s.b_2();
		
			retrofitBuilder.b(i.x.b.a.f(httpClient));
			retrofitBuilder.a(d.b.a.a.a.a.a.a_4.a());
			retrofitBuilder.c("https://api.example/dev/");
			retrofit = retrofitBuilder.e();
		
}
}
