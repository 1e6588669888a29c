/*
 * Renders the acknowledgements screen as Markdown: onCreateView inflates the layout, then
 * onViewCreated joins a bundled asset file with extra text kept in the app's private shared
 * preferences and loads both into a MarkdownView styled by an asset stylesheet. Each resume sets
 * the action bar title.
 */
package com.soltador.skfappkit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import us.feras.mdv.MarkdownView

class AcknowledgementsFragment : Fragment() {
    override fun onResume() {
        (activity as AppCompatActivity?)?.supportActionBar?.title = getString(StringIds.acknowledgementsTitle)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppKit.trackScreen("AcknowledgementsFragment")
        val markdownView = requireView().findViewById<MarkdownView>(ViewIds.markdownView)
        // The extra text comes from the preferences file whose name is a string resource, under
        // the key "Acknowledgements", and defaults to empty.
        val sp = activity?.getSharedPreferences(
            context?.getString(StringIds.preferencesName),
            Context.MODE_PRIVATE)?.getString("Acknowledgements", "")

        // read acknowledgements from local
        val md = context?.assets?.open(getString(StringIds.acknowledgementsAsset))?.bufferedReader()?.use { it.readText() }
        // The asset text comes first, then a newline, then the stored text.
        markdownView.loadMarkdown(md + "\n" + sp.toString(),
            "file:///android_asset/SKFstyle.css")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(LayoutIds.acknowledgementsLayout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
