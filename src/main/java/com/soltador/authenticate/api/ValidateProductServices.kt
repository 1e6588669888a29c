/*
 * Retrofit interfaces for the product check, each with a provider that builds it on the shared
 * Retrofit instance.
 */
package com.soltador.authenticate.api

import com.soltador.authenticate.data.network.data.ValidateProductRequestBody
import com.soltador.authenticate.data.network.data.ValidateProductResponseBody
import com.soltador.authenticate.locator.RetrofitProvider
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Checks a serial number read from a GS1 code.
 */
interface ValidateProductScanService {
    /**
     * Returning Deferred needs a coroutine call adapter on the shared Retrofit; the body is
     * serialized by its converter.
     */
    @POST("validate/scan")
    fun scanProduct(@Body body: ValidateProductRequestBody): Deferred<ValidateProductResponseBody>
}

/**
 * Checks a whole code for this device.
 */
interface ValidateProductGetService {
    /**
     * The code fills the path segment, encoded by Retrofit; a null deviceId leaves the query
     * parameter out.
     */
    @GET("validate/{code}")
    fun validateProduct(@Path("code") code: String, @Query("deviceId") deviceId: String?): Deferred<ValidateProductResponseBody>
}

object ValidateProductScanServiceProvider {
    /**
     * Each call creates a new proxy.
     */
    fun getApi(): ValidateProductScanService =
        RetrofitProvider.getRetrofit().create(ValidateProductScanService::class.java)
}

object ValidateProductGetServiceProvider {
    fun getApi(): ValidateProductGetService =
        RetrofitProvider.getRetrofit().create(ValidateProductGetService::class.java)
}
