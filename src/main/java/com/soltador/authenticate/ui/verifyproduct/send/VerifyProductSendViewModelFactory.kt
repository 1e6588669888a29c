/*
 * Builds VerifyProductSendViewModel for ViewModelProvider, passing through the submitter, photo
 * paths and Application it was given.
 */
package com.soltador.authenticate.ui.verifyproduct.send

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.soltador.authenticate.submit.PhotoSubmitter

class VerifyProductSendViewModelFactory(
    private val sendService: PhotoSubmitter,
    private val photoList: List<String>,
    private val application: Application,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself; any other class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(VerifyProductSendViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VerifyProductSendViewModel(sendService, photoList, application) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
