/*
 * Tells ListAdapter how to compare the old and new Info lists. Both checks use Info's equals, so
 * an item counts as the same row only when it is fully equal. Every comparison is logged.
 */
package com.soltador.authenticate.ui.verifyproduct.archive.list

import androidx.recyclerview.widget.DiffUtil
import com.soltador.authenticate.datetime.Info

class InfoDiffCallback : DiffUtil.ItemCallback<Info>() {
    override fun areItemsTheSame(oldItem: Info, newItem: Info): Boolean {
        timber.log.Timber.d("oldItem: $oldItem and newItem: $newItem are items the same: ${oldItem == newItem}")
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Info, newItem: Info): Boolean {
        timber.log.Timber.d("oldItem: $oldItem and newItem: $newItem are content the same: ${oldItem == newItem}")
        return oldItem == newItem
    }
}
