/*
 * Shows a list of photo URI strings in a RecyclerView, one image per row. ListAdapter diffs each
 * submitted list with PhotoDiffCallback, creates rows through PhotoViewHolder.create and binds
 * each string by having Glide load it into the row's image. When a load fails, the row shows a
 * broken-image drawable instead.
 */
package com.soltador.authenticate.ui.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.soltador.authenticate.R
import com.soltador.authenticate.databinding.ArchivedPhotoItemBinding

class PhotoAdapter : ListAdapter<String, PhotoAdapter.PhotoViewHolder>(PhotoDiffCallback()) {
    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photoUri = getItem(position)
        holder.bind(photoUri)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder.create(parent)
    }

    class PhotoViewHolder private constructor(private val binding: ArchivedPhotoItemBinding): RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): PhotoViewHolder {
                // attachToRoot is false because the RecyclerView adds the row view to the parent
                // itself.
                val binding = ArchivedPhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PhotoViewHolder(binding)
            }
        }

        fun bind(photoUri: String) {
            // Glide replaces any earlier request on the same ImageView, so a recycled row does not
            // end up showing the previous URI's image.
            Glide.with(binding.photoImage)
                .load(photoUri)
                .error(R.drawable.ic_broken_image_black_24dp)
                .into(binding.photoImage)
        }
    }

    /**
     * Items are bare strings, so identity and contents both come down to plain equality. A changed
     * URI therefore counts as a removal plus an insertion, never an in-place change.
     */
    class PhotoDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }
}
