/*
 * Binds one Info to a row. The item and the click listener go to the data-bound layout, and the
 * send date is shown as text. The first file found in the item's photoListPath directory is loaded
 * into the image with Glide, which shows a broken-image drawable if loading fails.
 */
package com.soltador.authenticate.ui.verifyproduct.archive.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.soltador.authenticate.R
import com.soltador.authenticate.databinding.PhotoInfoItemBinding
import com.soltador.authenticate.datetime.Info
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The constructor is private, so holders are built only through create.
 */
class InfoViewHolder private constructor(
    private val binding: PhotoInfoItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Info, infoClickListener: InfoClickListener) {
        binding.setPhoto(item)
        binding.setListener(infoClickListener)
        binding.infoSendDate.text = formatDate(item.sendDate)
        // photoListPath is read as a directory; listFiles returns null when it is missing or not a
        // directory, and then the row's image is cleared.
        val directory = File(item.photoListPath)
        val files = directory.listFiles()
        if (!files.isNullOrEmpty()) {
            Glide
                .with(binding.imgArchivedInfo)
                .load(files[0])
                .error(R.drawable.ic_broken_image_black_24dp)
                .into(binding.imgArchivedInfo)
        } else {
            // Holders are recycled, so clearing stops an image loaded for an earlier row from
            // staying visible.
            Glide.with(binding.imgArchivedInfo).clear(binding.imgArchivedInfo)
        }
    }

    private fun formatDate(date: Date?): String {
        // A null sendDate yields an empty string, which leaves the date text blank.
        return if (date != null) {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            format.timeZone = TimeZone.getDefault()
            format.format(date)
        } else {
            ""
        }
    }

    companion object {
        fun create(parent: ViewGroup): InfoViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = PhotoInfoItemBinding.inflate(layoutInflater, parent, false)
            return InfoViewHolder(binding)
        }
    }
}
