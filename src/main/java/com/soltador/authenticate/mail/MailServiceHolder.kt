/*
 * Each holder creates its own MailService proxy once, at construction, and service keeps returning
 * it.
 */
package com.soltador.authenticate.mail

import com.soltador.authenticate.locator.RetrofitProvider

/**
 * Gives the report service built on the shared Retrofit instance.
 */
class MailServiceHolder {
    val service: MailService = RetrofitProvider.getRetrofit().create(MailService::class.java)
}
