/*
 * Shows a web page in the shared web-view base fragment, with its address from a string resource.
 */
package com.soltador.authenticate.ui.finddistributor

import com.soltador.authenticate.R
import com.soltador.authenticate.ui.utils.WebViewFragment

class FindDistributorFragment : WebViewFragment() {

    /**
     * Read on each access, so getString needs the fragment attached to a context.
     */
    override val url: String get() = getString(R.string.url_findDistributor)

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        @JvmStatic
        fun newInstance() = FindDistributorFragment()
    }
}
