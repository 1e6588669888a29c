package com.soltador.authenticate.ui.verifyproduct

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.soltador.authenticate.submit.PhotoSubmitter

/**
 * VerifyProductViewModelFactory
 * A simple Factory implementation class that creates the
 * [VerifyProductViewModel] for the verify product start view
 *
 * @param sendService PhotoSubmitter
 */
class VerifyProductViewModelFactory(private val sendService: PhotoSubmitter) : ViewModelProvider.Factory {
    /**
     * Creates a new instance of the given [Class].
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Checks the requested class can hold a VerifyProductViewModel
        if (modelClass.isAssignableFrom(VerifyProductViewModel::class.java)) {
            // Return new instance of the view model
            return VerifyProductViewModel(sendService) as T
        }
        // Any class that VerifyProductViewModel cannot be assigned to ends up here. Requesting
        // ViewModel itself still passes the check above.
        throw IllegalArgumentException(
            "Unknown ViewModel class"
        )
    }
}
