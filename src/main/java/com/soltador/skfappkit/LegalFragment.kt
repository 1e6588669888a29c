package com.soltador.skfappkit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.soltador.skfappkit.l.MenuItemObject

/**
 * Holds the help menu and every sub page in its own child fragment manager. The activity's back
 * handling goes through popChildBackStack.
 */
class LegalFragment : Fragment(), HelpAndPrivacyFragment.ItemSelectionListener {

    /**
     *  allows back button to navigate up fragment stack if there are any
     */
    fun popChildBackStack(): Boolean {
        // returns true if a back operation has been performed
        if (childFragmentManager.backStackEntryCount > 0) {
            // popBackStack is queued rather than run at once. True means a pop was scheduled.
            childFragmentManager.popBackStack()
            return true
        }
        return false
    }

    /**
     * Menus that the child fragment manager restores (after the view is recreated) are bound to
     * this fragment again.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        (childFragment as? HelpAndPrivacyFragment)?.setListener(this)
        (childFragment as? DataPrivacyFragment)?.setListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A recreated view keeps the child fragments that were restored with it
        if (savedInstanceState != null) return
        // we're going to use a child fragment manager so we need to bind ourselves to each fragment
        HelpAndPrivacyFragment().apply fragment@{
            setListener(this@LegalFragment)

            this@LegalFragment.childFragmentManager.beginTransaction().apply {
                // Added without a back stack entry, so the menu is the root that back never pops;
                // back then falls through to the activity.
                add(ViewIds.fragmentContainer, this@fragment)
                commit()
            }
        }
    }

    override fun onItemSelected(item: MenuItemObject) {
        // Each when block tests one type, so at most one branch runs. Unknown types do nothing.
        when (item.type) {
            "url" -> {
                // top level url clicked
                val b = Bundle().apply {
                    // Link and title travel to WebViewFragment as arguments under the keys "url"
                    // and "title".
                    putString("url", item.url)
                    putString("title", item.title)
                }
                WebViewFragment().apply fragment@{
                    arguments = b

                    this@LegalFragment.childFragmentManager.beginTransaction().apply {
                        // Replace plus addToBackStack lets back bring the previous screen back.
                        // All entries share the name "LegalActivity".
                        replace(ViewIds.fragmentContainer, this@fragment)
                        addToBackStack("LegalActivity")
                        commit()
                    }
                }
            }
        }

        when (item.type) {
            "submenu" -> {
                // user clicked on data privacy
                DataPrivacyFragment().apply fragment@{
                    // Binding the listener here routes the submenu's taps back to this method. A
                    // "url" item there stacks one more page, so two back steps return to the top
                    // menu.
                    setListener(this@LegalFragment)
                    this@LegalFragment.childFragmentManager.beginTransaction().apply {
                        replace(ViewIds.fragmentContainer, this@fragment)
                        addToBackStack("LegalActivity")
                        commit()
                    }
                }
            }
        }

        when (item.type) {
            "whatwecollect" -> {
                // nav to what we collect
                WhatWeCollectFragment().apply fragment@{
                    this@LegalFragment.childFragmentManager.beginTransaction().apply {
                        replace(ViewIds.fragmentContainer, this@fragment)
                        addToBackStack("LegalActivity")
                        commit()
                    }
                }
            }
        }

        when (item.type) {
            "acknowledgements" -> {
                // nav to acknowledgements
                AcknowledgementsFragment().apply fragment@{
                    this@LegalFragment.childFragmentManager.beginTransaction().apply {
                        replace(ViewIds.fragmentContainer, this@fragment)
                        addToBackStack("LegalActivity")
                        commit()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(LayoutIds.legalLayout, container, false);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
