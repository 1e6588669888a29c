package com.soltador.skfappkit

import android.util.Base64
import java.security.Key
import javax.crypto.Cipher

@Suppress("unused", "MemberVisibilityCanBePrivate")
class Encryptor(private val transformation: String) {

    /**
     * One Cipher is reused by every call; Cipher is not thread-safe, so calls must not overlap.
     */
    private val cipher: Cipher = Cipher.getInstance(transformation)

    /**
     * Encrypts a string with the given key.
     *
     * @param data string to encrypt
     * @param key encryption key
     * @param requireIv whether the IV is put in front of the encrypted message
     * @return Base64 encrypted message, prefixed with the Base64 IV and ']' if requireIv is set
     */
    fun encrypt(data: String, key: Key?, requireIv: Boolean): String {
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val base64Iv = if (requireIv) {
            // Base64.DEFAULT wraps lines and ends with a newline, so the result reads
            // "<iv>\n]<data>\n".
            Base64.encodeToString(cipher.iv, Base64.DEFAULT) + "]"
        } else {
            ""
        }
        val base64Data = Base64.encodeToString(cipher.doFinal(data.toByteArray()), Base64.DEFAULT)
        return base64Iv + base64Data
    }
}
