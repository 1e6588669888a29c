/*
 * Builds ScanCodeViewModel from the DAO, application and context it was given, so a
 * ViewModelProvider can create that ViewModel with constructor arguments.
 */
package com.soltador.authenticate.ui.scancode

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.soltador.authenticate.dao.CodeDao

class ScanCodeViewModelFactory(
    private val database: CodeDao,
    private val application: Application,
    private val context: Context)
    : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ScanCodeViewModel::class.java)) {
            return ScanCodeViewModel(database, application, context) as T
        }
        // Rejects any class that ScanCodeViewModel cannot be assigned to.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
