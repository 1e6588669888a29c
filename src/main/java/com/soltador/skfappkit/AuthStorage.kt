/*
 * Encrypts authentication values with an Android Keystore AES key kept per AuthMode and saves them
 * in a SecuredPreferenceStore. onAuthenticated notifies the registered callback, then
 * storeAuthResult reads four string values from the result and passes each to storeProperty.
 * storeProperty fetches or creates the mode's master key, encrypts the value and commits it under
 * a fixed name. The callback hears back once all four are stored. The callback, the lazily loaded
 * keystore and the shared preference store are process-wide state held by this object.
 */
package com.soltador.skfappkit

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import com.microsoft.identity.client.b_2
import devliving.online.securedpreferencestore.DefaultRecoveryHandler
import devliving.online.securedpreferencestore.SecuredPreferenceStore
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object AuthStorage {

    private var callback: AuthCallback? = null

    /**
     * The Android Keystore must be loaded before any key lookup; lazy defers that until the first
     * one.
     */
    private val androidKeystore by lazy {
        KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
    }

    private val seedData = "SecuredSeedData".toByteArray()
    private val logTag = "SKFAuthentication"
    private val cipher = Encryptor("AES/CBC/PKCS7Padding")

    /**
     * Each mode maps to its own alias, so every mode encrypts with a separate key.
     */
    private fun masterKeyAlias(mode: AuthMode): String {
        return when (mode) {
            AuthMode.NONE -> "NONE_MASTER_KEY"
            AuthMode.PINCODE -> "PINCODE_MASTER_KEY"
            AuthMode.BIOMETRIC -> "BIOMETRIC_MASTER_KEY"
        }
    }

    /**
     * Returns the stored key, or generates one and reads it back by alias; null only if that
     * second lookup still finds nothing.
     */
    private fun getMasterKey(mode: AuthMode) : SecretKey? {
        val keyAlias = masterKeyAlias(mode)
        val key = androidKeystore.getKey(keyAlias, null)
        return if(key != null) {
            key as SecretKey
        } else {
            createMasterKey(mode)
            androidKeystore.getKey(keyAlias, null)?.let { it as SecretKey }
        }
    }

    fun createMasterKey(mode: AuthMode): SecretKey {
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        val keyAlias = masterKeyAlias(mode)
        keyGenerator.init(
            KeyGenParameterSpec
                .Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(mode == AuthMode.BIOMETRIC || mode == AuthMode.PINCODE)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationValidityDurationSeconds(60)
                .build()
        )
        Log.d(logTag, "CREATED and SAVED master key for user authentication")
        return keyGenerator.generateKey()
    }

    fun getCallback(): AuthCallback? {
        return callback
    }

    fun setCallback(callback: AuthCallback?) {
        this.callback = callback
    }

    fun onAuthenticated(authenticationResult: b_2, applicationContext: Context, mode: AuthMode) {
        callback?.onAuthenticationStarted()
        storeAuthResult(authenticationResult, applicationContext, mode)
    }

    private fun storeAuthResult(
        authenticationResult: b_2,
        context: Context,
        mode: AuthMode
    ) {
        // Each value is encrypted and committed separately, so a failure partway leaves the
        // earlier values already saved.
        val azureAccountIdentifier =
            authenticationResult.b().l().j()
        storeProperty(
            "azureAccountIdentifier",
            azureAccountIdentifier,
            context,
            mode
        )
        val azureToken = authenticationResult.a()
        storeProperty("azureToken", azureToken, context, mode)
        val azureUsername = authenticationResult.b().k()
        storeProperty("azureUsername", azureUsername, context, mode)
        val azureExpiresOn = authenticationResult.c().toString()
        storeProperty("azureExpiresOn", azureExpiresOn, context, mode)
        // Reached only after all four properties have been committed.
        callback?.onAuthenticationStored(authenticationResult.c())
    }

    /**
     * If getSharedInstance() throws IllegalStateException, the store is set up with init(...) and
     * getSharedInstance() is called again.
     */
    fun getPreferenceStore(context: Context): SecuredPreferenceStore {
        return try {
            SecuredPreferenceStore.getSharedInstance()
        } catch (e: IllegalStateException) {
            // The context matters only on this first initialization; once the shared instance
            // exists, later calls ignore it.
            SecuredPreferenceStore.init(
                context,
                "azureStore",
                "vss",
                seedData,
                DefaultRecoveryHandler()
            )
            SecuredPreferenceStore.getSharedInstance()
        }
    }

    private fun storeProperty(name: String, value: String, context: Context, mode: AuthMode) {
        val key = getMasterKey(mode)
        val validAuthenticationKey = cipher.encrypt(value, key, true)
        val editor = getPreferenceStore(context).edit()
        editor.putString(name, validAuthenticationKey)
        // commit writes synchronously, so the value is persisted before the next property is
        // handled.
        editor.commit()
        Log.d(logTag, "stored property $name WITH authentication")
    }
}
