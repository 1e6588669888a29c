/*
 * Base fragment that shows a web page in a WebView, with subclasses supplying only the URL.
 * onCreateView records the screen with AppKit and inflates the layout. onViewCreated enables
 * JavaScript and DOM storage and installs a client that shows a spinner while a page loads and
 * hands mailto: and tel: links to the mail and dialer launchers. It then loads the URL and
 * registers goBack with MainActivity's navigate-up events.
 */
package com.soltador.authenticate.ui.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.soltador.authenticate.R
import com.soltador.authenticate.ResourceIds
import com.soltador.authenticate.ui.MainActivity
import com.soltador.skfappkit.AppKit
import widgets.ProgressBar.BearingSpinner

abstract class WebViewFragment : Fragment() {
    private lateinit var webView: WebView

    /**
     * Looks the spinner up in the current view on every call; if there is no view or no spinner,
     * nothing happens. Hiding uses INVISIBLE, so the spinner keeps its layout space.
     */
    private fun setSpinnerVisible(show: Boolean) {
        val layout = view?.findViewById<BearingSpinner>(ResourceIds.bearingSpinner)

        layout?.let {
            layout.visibility = if (show)
                View.VISIBLE
            else
                View.INVISIBLE
        }
    }

    /**
     * Read only when the view is created, so a later change does not reload the page.
     */
    abstract val url: String?

    fun goBack(): Boolean {
        // Needs onViewCreated to have run, since webView is lateinit. Returns false when the
        // WebView has no history, leaving the back step to the caller.
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        }
        else
            false
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = view.findViewById(R.id.webViewDistributors)
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                setSpinnerVisible(false)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                setSpinnerVisible(true)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true keeps the WebView from loading mailto: and tel: links and sends
                // them to the matching launcher instead. That launcher starts an activity only if
                // one resolves; any other URL gets the default handling.
                val url = request?.url
                if (url != null) {
                    if (url.toString().startsWith("mailto:")) {
                        launchMailTo(
                            url,
                            requireActivity().packageManager
                        ) { startActivity(it) }

                        return true
                    }
                    if (url.toString().startsWith("tel:")) {
                        launchDial(
                            url,
                            requireActivity().packageManager
                        ) { startActivity(it) }

                        return true
                    }
                }

                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        // Runs on every view creation, so each new view reloads the URL and adds another
        // navigate-up event. The cast requires the host activity to be a MainActivity.
        webView.loadUrl(url)
        (activity as MainActivity).addNavigateUpEvent(MainActivity.NavigateUpEvent { goBack() })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppKit.trackScreen(javaClass.simpleName)

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.webview_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
