package com.soltador.authenticate.ui.verifyproduct.archive.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltador.authenticate.dao.InfoDao
import com.soltador.authenticate.datetime.Info
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for ArchiveListFragment.
 */
class ArchiveListViewModel(
    private val infoDatabase: InfoDao
) : ViewModel() {

    /**
     * viewModelJob allows us to cancel all coroutines started by this ViewModel.
     */
    private val viewModelJob = Job()

    /**
     * A [CoroutineScope] keeps track of all coroutines started by this ViewModel.
     *
     * Because we pass it [viewModelJob], any coroutine started in this scope can be cancelled
     * by calling `viewModelJob.cancel()`
     *
     * By default, all coroutines started in this scope will launch in [Dispatchers.Main] which is
     * the main thread on Android.
     */
    private val scope = CoroutineScope(Dispatchers.Main + viewModelJob)

    /**
     * The sent infos shown in the archive list.
     *
     * This is private because we don't want to expose setting this value to the Fragment.
     */
    private val mutableInfoList = MutableLiveData<List<Info>>(listOf())

    /**
     * Read-only view of the sent infos for the Fragment.
     */
    val infoList: LiveData<List<Info>>
        get() = mutableInfoList

    init {
        // Loads once on creation; the fragment's onResume then triggers a second query through
        // reload.
        listAllPhotoInfo()
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    fun reload() {
        listAllPhotoInfo()
    }

    // Loads all sent infos from the database off the main thread.
    private fun listAllPhotoInfo() {
        timber.log.Timber.d("listAllPhotoInfo")
        scope.launch {
            // findAllSent runs on the IO dispatcher, so the result is delivered with postValue
            // rather than setValue.
            withContext(Dispatchers.IO) {
                val list = infoDatabase.findAllSent()
                // A null or empty result becomes an empty list, so observers never get null from
                // this path.
                if (!list.isNullOrEmpty()) {
                    mutableInfoList.postValue(list)
                } else {
                    mutableInfoList.postValue(listOf())
                }
            }
        }
    }
}
