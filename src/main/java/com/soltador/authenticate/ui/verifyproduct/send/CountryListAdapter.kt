/*
 * Shows a list of strings in TextViews inflated from the given layout, treating position 0 as a
 * placeholder. That entry is drawn grey and reported as disabled, while every other row is black
 * and selectable. getView and isEnabled both key off the same index.
 */
package com.soltador.authenticate.ui.verifyproduct.send

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes

class CountryListAdapter(context: Context,
                         @LayoutRes private val layoutResId: Int,
                         private var countries: List<String>) : ArrayAdapter<String>(context, layoutResId, countries) {

    /**
     * Reuses the recycled view when one is passed, otherwise inflates the layout; both casts
     * require the layout's root to be a TextView, or a ClassCastException follows.
     */
    private fun bindView(position: Int, convertView: View?, parent: ViewGroup): View = ((convertView as TextView?) ?: LayoutInflater.from(
            context).inflate(layoutResId, parent, false) as TextView).apply {
        text = countries[position]
        // The first entry can't be selected, so it is greyed out; the others keep the layout's black
        setTextColor(if (position == 0) Color.GRAY else Color.BLACK)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent)
    }

    /**
     * Pairs with the grey styling in bindView: returning false for index 0 stops the widget from
     * letting that row be chosen.
     */
    override fun isEnabled(position: Int): Boolean {
        super.isEnabled(position)
        return position != 0
    }

}
