/*
 * Shows the URL from the fragment arguments in a WebView with JavaScript, DOM storage and zoom
 * enabled, and swaps in a no-connection view if the main page fails to load. The "url" and "title"
 * arguments are read in onViewCreated. A present title sets the action bar title and is reported
 * through AppKit.trackScreen with a "Legal-" prefix. The page starts visible with the fallback
 * hidden, and only the error callback reverses that.
 */
package com.soltador.skfappkit

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class WebViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.webViewFragment, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the starting state in code rather than relying on the layout: page shown, fallback
        // hidden.
        requireView().findViewById<WebView>(ViewIds.webView).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(
            ViewIds.noConnectionView
        ).visibility = View.GONE

        // Arguments may be null or lack the key; a null title skips both the action bar and
        // tracking. For example, title "Privacy" is tracked as "Legal-Privacy".
        val title = arguments?.getString("title")
        if (title != null) {
            (activity as AppCompatActivity?)?.supportActionBar?.title = title
            AppKit.trackScreen("Legal-$title")
        }
        val url = arguments?.getString("url")

        requireView().findViewById<WebView>(ViewIds.webView).settings.javaScriptEnabled =
            true
        requireView().findViewById<WebView>(ViewIds.webView).settings.domStorageEnabled =
            true
        // Together with loadWithOverviewMode, the page is laid out at its viewport width and then
        // zoomed out to fit the screen.
        requireView().findViewById<WebView>(ViewIds.webView).settings.useWideViewPort = true
        requireView().findViewById<WebView>(ViewIds.webView).settings.setSupportZoom(true)
        requireView().findViewById<WebView>(ViewIds.webView).settings.builtInZoomControls = true
        requireView().findViewById<WebView>(ViewIds.webView).settings.loadWithOverviewMode = true
        requireView().findViewById<WebView>(ViewIds.webView).webChromeClient = WebChromeClient()
        requireView().findViewById<WebView>(ViewIds.webView).webViewClient = WebViewClient()
        // Kept in a local so the error handler below can name the URL in its log.
        val loadedUrl = url
        requireView().findViewById<WebView>(ViewIds.webView).webViewClient = object : WebViewClient() {
            // Swaps the web view for the no-connection view when loading fails
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Called for any failed resource request; only the main page's failure hides the page.
                if (request?.isForMainFrame == false) return
                requireView().findViewById<WebView>(ViewIds.webView).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(
                    ViewIds.noConnectionView
                ).visibility = View.VISIBLE
                Log.e(AppKit.TAG, "Could not load url: $loadedUrl")
                // WebResourceError.description exists only from API 23, so the reason is logged
                // only at that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.e(AppKit.TAG, "Reason: ${error?.description}")
                }
            }
            override fun onPageFinished(view: WebView, url: String) {
            }

            override fun onLoadResource(view: WebView, url: String) {
            }
        }
        // Loading starts only after the error-handling client is installed, so a failure on this
        // load reaches that handler.
        requireView().findViewById<WebView>(ViewIds.webView).loadUrl(url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
