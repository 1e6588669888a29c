/*
 * Shows a list of Info rows: ListAdapter diffs each submitted list with InfoDiffCallback, every
 * row holder comes from InfoViewHolder.create, and binding hands the item and the shared click
 * listener to the holder.
 */
package com.soltador.authenticate.ui.verifyproduct.archive.list

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.soltador.authenticate.datetime.Info

class InfoListAdapter(
    private val infoClickListener: InfoClickListener
) : ListAdapter<Info, InfoViewHolder>(
    InfoDiffCallback()
) {

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        val info = getItem(position)!!
        holder.bind(info, infoClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        return InfoViewHolder.create(parent)
    }
}
