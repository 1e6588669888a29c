package com.soltador.authenticate.ui.verifyproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.soltador.authenticate.R
import com.soltador.authenticate.databinding.PhotoInstructionsBinding
import com.soltador.authenticate.submit.PhotoSubmitter
import com.soltador.authenticate.ui.MainActivity
import com.soltador.skfappkit.AppKit

/**
 * Start screen of the verify-product flow. It offers new-photo, existing-photo and instructions
 * routes, and moves on by itself when photos are still pending.
 */
class VerifyProductStartFragment : Fragment() {

    private lateinit var viewModel: VerifyProductViewModel

    /**
     * Called to have the fragment instantiate its user
     * interface view.  This is optional, and non-graphical fragments
     * can return null (which is the default implementation).  This will be called
     * between [onCreate] and [onActivityCreated].
     *
     *
     * If you return a View from here, you will later be called in
     * [onDestroyView] when the view is being released.
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<PhotoInstructionsBinding>(
                inflater, R.layout.verifyproduct_start_fragment, container, false)
        // Scoped to this fragment, so a recreated view gets the existing ViewModel and the factory
        // goes unused. requireNotNull throws if the fragment has no activity.
        viewModel = ViewModelProvider(this, VerifyProductViewModelFactory(
                PhotoSubmitter.create(requireNotNull(activity).application, requireContext()))).get(
                VerifyProductViewModel::class.java)
        // Tied to the view lifecycle, so each new view registers one observer. A new observer gets
        // the current value at once, so while it is true every new view navigates straight on.
        viewModel.hasSent.observe(
                viewLifecycleOwner,
                Observer {
                    // The value may be null, and comparing with true treats null as not sent.
                    if (it == true) {
                        // Argument 3 separates this route from the two buttons, which pass 1 and
                        // 2.
                        findNavController().navigate(
                                VerifyProductFragmentDirections.actionToPermission(3)
                        )
                    }
                }
        )
        binding.btnNewPhoto.setOnClickListener {
            findNavController().navigate(
                    VerifyProductFragmentDirections.actionToPermission(1)
            )
        }

        binding.btnUseExistingPhoto.setOnClickListener {
            findNavController().navigate(
                    VerifyProductFragmentDirections.actionToPermission(2)
            )
        }

        binding.btnInstructions.setOnClickListener {
            findNavController().navigate(
                    VerifyProductFragmentDirections.actionToInstructions()
            )
        }

        (activity as MainActivity).setupToolbar("", true, false)
        // The screen is tracked under the class's simple name, so renaming the class changes the
        // tracked name.
        val eInkStart = VerifyProductStartFragment::class.java.simpleName
        AppKit.trackScreen(eInkStart)
        return binding.root
    }

    /**
     * Called when the view previously created by [onCreateView] has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after [onStop] and before [onDestroy].  It is called
     * *regardless* of whether [onCreateView] returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
