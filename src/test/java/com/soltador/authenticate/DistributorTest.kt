/*
 * Tests the distributor screen reached by scanning a distributor link. scanLink opens the scan
 * tab, waits for the scanner page and decodes a link carrying a distributor id. Each test then
 * reads the info rows and the intents their clicks start. setUp grants the camera permission and
 * passes installHandlers intent filters for geo views, tel dials and plain-text sends, the three
 * kinds of intent the rows start. The last test checks the link rules on
 * ScanCodeDistributorViewModel alone.
 */
package com.soltador.authenticate

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.budiyev.android.codescanner.CodeScanner
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.soltador.authenticate.data.network.data.Distributor
import com.soltador.authenticate.ui.MainActivity
import com.soltador.authenticate.ui.scancode.ScanValidationFragment
import com.soltador.authenticate.ui.scancode.distributor.ScanCodeDistributorFragment
import com.soltador.authenticate.ui.scancode.distributor.ScanCodeDistributorViewModel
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
class DistributorTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestApi.start()
        resetAppState()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        installHandlers(IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("geo") }, IntentFilter(Intent.ACTION_DIAL).apply { addDataScheme("tel") },
            IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") })
    }

    private fun scanLink(id: String): MainActivity = launchMain().also { activity ->
        activity.findViewById<View>(R.id.action_scanCode).performClick()
        waitFor { activity.shownFragment(1) is ScanValidationFragment }
        activity.decode("https://www.vendor.example/validatedistributor?distributorID=$id")
    }

    /**
     * Every child of the info layout is cast to TextView. The rows come in a fixed order, so tests
     * reach the address, phone and email rows at indexes 2, 3 and 5.
     */
    private fun MainActivity.info() = findViewById<LinearLayout>(R.id.layoutInfo).let { layout -> (0 until layout.childCount).map { layout.getChildAt(it) as TextView } }

    @Test
    fun aDistributorLinkShowsTheDistributorAndItsLinks() {
        val activity = scanLink("D100")
        waitFor { activity.shownFragment(1) is ScanCodeDistributorFragment }
        assertEquals("Distributor", activity.supportActionBar!!.title)
        assertEquals(listOf("Nordic Bearings AB", "Authorized distributor", "Hamngatan 1, 411 06 Gothenburg", "+46 31 000 0000", "Anna Berg", "anna.berg@nordic-bearings.example"),
            activity.info().map { it.text.toString() })
        activity.info()[2].performClick(); waitFor { true }
        // The address goes into a geo query with spaces written as + and the comma escaped as %2C.
        assertEquals("geo:0,0?q=Hamngatan+1%2C+411+06+Gothenburg", shadowOf(activity).nextStartedActivity.data.toString())
        activity.info()[3].performClick(); waitFor { true }
        shadowOf(activity).nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:+46 31 000 0000", it.data.toString()) }
        activity.info()[5].performClick(); waitFor { true }
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(Intent.ACTION_SEND, it.action)
            // The email row starts a send intent that carries the address in EXTRA_EMAIL.
            assertEquals(listOf("anna.berg@nordic-bearings.example"), it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        }
        // Keep scanning returns to the scanner; Done shows verify product.
        activity.findViewById<View>(R.id.btnKeepScanning).performClick(); waitFor { true }
        assertTrue(activity.shownFragment(1) is ScanValidationFragment)
        // Both the fragment on page 1 and the pager's current item are checked, so the scanner
        // must really be on screen again.
        assertEquals(1, activity.findViewById<ViewPager>(R.id.view_pager).currentItem)
    }

    @Test
    fun doneShowsVerifyProductAndNoPhoneStartsNoCall() {
        val activity = scanLink("D200")
        waitFor { activity.shownFragment(1) is ScanCodeDistributorFragment }
        activity.info()[3].performClick(); waitFor { true }
        // A distributor without a phone gives no phone link, so clicking the phone row starts no
        // activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.findViewById<View>(R.id.btnDone).performClick(); waitFor { true }
        assertEquals(0, activity.findViewById<ViewPager>(R.id.view_pager).currentItem)
    }

    @Test
    fun anUnknownDistributorShowsTheErrorDialog() {
        scanLink("D999")
        var message = ""
        // Polls until the latest dialog has a non-empty status message, and keeps that message for
        // the assertion below.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(R.id.validate_status_message)?.text?.toString().orEmpty().also { message = it }.isNotEmpty() }
        // The message must end with the unsuccessful-scan text and must contain the 404 status of
        // the failed lookup.
        assertTrue(message, message.endsWith(app.getString(R.string.scanUnsuccessfulDialogText)) && message.contains("404"))
    }

    @Test
    fun linksFollowTheDistributorsFields() {
        val model = ScanCodeDistributorViewModel()
        // " N/A".trim() gives "N/A", and that yields an empty phone link just as an empty field
        // would. The address becomes a geo query and the email a mailto link.
        model.setDistributor(Distributor("N", "C", "1 Main St", " N/A".trim(), "P", "p@x.example", "", ""))
        assertEquals("geo:0,0?q=1+Main+St", model.mapLink.value)
        assertEquals("", model.phoneLink.value)
        assertEquals("mailto:p@x.example", model.emailLink.value)
        // Each link follows only its own field: the empty address and email give empty links, and
        // the phone gives a tel link kept as typed.
        model.setDistributor(Distributor("N", "C", "", "+1 2", "P", "", "", ""))
        assertEquals("", model.mapLink.value)
        assertEquals("tel:+1 2", model.phoneLink.value)
        assertEquals("", model.emailLink.value)
    }
}
