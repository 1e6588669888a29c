/*
 * Keeps the verify screen's photo list as LiveData and links it to files on disk and to the
 * submitter. Construction loads or creates the Info record on the IO dispatcher and replaces the
 * list with one Photo per file under its photoListPath. A camera shot takes two calls:
 * createImageUri reserves a pending file, then commitPendingPhoto appends it. Marks set by
 * toggleMarked decide which entries deleteMarkedPhotos removes from both disk and list.
 */
package com.soltador.authenticate.ui.verifyproduct.list

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltador.authenticate.submit.PhotoSubmitter
import com.soltador.authenticate.datetime.Info
import com.soltador.authenticate.file.FileHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerifyProductListViewModel(
    context: Context,
    private val fileRepository: FileHelper,
    private val sendService: PhotoSubmitter
) : ViewModel() {
    private val coroutineJob: Job = Job()
    /**
     * Coroutines start on the main thread and switch to IO inside withContext.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + coroutineJob)

    // Backing property
    private val _photos = MutableLiveData<List<Photo>?>(listOf())
    val photos: LiveData<List<Photo>?>
        get() = _photos

    private val sendResult = MutableLiveData<Info?>(null)

    init {
       this.startUpload()
    }

    private fun addPhoto(photo: Photo) {
        this.appendPhotos(listOf(photo))
    }

    private fun appendPhotos(photos: List<Photo>) {
        // Builds a new list from the current one, treating null as empty, so observers receive a
        // fresh instance.
        val photoList = _photos.value?.toMutableList() ?: mutableListOf()
        photoList.addAll(photos)
        _photos.value = photoList
    }

    private fun startUpload() {
        this.coroutineScope.launch {
           withContext(Dispatchers.IO) {
               val info = sendService.loadOrCreateInfo()
               // postValue rather than a direct set, because this block runs off the main thread.
               sendResult.postValue(info)

               val photoList = fileRepository.listFiles(info.photoListPath).map {
                    Photo.create(it.path)
               }

               // Replaces rather than appends, so anything added before the load finishes is
               // overwritten.
               _photos.postValue(photoList)
           }
        }
    }

    /**
     * The name is skf_ plus the current time down to milliseconds, then .jpg, so captures in
     * different milliseconds get distinct names.
     */
    private fun createFileName() = "skf_${SimpleDateFormat(
        "yyyyMMdd_HHmmss.SSS",
        Locale.getDefault()
    ).format(Date())}.jpg"

    private val pendingFile = MutableLiveData<File?>()

    fun commitPendingPhoto() {
        // Does nothing unless createImageUri set a pending file and clearPendingFile has not run
        // since.
        if(pendingFile.value != null) {
            this.addPhoto(Photo.create(pendingFile.value?.path!!))
            this.clearPendingFile()
        }
    }

    fun clearPendingFile() {
        pendingFile.value = null
    }

    fun addImage(imgUri: Uri) {
        this.addImages(listOf(imgUri))
    }

    fun addImages(imgUris: List<Uri>) {
        val newPhotos = imgUris.map { fileRepository.toFile(it) }
        val newPhotoList = newPhotos.map { Photo.create(it.path) }
        this.appendPhotos(newPhotoList)
    }

    fun createImageUri(): Uri {
        val file = fileRepository.getFileByName(createFileName())
        pendingFile.value = file
        return fileRepository.toUri(file)
    }

    fun uploadPhotos() {
        this.coroutineScope.launch {
            withContext(Dispatchers.IO) {
                val photoUris = (_photos.value?.map {
                    it.photoUri
                }) ?: listOf()

                fileRepository.deleteFiles(photoUris)

                sendService.clearInfo()
            }
        }
    }

    fun deleteMarkedPhotos() {
        val photoUris = (_photos.value?.filter {
            it.isMarkedForDelete
        }?.map {
            it.photoUri
        })

        val photoList = (_photos.value?.filter {
            !it.isMarkedForDelete
        })

        if(photoUris != null) {
            fileRepository.deleteFiles(photoUris)
        }

        _photos.value = photoList
    }

    fun toggleMarked(photo: Photo) {
        // Matches by photoUri and flips the flag on the stored object itself; first throws
        // NoSuchElementException when no entry has that path.
        val photoIdx = _photos.value?.first{it-> it.photoUri == photo.photoUri}

        if(photoIdx != null) {
            photoIdx.isMarkedForDelete = !photoIdx.isMarkedForDelete
        }
        // The list was mutated in place, so assigning the same value again is what notifies
        // observers.
        _photos.value = _photos.value!!
    }

    fun unmarkAll() {
        _photos.value?.forEach{
            it.isMarkedForDelete = false
        }
        // As in toggleMarked, setting the same list again notifies observers.
        _photos.value = _photos.value
    }
}
