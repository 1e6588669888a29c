/*
 * Lets ViewModelProvider build an ArchiveListViewModel around the given InfoDao; a request for a
 * class that is neither ArchiveListViewModel nor one of its supertypes throws
 * IllegalArgumentException.
 */
package com.soltador.authenticate.ui.verifyproduct.archive.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.soltador.authenticate.dao.InfoDao

class ArchiveListViewModelFactory(
    private val infoDatabase: InfoDao
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ArchiveListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ArchiveListViewModel(infoDatabase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
