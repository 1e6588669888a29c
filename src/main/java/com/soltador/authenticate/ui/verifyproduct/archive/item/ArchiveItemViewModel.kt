/*
 * Loads one stored item by id into LiveData and deletes it on request. Database work runs on the
 * IO dispatcher inside a scope built on the view model's own job. Deletion removes the item's
 * photo directory first, then its database row, both taken from the currently loaded value.
 */
package com.soltador.authenticate.ui.verifyproduct.archive.item

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.soltador.authenticate.dao.InfoDao
import com.soltador.authenticate.datetime.Info
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArchiveItemViewModel(
    infoDatabaseDao: InfoDao,
    private val infoId: Long
) : androidx.lifecycle.ViewModel() {

    // Database
    private val dao = infoDatabaseDao

    // Coroutine
    private val job: Job = Job()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    // Holder for this item
    private val info = MutableLiveData<Info>()
    val infoLiveData: LiveData<Info>
        get() = info

    /** Main functions ************************************************************/
    init {
        scope.launch {
            withContext(Dispatchers.IO) {
                // -1 is the id the fragment passes when it has no arguments; no lookup runs then,
                // and infoLiveData stays empty.
                if (infoId != -1L) {
                    // postValue is required because this runs on an IO thread rather than the main
                    // thread.
                    info.postValue(dao.findById(infoId))
                }
            }
        }
    }

    /** deletes */
    private fun deleteFromDatabase() {
        scope.launch {
            withContext(Dispatchers.IO) {
                info.value?.let { dao.delete(it) }
            }
        }
    }

    private fun deleteFiles() {
        val path = info.value?.photoListPath
        timber.log.Timber.d("Path is $path")
        path?.also {
            if (!it.isBlank()) {
                // Failure shows only as a false return, which is logged; the database delete still
                // goes ahead afterwards.
                if (!java.io.File(it).deleteRecursively()) {
                    timber.log.Timber.d("Problem deleting $it")
                }
            }
        }
    }

    // this should be called from button
    fun delete() {
        // Both steps read the currently loaded item; before it has loaded, nothing is deleted.
        deleteFiles()
        deleteFromDatabase()
    }

}
