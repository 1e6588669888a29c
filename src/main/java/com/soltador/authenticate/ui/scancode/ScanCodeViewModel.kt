/*
 * Turns scanned codes into results the UI observes through two LiveData streams: scan outcomes,
 * from GS1 serial parsing and distributor lookups, and validation messages. Validation first
 * checks the local code table through the DAO, then asks a remote product service. The returned
 * scan count is mapped to an OK, WARNING or FAIL message, and codes judged valid are stored so
 * later scans report them as seen before. All coroutines run on a scope tied to viewModelJob, and
 * results are published with postValue so background threads can deliver them.
 */
package com.soltador.authenticate.ui.scancode

import android.app.Application
import android.content.Context
import android.net.UrlQuerySanitizer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.soltador.authenticate.R
import com.soltador.authenticate.data.network.data.ValidateProductRequestBody
import com.soltador.authenticate.data.network.data.ValidateProductResponseBody
import com.soltador.authenticate.locator.ServiceLocator
import com.soltador.authenticate.api.ValidateProductGetServiceProvider
import com.soltador.authenticate.api.ValidateProductScanServiceProvider
import com.soltador.authenticate.dao.CodeDao
import com.soltador.authenticate.datetime.ScanCode
import com.soltador.authenticate.ui.utils.UniqueIdStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel that parses scanned codes and validates them locally and remotely.
 */
class ScanCodeViewModel(
    private val codeDatabaseDao: CodeDao,
    application: Application,
    private val context: Context
) : AndroidViewModel(application) {
    private val scanResults: MutableLiveData<ScanResult> = MutableLiveData<ScanResult>()
    private val validationResults: MutableLiveData<ValidationMessage> = MutableLiveData<ValidationMessage>()
    /**
     * Parent of every coroutine launched here; onCleared cancels it so pending lookups stop once
     * the ViewModel is discarded.
     */
    private val viewModelJob = Job()
    /**
     * Coroutines start on the main thread; the validate methods switch to Dispatchers.IO
     * themselves because the DAO is called synchronously.
     */
    private val scope = CoroutineScope(viewModelJob + Dispatchers.Main)

    /**
     * Inserts only when no row exists for the code, so repeated valid scans never add duplicates.
     */
    private fun saveCode(code: String) {
        if (codeDatabaseDao.countByCode(code) == 0)
            codeDatabaseDao.insert(ScanCode(code, 1))
    }

    /**
     * Matches the ASCII group separator (code 29), which ends a variable-length GS1 element; the
     * parser never appends it to a value.
     */
    private fun groupSeparator(c: Char): Boolean {
        return c.code == 29
    }

    /**
     * True only when the table lists a length for this key and key plus value characters reach it
     * exactly; otherwise a value runs on until a separator or the end of input.
     */
    private fun matchesExpectedLength(key: String, currentLength: Int): Boolean {
        val expectedLength = ApplicationIdLengths.getLengths()[key]
        return expectedLength != null && currentLength == expectedLength
    }

    private fun isCodeScanned(code: String): Boolean = codeDatabaseDao.countByCode(code) > 0

    /**
     * Maps the remote scan count to a message: 0 to 1 is valid and 2 to 3 is valid with a note,
     * and only these two bands store the code; 4 to 10, higher counts and negative counts fail as
     * inconclusive. A null or not-found response fails as absent from the data lake. Example:
     * count 3 saves the code and returns OK; count 11 returns FAIL without saving.
     */
    private fun buildValidationResult(code: String, response: ValidateProductResponseBody?): ValidationMessage {
        if (response != null && response.found) {
            val count = (response.count).toInt()
            return if (count in 0..1) {
                saveCode(code)
                ValidationMessage(context.getString(R.string.scanValidationCodeValid), ScanStatus.OK)
            } else if (count in 2..3) {
                saveCode(code)
                ValidationMessage(
                    context.getString(R.string.scanValidationValidButLessThreeTimes), ScanStatus.OK)
            } else if (count in 4..10) {
                ValidationMessage(context.getString(R.string.scanValidationInconclusiveLessTenTimes), ScanStatus.FAIL)
            } else {
                ValidationMessage(context.getString(R.string.scanValidationInconclusiveMoreTenTimes), ScanStatus.FAIL)
            }
        } else {
            return ValidationMessage(
                context.getString(R.string.scanValidationInconclusiveNotInDatalake), ScanStatus.FAIL
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    fun getScanResults(): LiveData<ScanResult> = scanResults

    fun getValidationResults(): LiveData<ValidationMessage> = validationResults

    fun postNoResult() {
        scanResults.postValue(ScanResult("NoResult", null))
    }

    fun postEmptyFailure() {
        validationResults.postValue(ValidationMessage("", ScanStatus.FAIL))
    }

    /**
     * Parse a GS1 barcode string into application identifier / value pairs
     * @return the serial number (application identifier 21), or null if it is missing
     */
    fun extractSerialNumber(code: String): String? {
        // Insertion-ordered map from identifier to value; a repeated identifier overwrites its
        // earlier value.
        val pairs: MutableMap<String, String> = LinkedHashMap()
        var tmp = ""
        var key = ""
        var isKeySet = false

        // Index 0 is skipped, so the first character never joins a key or value; an empty input
        // leaves the map empty and yields null.
        for (i in code.toCharArray().indices) {
            val c = code.toCharArray()[i]
            if (i > 0) {
                // Condition to add gs1ElementString
                if (!groupSeparator(c))
                    tmp = tmp.plus(c)

                // The first two characters collected after a pair closes become the next
                // identifier, so only two-character identifiers are recognised.
                if (!isKeySet && tmp.length == 2) {
                    // Set key value
                    key = tmp
                    isKeySet = true
                    tmp = ""
                }
                else if (groupSeparator(c) || matchesExpectedLength(key, key.length + tmp.length)
                    || i == code.toCharArray().size - 1)
                {
                    // Add the key value pair
                    pairs[key] = tmp
                    // Clearing all three values starts the next element. Example: X21AB<GS>10C
                    // sets key 21 and collects AB, and the separator closes 21=AB if no table
                    // length matched first; 10 becomes the next key, and C, as the last character,
                    // closes 10=C, so AB is returned.
                    key = ""
                    tmp = ""
                    isKeySet = false
                }
            }
        }

        // Identifier 21 is the GS1 serial number; when it is absent, a failure is posted as well
        // as null being returned.
        val result = pairs["21"]
        if (result == null) {
            // Update ViewModel with failed result
            scanResults.postValue(ScanResult(context.getString(R.string.scanUnsuccessfulDialogTitle), null))
        }

        return result
    }

    /**
     * Loads the distributor referenced by the scanned URL
     */
    fun loadDistributorFromUrl(url: String) {
        // Parsing and request setup run before the try; the catch covers only the awaited
        // response.
        scope.launch {
            val uRLSanitizer = UrlQuerySanitizer()
            // Lets getValue return parameters the sanitizer has no registered rule for, such as
            // distributorID.
            uRLSanitizer.allowUnregisteredParamaters = true
            uRLSanitizer.parseUrl(url)
            val distributorId = uRLSanitizer.getValue("distributorID")
            val authenticateApiService = ServiceLocator.getDistributorService()
            val getDistributorDeferred = authenticateApiService.getDistributor(distributorId, "0", "0")

            try {
                val distributorResults = getDistributorDeferred.await()
                scanResults.postValue(ScanResult("Success", distributorResults))
            } catch (e: Throwable) {
                // The exception message becomes the result text; a missing message is posted as
                // the string null.
                scanResults.postValue(ScanResult(e.message.toString(), null))
            }
        }
    }

    /**
     * Asks the scan service about code; if it is not found and fullCode has no stored row, falls
     * back to the get service with fullCode. Each remote outcome goes through
     * buildValidationResult, which saves code rather than fullCode.
     */
    fun validateFullCode(code: String, fullCode: String) {
        scope.launch {
            // DAO lookups and saveCode are synchronous, so the whole body runs on the IO
            // dispatcher.
            withContext(Dispatchers.IO) {
                if (isCodeScanned(code)) {

                    // Update ViewModel with warning result
                    validationResults.postValue(
                        ValidationMessage(
                            context.getString(R.string.scanValidationValidButScannedBefore),
                            ScanStatus.WARNING
                        )
                    )

                    // A stored code yields only the warning and no remote request.
                    return@withContext
                }

                val enlitenApiService = ValidateProductScanServiceProvider.getApi()
                val validateProductRequest = ValidateProductRequestBody(code)
                val getValidateResultDeferred =
                    enlitenApiService.scanProduct(validateProductRequest)

                try {
                    val validateResult = getValidateResultDeferred.await()

                    if (validateResult.found) {
                        validationResults.postValue(
                            buildValidationResult(code, validateResult))
                    } else if (!isCodeScanned(fullCode)) {
                        // Any failure of this second request is caught by the same handler below.
                        val enlitenGetApiService = ValidateProductGetServiceProvider.getApi()
                        val getValidateResultDeferred =
                            enlitenGetApiService.validateProduct(fullCode, UniqueIdStore.getUniqueId(context))
                        val secondValidateResult = getValidateResultDeferred.await()
                        validationResults.postValue(
                            buildValidationResult(code, secondValidateResult))
                    } else {
                        // Since validateResult.found is false here, the follow-up post always
                        // resolves to the not-in-data-lake FAIL.
                        validationResults.postValue(ValidationMessage(
                            context.getString(R.string.scanValidationValidButScannedBefore),
                            ScanStatus.WARNING
                        )
                        )
                        validationResults.postValue(
                            buildValidationResult(code, validateResult)
                        )
                    }
                } catch (e: Throwable) {
                    // Any error from either remote call is reported as not found in the data lake,
                    // not as a network error.
                    validationResults.postValue(
                        ValidationMessage(
                            context.getString(R.string.scanValidationInconclusiveNotInDatalake), ScanStatus.FAIL
                        )
                    )
                }
            }
        }
    }

    /**
     * Validate a unique code
     */
    fun validateCode(code: String) {
        // Applies the same count bands as buildValidationResult inline, with prebuilt messages,
        // and queries only the get service using code and the id from UniqueIdStore.
        scope.launch {
            withContext(Dispatchers.IO) {
                val resultTooManyTimes = ValidationMessage(
                    context.getString(R.string.scanValidationInconclusiveMoreTenTimes), ScanStatus.FAIL
                )
                val resultLessThanTenTimes = ValidationMessage(
                    context.getString(R.string.scanValidationInconclusiveLessTenTimes), ScanStatus.FAIL
                )
                val resultValid = ValidationMessage(context.getString(R.string.scanValidationCodeValid), ScanStatus.OK)
                val resultValidLessThreeTimes = ValidationMessage(
                    context.getString(R.string.scanValidationValidButLessThreeTimes), ScanStatus.OK)
                val resultInconclusiveNotInDatalake = ValidationMessage(
                    context.getString(R.string.scanValidationInconclusiveNotInDatalake), ScanStatus.FAIL
                )
                val resultValidButScannedBefore = ValidationMessage(
                    context.getString(R.string.scanValidationValidButScannedBefore), ScanStatus.WARNING
                )

                if (isCodeScanned(code)) {
                    // Update ViewModel with warning result
                    validationResults.postValue(resultValidButScannedBefore)
                    return@withContext
                }

                // Validate the code remotely
                val enlitenApiService = ValidateProductGetServiceProvider.getApi()
                val getValidateResultDeferred =
                    enlitenApiService.validateProduct(code, UniqueIdStore.getUniqueId(context))

                try {
                    val validateResult = getValidateResultDeferred.await()

                    if (validateResult.found) {
                        // Example: count 2 saves the code and posts resultValidLessThreeTimes;
                        // count 7 posts the inconclusive FAIL and stores nothing, so a later scan
                        // still goes remote.
                        when ((validateResult.count).toInt()) {
                            in 0..1 -> {
                                saveCode(code)
                                // Update ViewModel with successful result
                                validationResults.postValue(resultValid)
                            }
                            in 2..3 -> {
                                saveCode(code)
                                // Update ViewModel with successful result
                                validationResults.postValue(resultValidLessThreeTimes)
                            }
                            in 4..10 ->
                                validationResults.postValue(resultLessThanTenTimes)
                            else ->
                                validationResults.postValue(resultTooManyTimes)
                        }
                    } else {
                        // Update ViewModel with failed result
                        validationResults.postValue(resultInconclusiveNotInDatalake)
                    }
                } catch (e: Throwable) {
                    // Update ViewModel with failed result
                    validationResults.postValue(resultInconclusiveNotInDatalake)
                }
            }
        }
    }
}
