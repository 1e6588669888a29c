/*
 * Presents a menu screen whose entries each lead somewhere else: four go through the navigation
 * graph via ApplicationMenuFragmentDirections, and one starts LegalActivity. While the fragment is
 * started, it hides the host's bottom navigation and drops the host's current navigate-up event.
 * The close image hands off to the host's back handling. The activity is cast to MainActivity
 * throughout, so hosting this fragment in any other activity throws a ClassCastException.
 */
package com.soltador.authenticate.ui.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.soltador.authenticate.R
import com.soltador.authenticate.databinding.AboutBinding
import com.soltador.authenticate.ui.MainActivity
import com.soltador.skfappkit.AppKit
import com.soltador.skfappkit.LegalActivity

class ApplicationMenuFragment : Fragment() {

    private lateinit var binding: AboutBinding

    override fun onStart() {
        super.onStart()
        (activity as MainActivity).hideBottomNavigation()
        (activity as MainActivity).removeCurrentNavigateUpEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false, because the fragment manager adds the returned root
        // to the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.applicationmenu_fragment, container, false)

        binding.txtInstructions.setOnClickListener {
            findNavController().navigate(ApplicationMenuFragmentDirections.toInstructionsFragment())
        }

        binding.txtArchive.setOnClickListener {
            findNavController().navigate(ApplicationMenuFragmentDirections.toArchiveListFragment())
        }

        binding.txtBrandProtection.setOnClickListener {
            // Reuses the generic web-view screen, passing the brand-protection address and its
            // title as arguments that WebViewByArgsFragment reads back.
            findNavController().navigate(ApplicationMenuFragmentDirections.toWebViewByArgsFragment(
                url = getString(R.string.url_brandProtection),
                title = getString(R.string.application_menu_brandProtection)
            ))
        }

        binding.txtIcp.setOnClickListener {
            findNavController().navigate(ApplicationMenuFragmentDirections.toIcpLinkFragment())
        }

        binding.txtAbout.setOnClickListener {
            // This entry starts a separate activity rather than a navigation-graph destination, so
            // it does not go through findNavController.
            startActivity(Intent(activity, LegalActivity::class.java))
        }

        binding.imgClose.setOnClickListener {
            (activity as MainActivity).handleBackNavigation()
        }

        (activity as MainActivity).setupToolbar("", true, false)
        // Reports the screen under this class's simple name, for example ApplicationMenuFragment.
        AppKit.trackScreen(javaClass.simpleName)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
