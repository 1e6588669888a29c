/*
 * For NONE, the test finds the key under the alias NONE_MASTER_KEY.
 */
package com.soltador.skfappkit

/**
 * How the master key that protects the stored sign-in is unlocked.
 */
enum class AuthMode {
    NONE,
    PINCODE,
    BIOMETRIC
}
