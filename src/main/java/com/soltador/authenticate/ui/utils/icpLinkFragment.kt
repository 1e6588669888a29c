package com.soltador.authenticate.ui.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.soltador.authenticate.R

/**
 * Shows the ICP link text and opens the icp_base_url string in whatever app handles a view intent.
 */
class icpLinkFragment : Fragment() {

    /**
     * The view must contain icp_link_text. If it is missing, the null result fails on assignment
     * to the non-null TextView.
     */
    fun setupIcpLink(view: View) {
        val icpLinkText: TextView = view.findViewById(R.id.icp_link_text)
        icpLinkText.setOnClickListener {
            // The URL string is looked up at click time, so the fragment must still be attached
            // when the text is tapped.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.icp_base_url)))
            startActivity(link)
        }
    }

    /**
     * Called immediately after [onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     * Here only the click listener that opens the ICP link is set up.
     * @param view The View returned by [onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupIcpLink(view)
    }

    /**
     * Called to have the fragment instantiate its user
     * interface view.  This inflates the layout given.
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return Return the View for the fragment's UI. The click listeners of its
     * view components are set up in [onViewCreated]
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_icp_link, container, false)

    /**
     * No view references are held here, so there is nothing to release beyond the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
