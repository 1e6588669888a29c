/*
 * Lets a ViewModelProvider build VerifyProductListViewModel with its context, file helper and
 * submitter; it answers any class assignable from that view model and throws
 * IllegalArgumentException for all others.
 */
package com.soltador.authenticate.ui.verifyproduct.list

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.soltador.authenticate.submit.PhotoSubmitter
import com.soltador.authenticate.file.FileHelper

class VerifyProductListViewModelFactory(
    private val context: Context,
    private val fileRepository: FileHelper,
    private val sendService: PhotoSubmitter
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype request, such as ViewModel itself.
        if (modelClass.isAssignableFrom(VerifyProductListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VerifyProductListViewModel(context, fileRepository, sendService) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
