/*
 * On creation, asks the PhotoSubmitter on the IO dispatcher whether photos are pending and
 * publishes the answer through hasSent, which starts as false. The coroutine runs under a Job that
 * is cancelled when the ViewModel is cleared.
 */
package com.soltador.authenticate.ui.verifyproduct

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.soltador.authenticate.submit.PhotoSubmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerifyProductViewModel(private val sendService: PhotoSubmitter) : ViewModel() {

    private val viewModelJob = Job()
    private val scope = CoroutineScope(Dispatchers.Main + viewModelJob)

    private val mutableHasSent = MutableLiveData<Boolean>(false)
    /**
     * The map reads the source's current value, which is the same value the lambda receives.
     */
    val hasSent: LiveData<Boolean> = Transformations.map(mutableHasSent) {
        mutableHasSent.value
    }

    private fun checkSent() {
        scope.launch {
            withContext(Dispatchers.IO) {
                val result = sendService.hasPendingPhotos()
                // Uses postValue because this code runs on an IO thread, and setting the value
                // directly there would fail.
                mutableHasSent.postValue(result)
            }
        }
    }

    init {
        checkSent()
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the pending check if it is still running.
        viewModelJob.cancel()
    }
}
