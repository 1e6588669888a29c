/*
 * Shows a two-entry data privacy menu in a RecyclerView and passes each tapped entry to a listener
 * that the host sets through setListener. The listener is a plain field, so it is lost when the
 * fragment is recreated; LegalFragment sets it again in onAttachFragment. Until it is set, taps
 * are dropped.
 */
package com.soltador.skfappkit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltador.skfappkit.k.MenuAdapter
import com.soltador.skfappkit.l.MenuItemObject

class DataPrivacyFragment() : Fragment() {
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var listener: HelpAndPrivacyFragment.ItemSelectionListener? = null

    private fun notifyItemClick(item: MenuItemObject){
        listener?.onItemSelected(item);
    }

    /**
     * The title is set on each resume so that it comes back when a pushed screen, which sets its
     * own title, is popped.
     */
    override fun onResume() {
        (activity as AppCompatActivity?)?.supportActionBar?.title = getString(StringIds.dataPrivacyTitle)
        super.onResume()
    }

    fun setListener(listener: HelpAndPrivacyFragment.ItemSelectionListener){
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppKit.trackScreen("DataPrivacyFragment")
        linearLayoutManager = LinearLayoutManager(context)
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.menuList)
        recyclerView.layoutManager = linearLayoutManager
        // The type strings are the keys that LegalFragment.onItemSelected switches on: "url" opens
        // a web page with the third argument as its address, while "whatwecollect" opens its own
        // screen and does not read that address.
        val menuList =
            arrayListOf(
                MenuItemObject(getString(StringIds.privacyPolicy), type = "url",
                    getString(StringIds.privacyPolicyUrl)),
                MenuItemObject(getString(StringIds.whatWeCollect), type = "whatwecollect",
                    getString(StringIds.webUrl)),
                )
        val adapter = MenuAdapter(menuList, ::notifyItemClick)
        requireView().findViewById<RecyclerView>(ViewIds.menuList).adapter = adapter
        // Each onViewCreated gets a freshly inflated RecyclerView, so one divider is added per
        // view.
        requireView().findViewById<RecyclerView>(ViewIds.menuList).addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        adapter.notifyDataSetChanged()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(LayoutIds.dataPrivacyLayout, container, false);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
