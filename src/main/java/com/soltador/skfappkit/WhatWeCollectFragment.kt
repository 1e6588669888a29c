/*
 * Shows a markdown page read from an app asset, followed by a stored "Whatwecollect" preference
 * string, styled with a CSS file from the assets folder. It reports itself to AppKit.trackScreen
 * when the view is created and sets the action bar title on each resume.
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

class WhatWeCollectFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.whatWeCollectFragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppKit.trackScreen("WhatWeCollectFragment")
        val markdownView = requireView().findViewById<MarkdownView>(ViewIds.markdownView)
        // Same preferences file name that AppKit uses; a missing key yields an empty string.
        val sharedPref = activity?.getSharedPreferences(
            context?.getString(StringIds.preferencesName), Context.MODE_PRIVATE
        )
        val lastUpdated = sharedPref?.getString("Whatwecollect","")
        // use closes the reader once the whole asset has been read.
        var markdownString = context?.assets?.open(getString(StringIds.whatWeCollectAsset))?.bufferedReader().use{it?.readText()}
        markdownString += "\n$lastUpdated"
        markdownView.loadMarkdown(markdownString, "file:///android_asset/SKFstyle.css")
    }

    override fun onResume() {
        (activity as AppCompatActivity?)?.supportActionBar?.title = getString(StringIds.whatWeCollectTitle)
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
