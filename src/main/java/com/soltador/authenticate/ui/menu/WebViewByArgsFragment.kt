/*
 * Displays a web page whose address and toolbar title both come from navigation arguments, such as
 * those built by ApplicationMenuFragmentDirections.
 */
package com.soltador.authenticate.ui.menu

import android.os.Bundle
import android.view.View
import com.soltador.authenticate.ui.MainActivity
import com.soltador.authenticate.ui.utils.WebViewFragment

class WebViewByArgsFragment : WebViewFragment() {

    /**
     * Yields null when the fragment has no arguments.
     */
    override val url: String? get() = arguments?.let {
        WebViewByArgsFragmentArgs.fromBundle(it).url
    }

    /**
     * Unlike url, the title read asserts that arguments are present and throws if the fragment was
     * created without them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).setupToolbar(
            WebViewByArgsFragmentArgs.fromBundle(arguments!!).title, false, true
        )
        (activity as MainActivity).showBottomNavigation()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
