/*
 * Holds the state of a form for submitting product photos, with one MutableLiveData per field and
 * a matching validity flag. At construction it loads stored info and prefills the fields when that
 * record is complete. validateForm runs every field check and sets hasErrors. submit copies the
 * fields back into the info object and passes it, the photo paths and the latitude/longitude pair
 * to PhotoSubmitter, reporting results through submitStatus.
 */
package com.soltador.authenticate.ui.verifyproduct.send

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AppCenterTracker
import com.soltador.authenticate.submit.PhotoSubmitter
import com.soltador.authenticate.datetime.Info
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerifyProductSendViewModel(
    private val sendService: PhotoSubmitter,
    private var photoList: List<String>,
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Both coordinates stay 0.0 until setLatitude and setLongitude are called, and submit sends
     * them unchanged.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    private val job = Job()
    /**
     * Coroutines start on the main thread; cancelling job in onCleared stops loadInfo or submit if
     * either is still running.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Stays null until loadInfo posts the stored record; submit and syncInfoFromFields dereference
     * it with !!.
     */
    private val info = MutableLiveData<Info?>(null)
    private var options = listOf<String>()
    private val name = MutableLiveData<String>()
    val contactName = MutableLiveData<String>()
    val contactNameValid = MutableLiveData<Boolean>()
    private val phoneNumber = MutableLiveData<String>()
    val phoneNumberValid = MutableLiveData<Boolean>()
    val email = MutableLiveData<String>()
    val emailValid = MutableLiveData<Boolean>()
    private val address = MutableLiveData<String>()
    val addressValid = MutableLiveData<Boolean>()
    private val description = MutableLiveData<String>()
    val descriptionValid = MutableLiveData<Boolean>()
    val option = MutableLiveData<String>()
    val optionValid = MutableLiveData<Boolean>()
    private val termsAccepted = MutableLiveData<Boolean>()
    val termsAcceptedValid = MutableLiveData<Boolean>()
    /**
     * Starts true, so the form counts as invalid until validateForm has run.
     */
    val hasErrors = MutableLiveData<Boolean>(true)
    /**
     * Carries codes from the submitter's callback, where 1 is also logged as a KPI; 5 is set here
     * when submitPhotos throws.
     */
    val submitStatus = MutableLiveData<Int>()


    fun getLatitude() = latitude

    fun getLongitude() = longitude

    fun getAddress(): MutableLiveData<String> = address


    fun getPhotoList() = photoList

    fun getTermsAccepted(): MutableLiveData<Boolean> = termsAccepted


    fun getDescription(): MutableLiveData<String> = description


    fun getPhoneNumber(): MutableLiveData<String> = phoneNumber



    init {
        loadInfo()
    }

    fun submit() {
        scope.launch {
            // Runs before the try, so a null field or unloaded info throws a NullPointerException
            // that the catch below never sees.
            syncInfoFromFields()
            try {
                sendService.submitPhotos(info.value!!, getPhotoList(), Pair(getLatitude(), getLongitude())) {
                    submitStatus.postValue(it)
                    if (it == 1) {
                        AppCenterTracker.trackKpi("ProductReported", AppCenterTracker.buildProperties())
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                AppCenterTracker.trackError(ex)
                submitStatus.postValue(5)
            }
        }
    }

    fun selectOption(position: Int) {
        // Row 0 of the widget is a placeholder, so row n maps to options[n - 1]: row 3 selects
        // options[2], and row 0 would throw IndexOutOfBoundsException.
        option.value = options[position - 1]
        optionValid.value = true
        validateForm()
    }

    fun setOptions(options: List<String>) {
        this.options = options
    }

    fun setLatitude(latitude: Double) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: Double) {
        this.longitude = longitude
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    fun validateContactName() {
        contactNameValid.value = contactName.trimAndCheckNotBlank()
    }

    fun validateEmail() {
        email.value = email.value?.replace(" ", "")
        emailValid.value = !email.value.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.value!!).matches()
    }

    fun validateForm(): Boolean {
        validateDescription()
        validateContactName()
        validatePhoneNumber()
        validateEmail()
        validateAddress()
        validateOption()
        validateTermsAccepted()
        // A flag counts only when it is exactly true; a flag that is still null counts as invalid.
        hasErrors.value = !(descriptionValid.value == true && contactNameValid.value == true && phoneNumberValid.value == true && emailValid.value == true && addressValid.value == true && optionValid.value == true && termsAcceptedValid.value == true)
        // Returns true when the form has errors, so callers go ahead only on false.
        return hasErrors.value ?: true
    }

    fun validateAddress() {
        addressValid.value = address.trimAndCheckNotBlank()
    }

    fun validateTermsAccepted() {
        termsAcceptedValid.value = termsAccepted.value == true
    }

    fun validateDescription() {
        descriptionValid.value = description.trimAndCheckNotBlank()
    }

    fun validatePhoneNumber() {
        phoneNumberValid.value = phoneNumber.trimAndCheckNotBlank()
    }

    private fun loadInfo() {
        scope.launch {
            // Loading runs on the IO dispatcher, which is why results are delivered with
            // postValue.
            withContext(Dispatchers.IO) {
                val i = sendService.loadOrCreateInfo()
                info.postValue(i)

                // Prefills only a complete record, mapping company to contactName, sender to
                // phoneNumber, phoneNumber to address and country to option; syncInfoFromFields
                // mirrors this mapping.
                if (i.hasRequiredFields) {

                    contactName.postValue(i.company)
                    phoneNumber.postValue(i.sender)
                    email.postValue(i.email)
                    address.postValue(i.phoneNumber)
                    option.postValue(i.country)
                    termsAccepted.postValue(true)
                }
            }
        }
    }

    /**
     * Writes the form back into the shared info object in place; a null name becomes an empty
     * string, and every other field must be set.
     */
    private fun syncInfoFromFields() {
        info.value!!.email = email.value!!
        info.value!!.comment = name.value ?: ""
        info.value!!.company = contactName.value!!
        info.value!!.country = option.value!!
        info.value!!.phoneNumber = address.value!!
        info.value!!.sender = phoneNumber.value!!
        info.value!!.supplier = description.value!!
    }

    // Trims the field in place and reports whether anything is left
    private fun MutableLiveData<String>.trimAndCheckNotBlank(): Boolean {
        value = value?.trim()
        return !value.isNullOrBlank()
    }

    private fun validateOption() {
        optionValid.value = !option.value.isNullOrBlank()
    }

    fun getName(): MutableLiveData<String> = name






}
