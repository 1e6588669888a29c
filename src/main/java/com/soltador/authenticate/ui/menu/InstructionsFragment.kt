/*
 * Shows a static instructions layout and reports the screen when its view is created. On each
 * start, it sets the host toolbar title and shows the bottom navigation, which the menu screen
 * hides.
 */
package com.soltador.authenticate.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.soltador.authenticate.R
import com.soltador.authenticate.ui.MainActivity
import com.soltador.skfappkit.AppKit

class InstructionsFragment : Fragment() {

    /**
     * Runs on every start, not just the first, so returning to this screen restores the toolbar
     * title and the bottom bar.
     */
    override fun onStart() {
        super.onStart()
        (activity as MainActivity).setupToolbar(getString(R.string.instructions), false, true)
        (activity as MainActivity).showBottomNavigation()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        AppKit.trackScreen(javaClass.simpleName)
        return inflater.inflate(R.layout.instructions_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
