/*
 * Builds ArchiveItemViewModel with the DAO and item id, which the default provider cannot supply.
 * For any requested class that ArchiveItemViewModel cannot be assigned to, create throws
 * IllegalArgumentException.
 */
package com.soltador.authenticate.ui.verifyproduct.archive.item

import androidx.lifecycle.ViewModelProvider
import com.soltador.authenticate.dao.InfoDao

class ArchiveItemViewModelFactory(
    private val dao: InfoDao,
    private val infoId: Long
) : ViewModelProvider.Factory {
    override fun <T: androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ArchiveItemViewModel::class.java)) {
            return ArchiveItemViewModel(dao,infoId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
