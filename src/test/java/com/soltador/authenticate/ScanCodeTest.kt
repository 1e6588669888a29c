/*
 * Tests code validation from the scanner page and in ScanCodeViewModel. Codes reach the scanner
 * through decode, and the result is read from the message of the dialog that follows. The test API
 * keeps a check count per code, which count reads. Tests can therefore raise a code's count before
 * scanning and see whether the app's check reached the server. One test stops the API, so
 * restartApi starts it again after every test.
 */
package com.soltador.authenticate

import android.Manifest
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.budiyev.android.codescanner.CodeScanner
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.soltador.authenticate.data.database.CodeDatabase
import com.soltador.authenticate.ui.MainActivity
import com.soltador.authenticate.ui.scancode.ScanCodeViewModel
import com.soltador.authenticate.ui.scancode.ScanStatus
import com.soltador.authenticate.ui.scancode.ScanValidationFragment
import com.soltador.authenticate.ui.scancode.ValidationMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ScanCodeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Char 29 is the group separator that starts a GS1 string and ends its variable-length fields.
     */
    private val gs = 29.toChar()

    @Before
    fun setUp() {
        TestApi.restart()
        resetAppState()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun restartApi() {
        TestApi.start()
    }

    private fun openScanner(): MainActivity = launchMain().also {
        it.findViewById<android.view.View>(R.id.action_scanCode).performClick()
        waitFor { it.shownFragment(1) is ScanValidationFragment }
    }

    /** Waits for a dialog other than the progress dialog and answers its message. */
    private fun resultMessage(): String {
        var message: String? = null
        waitFor(15000) {
            val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            message = dialog?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.validate_status_message)?.text?.toString()
            !message.isNullOrEmpty()
        }
        return message!!
    }

    /**
     * Reads the "count" number from the API's validate answer. For a known code this read itself
     * counts as a check, as the first test shows, so repeat(n) { count(code) } adds n earlier
     * checks.
     */
    private fun count(code: String) = Regex("\"count\":(\\d+)").find(TestApi.get("validate/$code"))!!.groupValues[1].toInt()

    @Test
    fun aKnownCodeIsValidAndTheSameCodeAgainIsAnsweredLocally() {
        val activity = openScanner()
        activity.decode("SKF-6205-2RSH-0001")
        assertEquals(app.getString(R.string.scanValidationCodeValid), resultMessage())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        activity.decode("SKF-6205-2RSH-0001")
        // The second result must come from a new dialog, so this waits for the old dialog to be
        // replaced first.
        waitFor { ShadowDialog.getLatestDialog() !== dialog }
        assertEquals(app.getString(R.string.scanValidationValidButScannedBefore), resultMessage())
        // Only the first scan reached the server: this check is the second.
        assertEquals(2, count("SKF-6205-2RSH-0001"))
    }

    @Test
    fun aCodeCheckedOftenElsewhereIsInconclusive() {
        repeat(3) { count("SKF-22220-E-0003") }
        openScanner().decode("SKF-22220-E-0003")
        // Three earlier checks plus the app's own put the code in the inconclusive band below ten.
        // The message joins two strings with ". ".
        assertEquals(app.getString(R.string.scanValidationInconclusiveLessTenTimes) + ". " + app.getString(R.string.scanUnsuccessfulDialogText), resultMessage())
    }

    @Test
    fun anUnknownCodeOrAStoppedServerIsNotInTheRecords() {
        val activity = openScanner()
        activity.decode("NOT-A-PRODUCT")
        val expected = app.getString(R.string.scanValidationInconclusiveNotInDatalake) + ". " + app.getString(R.string.scanUnsuccessfulDialogText)
        assertEquals(expected, resultMessage())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // With the API stopped, a scanned code gets the same not-in-records message as an unknown
        // code.
        TestApi.stop()
        activity.decode("SKF-6205-2RSH-0002")
        waitFor { ShadowDialog.getLatestDialog() !== dialog }
        assertEquals(expected, resultMessage())
    }

    @Test
    fun aGs1CodeIsCheckedByItsSerialNumber() {
        // The Data Matrix string holds a fixed-length 01 field, then 21 and the serial. Only the
        // serial is sent and stored, once.
        openScanner().decode(gs + "0104012345678901" + "21" + "SN20240117B", BarcodeFormat.DATA_MATRIX)
        assertEquals(app.getString(R.string.scanValidationCodeValid), resultMessage())
        assertEquals(2, count("SN20240117B"))
        assertEquals(1, background { CodeDatabase.getDatabase(app).codeDao().countByCode("SN20240117B") })
    }

    @Test
    fun anotherBarcodeFormatIsNotValid() {
        openScanner().decode("4006381333931", BarcodeFormat.EAN_13)
        assertEquals(app.getString(R.string.barcodeIsNotValidMessage), resultMessage())
        // An EAN-13 barcode is rejected with its own message, and the server's count for it stays
        // 0.
        assertEquals(0, count("4006381333931"))
    }

    @Test
    fun twentySecondsWithoutACodeAskToGoToVerifyProduct() {
        val activity = openScanner()
        // scanStatusDialog is private, so reflection reads it from the scanner fragment. The wait
        // below uses a 25000 limit to allow for the idle timeout.
        val dialog = ScanValidationFragment::class.java.getDeclaredField("scanStatusDialog").apply { isAccessible = true }
            .get(activity.shownFragment(1)) as AlertDialog
        waitFor(25000) { dialog.isShowing }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { true }
        assertEquals(0, activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem)
    }

    @Test
    fun gs1ParsingTakesTheSerialAfterFixedLengthFields() {
        val model = ScanCodeViewModel(CodeDatabase.getDatabase(app).codeDao(), app, app)
        // 01 has a fixed length, so 21 follows it directly; a group separator ends a variable field.
        assertEquals("ABC123", model.extractSerialNumber(gs + "0104012345678901" + "21ABC123"))
        // The variable 10 field ends at the group separator, so the serial is the 21 field up to
        // the next separator, not the trailing 17 field.
        assertEquals("XY9", model.extractSerialNumber(gs + "10LOT7" + gs + "21XY9" + gs + "17261231"))
        assertNull(model.extractSerialNumber(gs + "0104012345678901" + "10LOT7"))
    }

    @Test
    fun countBandsDecideTheResult() {
        val model = ScanCodeViewModel(CodeDatabase.getDatabase(app).codeDao(), app, app)
        fun validate(code: String, earlierChecks: Int): ValidationMessage {
            repeat(earlierChecks) { count(code) }
            model.validateCode(code)
            waitFor { !model.getValidationResults().value?.message.isNullOrEmpty() }
            // postEmptyFailure sets an empty message, and waiting for that message keeps the next
            // call from reading the previous result.
            return model.getValidationResults().value!!.also { model.postEmptyFailure(); waitFor { model.getValidationResults().value!!.message == "" } }
        }
        // Two earlier checks give the valid band below three with OK. Nine earlier checks give
        // inconclusive below ten and ten give inconclusive above ten, both with FAIL.
        assertEquals(ValidationMessage(app.getString(R.string.scanValidationValidButLessThreeTimes), ScanStatus.OK), validate("SKF-6205-2RSH-0002", 2))
        assertEquals(ValidationMessage(app.getString(R.string.scanValidationInconclusiveLessTenTimes), ScanStatus.FAIL), validate("SKF-22220-E-0003", 9))
        assertEquals(ValidationMessage(app.getString(R.string.scanValidationInconclusiveMoreTenTimes), ScanStatus.FAIL), validate("SN20240117A", 10))
        // Only the code with an OK result is stored locally; a FAIL result leaves no row.
        assertEquals(1, background { CodeDatabase.getDatabase(app).codeDao().countByCode("SKF-6205-2RSH-0002") })
        assertEquals(0, background { CodeDatabase.getDatabase(app).codeDao().countByCode("SN20240117A") })
    }
}
