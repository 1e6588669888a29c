/*
 * Turns an item's photo directory into file paths for PhotoAdapter, listing the directory again
 * for every non-null item. When listFiles returns null because the path is not a readable
 * directory, nothing is submitted and the adapter keeps its previous list.
 */
package com.soltador.authenticate.ui.verifyproduct.archive.item

import com.soltador.authenticate.datetime.Info
import com.soltador.authenticate.ui.utils.PhotoAdapter
import java.io.File

class ArchiveItemFragmentPhotoObserver(
    private val photoAdapter: PhotoAdapter
) : androidx.lifecycle.Observer<Info> {

    override fun onChanged(info: Info?) {
        info?.also {
            // listFiles guarantees no order, so the strip shows files in whatever order the file
            // system returns.
            val filesList = File(it.photoListPath).listFiles()
            filesList?.also { photosArray ->
                val photos = ArrayList<String>()
                for (photo in photosArray) {
                    photos.add(photo.path)
                }
                timber.log.Timber.d("List to load: $photos")
                photoAdapter.submitList(photos)
            }
        }
    }
}
