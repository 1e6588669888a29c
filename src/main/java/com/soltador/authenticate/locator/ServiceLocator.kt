/*
 * A Retrofit interface and a locator that builds it from the shared Retrofit on each call.
 */
package com.soltador.authenticate.locator

import com.soltador.authenticate.data.network.data.Distributor
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Looks a distributor up by the id a distributor link carries.
 */
interface DistributorService {
    /**
     * A null id leaves the distributorID query parameter out; the coordinates are sent as the
     * given strings.
     */
    @GET("distributor")
    fun getDistributor(
        @Query("distributorID") id: String?,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String
    ): Deferred<Distributor>
}

object ServiceLocator {
    fun getDistributorService(): DistributorService =
        RetrofitProvider.getRetrofit().create(DistributorService::class.java)
}
