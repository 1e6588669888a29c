/*
 * Shows one distributor's details through data binding and turns contact links into external
 * activities. onCreateView sets the toolbar, binds a fragment-scoped ScanCodeDistributorViewModel
 * and gives it the Distributor from the arguments. It then watches urlLink: each non-empty value
 * is dispatched by its URI prefix to a mail, dial or map launcher, then reset to empty so it is
 * handled once.
 */
package com.soltador.authenticate.ui.scancode.distributor

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.soltador.authenticate.R
import com.soltador.authenticate.databinding.DistributorResultBinding
import com.soltador.authenticate.ui.MainActivity
import com.soltador.authenticate.ui.utils.launchDial
import com.soltador.authenticate.ui.utils.launchMailTo
import com.soltador.authenticate.ui.utils.launchView

class ScanCodeDistributorFragment : Fragment() {
    private lateinit var binding: DistributorResultBinding
    private lateinit var viewModel: ScanCodeDistributorViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as MainActivity).setupToolbar(getString(R.string.distributor_title), false, true)
        binding = DataBindingUtil.inflate(inflater,R.layout.scancode_distributor_fragment, container, false)
        // Lets the bound LiveData update views only while this fragment's view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        // get the viewModel
        this.viewModel = ViewModelProvider(this, this.defaultViewModelProviderFactory)[ScanCodeDistributorViewModel::class.java]

        binding.setViewModel(viewModel)

        // With no arguments the !! throws, and without a "distributor" entry fromBundle throws, so
        // the fragment needs its argument before it runs.
        val args = DistributorFragmentArgs.fromBundle(arguments!!)

        // Must happen before the link getters are read, since they build from the stored
        // distributor and return "" while it is null.
        viewModel.setDistributor(args.distributor)

        // finish and continue to product verification
        binding.btnDone.setOnClickListener {
            (activity as MainActivity).removeCurrentNavigateUpEvent()
            (activity as MainActivity).handleBackNavigation()
            (activity as MainActivity).goToVerifyProduct()
        }

        // Unlike btnDone, this only navigates back, skipping the move to product verification.
        binding.btnKeepScanning.setOnClickListener {
            (activity as MainActivity).removeCurrentNavigateUpEvent()
            (activity as MainActivity).handleBackNavigation()
        }

        viewModel.urlLink.observe(viewLifecycleOwner)
        {
            // Skips the initial "" and the "" written by clearLinkUrl, so clearing does not
            // re-trigger handling.
            if(it.isNotEmpty())
            {
                val uri = Uri.parse(it)

                // Prefix tests run in order. For example "tel:…" goes to onPhoneClick, and
                // "geo:0,0?q=…" from mapLink matches "geo". Any other scheme is only logged and
                // cleared.
                if(uri.toString().startsWith("mailto:")){
                    // send email
                    onEmailClick(uri)
                } else if(uri.toString().startsWith("tel:")){
                    onPhoneClick(uri)
                } else if(uri.toString().startsWith("geo")){
                    onMapLinkClick(uri)
                }
                Log.i("ClickedLink", it)
                // clear the link
                viewModel.clearLinkUrl()
            }
        }

        return binding.root
    }

    /**
     * Each handler passes the package manager to a helper and starts whatever intent the helper
     * hands back to its callback.
     */
    private fun onMapLinkClick(uri: Uri){
        launchView(uri, requireActivity().packageManager){
            startActivity(it)
        }
    }

    private fun onEmailClick(uri: Uri){
        launchMailTo(uri, requireActivity().packageManager) {
            startActivity(it)
        }
    }

    private fun onPhoneClick(uri: Uri){
        launchDial(uri, requireActivity().packageManager) {
            startActivity(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
