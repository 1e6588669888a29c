/*
 * Robolectric tests of the report form. They cover the field errors of an empty form, a full send
 * to the stub API through two confirmation dialogs, and closing those dialogs. They also cover a
 * send with the server stopped, the view model's trimming and checks, and how PhotoSubmitter reads
 * the mail reply from a local HttpServer. Tests open the form by navigating page 0's container
 * straight to the send destination with two fresh JPEG paths. They fill it through the views, then
 * read what the stub server received, what the database stored and which files remain.
 */
package com.soltador.authenticate

import android.app.Application
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.soltador.authenticate.data.database.InfoDatabase
import com.soltador.authenticate.datetime.Info
import com.soltador.authenticate.file.FileRepositoryImpl
import com.soltador.authenticate.file.PhotoCompressor
import com.soltador.authenticate.mail.MailService
import com.soltador.authenticate.submit.PhotoSubmitter
import com.soltador.authenticate.ui.MainActivity
import com.soltador.authenticate.ui.utils.ContainerFragment
import com.soltador.authenticate.ui.verifyproduct.send.VerifyProductSendFragment
import com.soltador.authenticate.ui.verifyproduct.send.VerifyProductSendViewModel
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class VerifyProductSendTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use calls getDatabase again and does not keep a database from an earlier
     * test.
     */
    private val dao get() = InfoDatabase.getDatabase(app).infoDao()

    @Before
    fun setUp() {
        TestApi.start()
        resetAppState()
    }

    /**
     * One test stops the server, so a server is started again after every test for the next one.
     */
    @After
    fun restartApi() {
        TestApi.start()
    }

    /** The original photos, in the folder of the report in progress. */
    private fun photos() = listOf("front.jpg", "label.jpg").map { jpeg(File(FileRepositoryImpl(app).getCurrentFileDirectory(), it)).path }

    private fun openForm(photos: List<String>): Pair<MainActivity, VerifyProductSendFragment> {
        // Navigates straight to the form with the paths as the photoList string array, skipping
        // the list screen.
        val activity = launchMain()
        (activity.page(0) as ContainerFragment).getNavController()
            .navigate(R.id.verifyProductSendFragment, bundleOf("photoList" to photos.toTypedArray()))
        waitFor { true }
        // as binds tighter than the infix to, so the pair holds the activity and the cast
        // fragment.
        return activity to activity.shownFragment(0) as VerifyProductSendFragment
    }

    private fun MainActivity.text(id: Int) = findViewById<EditText>(id)

    private fun fill(activity: MainActivity) {
        // Waits for the unsent report to exist and lets the form finish its own load before any
        // field is typed in.
        waitFor { background { dao.findUnsent() } != null }
        Thread.sleep(200)
        waitFor { true }
        activity.text(R.id.editTextProdSuppName).setText("Deep groove ball bearing 6205")
        activity.text(R.id.editTextComment).setText("Bought online")
        activity.text(R.id.editTextCompany).setText("Acme Mills")
        activity.text(R.id.editTextSender).setText("Jo Doe")
        // The surrounding spaces check trimming: fields.txt shows the email without them.
        activity.text(R.id.editTextEmail).setText(" jo@acme.example ")
        activity.text(R.id.editTextPhoneNumber).setText("+46 70 000 00 00")
        // Spinner position 2 is the country that appears as France in the sent fields and the
        // subject.
        activity.findViewById<Spinner>(R.id.countrySpinner).setSelection(2)
        activity.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        waitFor { true }
    }

    /**
     * Two confirmation dialogs, each confirmed with its positive button; confirming the first
     * brings up the second.
     */
    private fun send(fragment: VerifyProductSendFragment) {
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_send_form))
        waitFor { true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * Collects the text of every TextView under a view, depth first, so snackbar and dialog
     * messages can be found without knowing their ids.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    @Test
    fun anEmptyFormShowsTheFieldErrorsAndTheSnackbar() {
        val (activity, fragment) = openForm(photos())
        // Sending an empty form shows the field errors rather than a dialog.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_send_form))
        waitFor { true }
        assertEquals(app.getString(R.string.error_not_blank), activity.text(R.id.editTextProdSuppName).error)
        assertEquals(app.getString(R.string.error_email), activity.text(R.id.editTextEmail).error)
        // The terms checkbox shows its error by turning its text dark red.
        assertEquals(app.getColor(android.R.color.holo_red_dark), activity.findViewById<CheckBox>(R.id.checkBox).currentTextColor)
        assertTrue(texts(activity.window.decorView).contains(app.getString(R.string.error_validation)))
    }

    @Test
    fun aFilledFormIsSentWithItsPhotosAndStoredAsSent() {
        val originals = photos()
        val (activity, fragment) = openForm(originals)
        fill(activity)
        send(fragment)
        // The send and its success dialog can take a while, so the wait allows 20 seconds.
        waitFor(20000) { texts((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView).contains(app.getString(R.string.email_send_toast)) }
        // start returns the server already running, so this is the folder that received this
        // test's send; single() requires exactly one report.
        val received = TestApi.start().getReceived().listFiles()!!.single()
        val fields = File(received, "fields.txt").readText()
        listOf("supplier: Deep groove ball bearing 6205", "comment: Bought online", "company: Acme Mills", "sender: Jo Doe",
            "email: jo@acme.example", "phoneNumber: +46 70 000 00 00", "country: France", "latitude: 0.0")
            .forEach { assertTrue(it, fields.contains(it)) }
        // The subject starts with the country; what follows the comma is not checked.
        assertTrue(fields.contains("subject: Product report: France, "))
        // The server received the two photos under their own names, plus fields.txt.
        assertEquals(setOf("front.jpg", "label.jpg", "fields.txt"), received.list()!!.toSet())
        val sent = background { dao.findLatestSent() }!!
        assertTrue(sent.infoSent)
        // After sending, the photos are kept in filesDir/photos under the report's timestamp, and
        // the originals are removed.
        assertEquals(File(app.filesDir, "photos/" + sent.timestamp).path, sent.photoListPath)
        assertEquals(setOf("front.jpg", "label.jpg"), File(sent.photoListPath).list()!!.toSet())
        assertTrue(originals.none { File(it).exists() })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming the success dialog returns to the start page.
        waitFor { activity.findViewById<View>(R.id.btnNewPhoto)?.isShown == true }
    }

    @Test
    fun closingEitherConfirmationLeavesTheFormSendable() {
        val (activity, fragment) = openForm(photos())
        fill(activity)
        // A lambda, so the menu item is looked up fresh after each dialog.
        val sendItem = { activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_send_form) }
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_send_form)); waitFor { true }
        (ShadowDialog.getLatestDialog() as AlertDialog).cancel(); waitFor { true }
        // Cancelling the first dialog leaves the send item enabled.
        assertTrue(sendItem().isEnabled)
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_send_form)); waitFor { true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); waitFor { true }
        (ShadowDialog.getLatestDialog() as AlertDialog).cancel(); waitFor { true }
        // Cancelling the second dialog, after confirming the first, leaves it enabled too.
        assertTrue(sendItem().isEnabled)
    }

    @Test
    fun withTheServerStoppedTheReportFailsAndStaysUnsent() {
        val originals = photos()
        val (activity, fragment) = openForm(originals)
        fill(activity)
        // The server stops only after the form has loaded, so only the send fails; @After starts a
        // server again.
        TestApi.stop()
        send(fragment)
        waitFor(20000) { texts((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView).contains(app.getString(R.string.state_fail)) }
        assertNotNull(background { dao.findUnsent() })
        assertEquals(null, background { dao.findLatestSent() })
        // On failure the report stays unsent, nothing is stored as sent, and the original photos
        // remain.
        assertTrue(originals.all { File(it).exists() })
    }

    @Test
    fun validationTrimsFieldsAndChecksTheEmailTermsAndCountry() {
        // The view model on its own, with no photos and no activity.
        val model = VerifyProductSendViewModel(PhotoSubmitter.create(app, app), listOf(), app)
        model.setOptions(app.resources.getStringArray(R.array.countries_eng).toList())
        // validateForm returns true when something is wrong. Traced below: it gives true with
        // blank fields and with a blank address, false once all fields are valid, and true again
        // after a bad email and unchecked terms.
        assertTrue(model.validateForm())
        model.getDescription().value = "  bearing  "
        model.contactName.value = "Acme"
        model.getPhoneNumber().value = "Jo"
        model.getAddress().value = "   "
        model.email.value = "jo @acme.example"
        model.getTermsAccepted().value = true
        // selectOption(1) gives element 0 of the countries array.
        model.selectOption(1)
        assertTrue(model.validateForm())
        assertEquals("bearing", model.getDescription().value)
        assertEquals(true, model.emailValid.value)
        assertEquals("jo@acme.example", model.email.value)
        // An address of only spaces trims to empty and fails; "+46 1" then passes.
        assertEquals(false, model.addressValid.value)
        assertEquals(app.resources.getStringArray(R.array.countries_eng)[0], model.option.value)
        model.getAddress().value = "+46 1"
        assertFalse(model.validateForm())
        // "jo@acme", with no dot after the at sign, fails the email check.
        model.email.value = "jo@acme"
        model.getTermsAccepted().value = false
        assertTrue(model.validateForm())
        assertEquals(false, model.emailValid.value)
        assertEquals(false, model.termsAcceptedValid.value)
    }

    @Test
    fun onlyTheSentReplyCountsAsSent() {
        // Port 0 lets the system choose a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A var, because the handler reads it on each request, so the second submit gets a
        // different reply.
        var reply = "{\"message\":\"queued\",\"success\":\"true\"}"
        server.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            // reply.length equals the byte count only because the reply is ASCII.
            exchange.sendResponseHeaders(200, reply.length.toLong())
            exchange.responseBody.use { it.write(reply.toByteArray()) }
        }
        server.start()
        try {
            val mail = Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.address.port + "/").build().create(MailService::class.java)
            // Built by hand so the mail service talks to this server instead of the stub API.
            val submitter = PhotoSubmitter(app, FileRepositoryImpl(app), PhotoCompressor(FileRepositoryImpl(app)), dao, mail)
            val info = runBlocking { background { runBlocking { submitter.loadOrCreateInfo() } } }
            info.apply { email = "jo@acme.example"; company = "Acme"; country = "France"; phoneNumber = "1"; sender = "Jo"; supplier = "6205" }
            val statuses = mutableListOf<Int>()
            try {
                background { runBlocking { submitter.submitPhotos(info, photos(), 0.0 to 0.0) { statuses.add(it) } } }
                fail("a reply other than the sent message must fail")
            } catch (expected: Exception) {
            }
            // With the queued reply, the progress callback received 4, 2, then 3, and the call
            // threw.
            assertEquals(listOf(4, 2, 3), statuses)
            assertEquals(null, background { dao.findLatestSent() })
            // Only a reply whose message reads "email successfully sent" counts as sent; success
            // "true" with another message does not.
            reply = "{\"message\":\"email successfully sent\",\"success\":\"true\"}"
            background { runBlocking { submitter.submitPhotos(info, photos(), 0.0 to 0.0) { statuses.add(it) } } }
            // The successful run reports 1 last and stores the report as sent.
            assertEquals(1, statuses.last())
            assertTrue(background { dao.findLatestSent() }!!.infoSent)
        } finally {
            // Stops at once, even when an assert has failed.
            server.stop(0)
        }
    }
}
