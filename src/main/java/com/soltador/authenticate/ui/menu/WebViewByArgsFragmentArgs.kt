/*
 * Reads the url and title a web view page is opened with from its arguments bundle, failing fast
 * when either is absent.
 */
package com.soltador.authenticate.ui.menu

import android.os.Bundle

data class WebViewByArgsFragmentArgs(
    val url: String,
    val title: String
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewByArgsFragmentArgs {
            // Sets this class's loader on the bundle before the first read, which unparcels its
            // contents.
            bundle.classLoader = WebViewByArgsFragmentArgs::class.java.classLoader
            // Both arguments are required and non-null, as the menu's directions always set them.
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            val title = bundle.getString("title")
                ?: throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            return WebViewByArgsFragmentArgs(url, title)
        }
    }
}
