/*
 * Shows a leading "add photo" tile followed by one tile per photo, with a delete mode that applies
 * to every photo tile at once. submitList puts a placeholder at position 0, getItemViewType sends
 * that position to AddPhotoViewHolder and all others to PhotoViewHolder, and onBindViewHolder
 * shifts positions down by one. The deleteMode field is read at every bind. Tapping a photo turns
 * it on and rebinds every row, and after that photo taps go to the DeleteListener until
 * resetDeleteMode is called. The small listener classes wrap lambdas so layouts can take them as
 * binding variables.
 */
package com.soltador.authenticate.ui.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.soltador.authenticate.R
import com.soltador.authenticate.databinding.PhotoAddBinding
import com.soltador.authenticate.databinding.ProductPhotoItemBinding
import com.soltador.authenticate.ui.verifyproduct.list.Photo

class PhotoListAdapter(
    private val addPhotoListener: AddPhotoListener,
    private val onDeleteModeListener: DeleteModeListener,
    private val onDeleteListener: DeleteListener
) :
    ListAdapter<Photo, PhotoListAdapter.BasePhotoViewHolder>(PhotoDiffCallback()) {
    private var deleteMode: Boolean = false

    override fun submitList(list: List<Photo>?) {
        // Copies the list so the caller's list is left unchanged. A null list stays null, which
        // clears the adapter, so no add-photo tile is shown in that case.
        val mutableList = list?.toMutableList()
        // Position 0 is reserved for the add-photo entry
        mutableList?.add(0, Photo.create(""))
        super.submitList(mutableList)
    }

    override fun onBindViewHolder(holder: BasePhotoViewHolder, position: Int) {
        val item = getItem(position)
        // Holders get an index into the caller's list: position 3 becomes index 2, and the
        // add-photo tile at position 0 gets -1.
        holder.bind(item, position - 1, deleteMode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePhotoViewHolder {
        return when (viewType) {
            VIEW_TYPE_ADD_PHOTO -> {
                AddPhotoViewHolder.create(parent, addPhotoListener)
            }
            else -> {
                // A PhotoViewHolder only calls this when deleteMode was false at its last bind.
                // The first tap sets the flag and rebinds every row so all tiles show as selected
                // and switch to delete clicks.
                PhotoViewHolder.create(parent, PhotoClickListener {
                    if (!deleteMode) {
                        deleteMode = true
                        notifyDataSetChanged()
                    }

                    // Runs after the check above has set deleteMode, so it always reports true.
                    onDeleteModeListener.onDeleteModeChanged(it, deleteMode)
                }, onDeleteListener)
            }
        }
    }

    /**
     * Rebinds all rows, because each photo tile's click handler keeps the deleteMode value from
     * its last bind.
     */
    fun resetDeleteMode() {
        deleteMode = false
        notifyDataSetChanged()
    }

    /**
     * Depends on submitList having inserted the placeholder at index 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_ADD_PHOTO
            else -> VIEW_TYPE_PHOTO
        }
    }

    class AddPhotoViewHolder(
        private val binding: PhotoAddBinding,
        private val addPhotoListener: AddPhotoListener,
    ) : BasePhotoViewHolder(binding) {
        override fun bind(item: Photo, position: Int, deleteMode: Boolean) {
            binding.setPresenter(addPhotoListener)
            super.bind(item, position, deleteMode)
        }

        companion object {
            fun create(
                parent: ViewGroup,
                addPhotoListener: AddPhotoListener,
            ): AddPhotoViewHolder {
                val binding = PhotoAddBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return AddPhotoViewHolder(binding, addPhotoListener)
            }
        }
    }

    class PhotoViewHolder(
        private val binding: ProductPhotoItemBinding,
        private val photoClickListener: PhotoClickListener,
        private val onDeleteListener: DeleteListener,
    ) : BasePhotoViewHolder(binding) {
        override fun bind(item: Photo, position: Int, deleteMode: Boolean) {
            binding.setAdapter(item)
            binding.setSelected(deleteMode)
            // The lambda keeps this bind's deleteMode, so a change to the flag only takes effect
            // after a rebind.
            binding.imageView.setOnClickListener {
                if (deleteMode) {
                    onDeleteListener.onDeleteClick(it, item)
                } else {
                    photoClickListener.onClick(it)
                }
            }

            // Shows the broken-image drawable if the photo URI fails to load.
            Glide.with(binding.imageView).load(item.photoUri)
                .error(R.drawable.ic_broken_image_black_24dp).into(binding.imageView)

            super.bind(item, position, deleteMode)
        }

        companion object {
            fun create(
                parent: ViewGroup,
                photoClickListener: PhotoClickListener,
                onDeleteListener: DeleteListener,
            ): PhotoViewHolder {
                val binding = ProductPhotoItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return PhotoViewHolder(binding, photoClickListener, onDeleteListener)
            }
        }
    }

    abstract class BasePhotoViewHolder(
        private val binding: ViewDataBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        open fun bind(item: Photo, position: Int, deleteMode: Boolean) {
            // Applies binding variables at once so a recycled row shows its new item right away;
            // subclasses call this after setting their variables.
            binding.executePendingBindings()
        }
    }

    class AddPhotoListener(val clickListener: (view: View) -> Unit) {
        fun onClick(view: View) = clickListener(view)
    }

    class PhotoClickListener(val clickListener: (view: View) -> Unit) {
        fun onClick(view: View) = clickListener(view)
    }

    class DeleteModeListener(val clickListener: (view: View, isDeleteMode: Boolean) -> Unit) {
        fun onDeleteModeChanged(view: View, isDeleteMode: Boolean) =
            clickListener(view, isDeleteMode)
    }

    class DeleteListener(val clickListener: (view: View, photo: Photo) -> Unit) {
        fun onDeleteClick(view: View, photo: Photo) = clickListener(view, photo)
    }

    /**
     * Both checks compare the URI and the delete mark, so changing only the mark makes DiffUtil
     * treat the photo as a new item rather than an updated one.
     */
    class PhotoDiffCallback : DiffUtil.ItemCallback<Photo>() {
        override fun areItemsTheSame(oldItem: Photo, newItem: Photo): Boolean {
            return oldItem.photoUri == newItem.photoUri && oldItem.isMarkedForDelete == newItem.isMarkedForDelete
        }

        override fun areContentsTheSame(oldItem: Photo, newItem: Photo): Boolean {
            return oldItem.photoUri == newItem.photoUri && oldItem.isMarkedForDelete == newItem.isMarkedForDelete
        }
    }

    companion object {
        /**
         * Only position 0 uses VIEW_TYPE_ADD_PHOTO; every other position uses VIEW_TYPE_PHOTO.
         */
        const val VIEW_TYPE_PHOTO = 1
        const val VIEW_TYPE_ADD_PHOTO = 2
    }
}
