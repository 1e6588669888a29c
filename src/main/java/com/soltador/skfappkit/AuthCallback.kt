/*
 * The test shows the order: onAuthenticationStarted fires before onAuthenticationStored, once each
 * per stored sign-in.
 */
package com.soltador.skfappkit

import java.util.Date

/**
 * Told when the sign-in screen launches, when storing a sign-in begins, and when it is stored
 * (with the expiry of its token).
 */
interface AuthCallback {
    fun launch()

    fun onAuthenticationStarted()

    fun onAuthenticationStored(expiresOn: Date)
}
