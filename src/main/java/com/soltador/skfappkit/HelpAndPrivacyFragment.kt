/*
 * Shows the top-level help and legal menu: the app's version name in a text view above a
 * RecyclerView of four entries. Taps go from MenuAdapter to notifyItemClick and then to the
 * listener set through setListener; with no listener, they are ignored. DataPrivacyFragment uses
 * ItemSelectionListener as its callback type too, so one host can serve both menus, as
 * LegalFragment does.
 */
package com.soltador.skfappkit

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltador.skfappkit.k.MenuAdapter
import com.soltador.skfappkit.l.MenuItemObject

class HelpAndPrivacyFragment : Fragment() {
    private var listener: ItemSelectionListener? = null

    private fun notifyItemClick(item: MenuItemObject){
        listener?.onItemSelected(item);
    }

    /**
     * The host implements this to open the screen for a tapped entry, chosen by the entry's type.
     */
    interface ItemSelectionListener {
        fun onItemSelected(item: MenuItemObject)
    }

    override fun onResume() {
        (activity as AppCompatActivity?)?.supportActionBar?.title = getString(StringIds.helpTitle)
        super.onResume()
    }

    fun setListener(listener: ItemSelectionListener){
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.menuList).layoutManager = linearLayoutManager

        try {
            // Flag 0 asks for no extra package details, and only versionName is read.
            val pInfo: PackageInfo? = activity?.packageManager?.getPackageInfo(activity?.packageName, 0)
            val version = pInfo?.versionName
            requireView().findViewById<TextView>(ViewIds.textViewAppVersion).let {
                it.text = "App version: ${version}"
            }

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Entries are displayed in this order. For "acknowledgements" and "submenu" the third
        // argument is just the title again, because LegalFragment opens those screens by type and
        // reads no address from them.
        val menuList =
            arrayListOf(
                MenuItemObject(getString(StringIds.termsConditions), type = "url",
                    getString(StringIds.termsConditionsUrl)),
                MenuItemObject(getString(StringIds.acknowledgementsTitle), type = "acknowledgements",
                    getString(StringIds.acknowledgementsTitle)),
                MenuItemObject(getString(StringIds.dataPrivacyTitle), type = "submenu",
                    getString(StringIds.dataPrivacyTitle)),
                MenuItemObject(getString(StringIds.supportKnowledgeBase), type = "url",
                    getString(StringIds.webUrl)),
                )
        val adapter = MenuAdapter(menuList, ::notifyItemClick)
        requireView().findViewById<RecyclerView>(ViewIds.menuList).adapter = adapter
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
        return inflater.inflate(LayoutIds.helpAndPrivacyLayout, container, false);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
