/*
 * Tests the find-distributor web page and the menu page. The first test drives the page's
 * WebViewClient by hand through a page start, a page finish and a tel link. It then checks that
 * back walks the web history before leaving the tab. The other tests open the menu and check that
 * each item shows its page or starts its activity, and that back, navigate up and close lead to
 * the right page. setUp passes installHandlers a tel dial filter for the call link.
 */
package com.soltador.authenticate

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import com.soltador.authenticate.ui.MainActivity
import com.soltador.authenticate.ui.finddistributor.FindDistributorFragment
import com.soltador.authenticate.ui.menu.ApplicationMenuFragment
import com.soltador.authenticate.ui.menu.InstructionsFragment
import com.soltador.authenticate.ui.menu.WebViewByArgsFragment
import com.soltador.authenticate.ui.utils.icpLinkFragment
import com.soltador.skfappkit.LegalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuAndWebTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestApi.start()
        resetAppState()
        installHandlers(IntentFilter(Intent.ACTION_DIAL).apply { addDataScheme("tel") })
    }

    private val MainActivity.pager get() = findViewById<ViewPager>(R.id.view_pager)

    @Test
    fun findDistributorLoadsItsPageAndHandsOnCallLinks() {
        val activity = launchMain()
        activity.findViewById<View>(R.id.action_findDistributor).performClick()
        waitFor { true }
        assertTrue(activity.page(2) is FindDistributorFragment)
        val webView = activity.page(2).requireView().findViewById<WebView>(R.id.webViewDistributors)
        val web = shadowOf(webView)
        assertEquals(app.getString(R.string.url_findDistributor), web.lastLoadedUrl)
        // Both JavaScript and DOM storage must be on for this page.
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        val spinner = activity.page(2).requireView().findViewById<View>(ResourceIds.bearingSpinner)
        // The spinner shows while a page loads and becomes INVISIBLE, not GONE, once the page has
        // finished.
        web.webViewClient.onPageStarted(webView, "https://www.vendor.example/next", null)
        assertEquals(View.VISIBLE, spinner.visibility)
        web.webViewClient.onPageFinished(webView, "https://www.vendor.example/next")
        assertEquals(View.INVISIBLE, spinner.visibility)
        // A minimal main-frame GET request for a tel link, enough to pass to
        // shouldOverrideUrlLoading.
        val tel = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("tel:+4631000000")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        }
        // The client takes over the tel link: it returns true and starts a dial intent instead of
        // loading the link in the view.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, tel))
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
        // Back goes back in the page's history first.
        web.pushEntryToHistory(app.getString(R.string.url_findDistributor))
        web.pushEntryToHistory("https://www.vendor.example/next")
        // With two history entries, back calls goBack once and the pager stays on page 2.
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertEquals(2, activity.pager.currentItem)
    }

    private fun openMenu(): MainActivity = launchMain().also {
        it.findViewById<View>(R.id.imgMenu).performClick()
        waitFor { true }
    }

    /**
     * Asserts that page 3 holds the menu fragment, that the archive item is shown and that the
     * bottom bar is gone.
     */
    private fun MainActivity.showsTheMenu() {
        assertEquals(3, pager.currentItem)
        assertTrue(shownFragment(3) is ApplicationMenuFragment)
        assertTrue(findViewById<View>(R.id.txtArchive).isShown)
        assertEquals(View.GONE, findViewById<View>(R.id.bottom_navigation).visibility)
    }

    @Test
    fun menuItemsOpenTheirPagesAndLeadBackToTheMenu() {
        val activity = openMenu()
        activity.findViewById<View>(R.id.txtInstructions).performClick(); waitFor { true }
        assertTrue(activity.shownFragment(3) is InstructionsFragment)
        assertEquals(app.getString(R.string.instructions), activity.supportActionBar!!.title)
        // Pages opened from the menu bring the bottom bar back, while the menu itself hides it.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_navigation).visibility)
        activity.onBackPressed(); waitFor { true }
        activity.showsTheMenu()

        activity.findViewById<View>(R.id.txtBrandProtection).performClick(); waitFor { true }
        val page = activity.shownFragment(3) as WebViewByArgsFragment
        // The brand-protection page is a WebViewByArgsFragment that reuses the webViewDistributors
        // view.
        assertEquals(app.getString(R.string.url_brandProtection), shadowOf(page.requireView().findViewById<WebView>(R.id.webViewDistributors)).lastLoadedUrl)
        assertEquals(app.getString(R.string.application_menu_brandProtection), activity.supportActionBar!!.title)
        assertTrue(activity.onSupportNavigateUp()); waitFor { true }
        activity.showsTheMenu()

        activity.findViewById<View>(R.id.txtICP).performClick(); waitFor { true }
        assertTrue(activity.shownFragment(3) is icpLinkFragment)
        // The link starts an ACTION_VIEW intent on icp_base_url rather than loading it inside the
        // app.
        activity.findViewById<View>(R.id.icp_link_text).performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(app.getString(R.string.icp_base_url), it.dataString)
        }
        // Leaving for another tab and pressing the menu button again starts the menu afresh.
        activity.findViewById<View>(R.id.action_verifyProduct).performClick(); waitFor { true }
        assertEquals(0, activity.pager.currentItem)
        activity.findViewById<View>(R.id.imgMenu).performClick(); waitFor { true }
        activity.showsTheMenu()

        activity.findViewById<View>(R.id.txtAbout).performClick()
        // About leaves this activity and starts LegalActivity.
        assertEquals(LegalActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun closeLeavesTheMenuForVerifyProduct() {
        val activity = openMenu()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_navigation).visibility)
        activity.findViewById<View>(R.id.imgClose).performClick(); waitFor { true }
        assertEquals(0, activity.pager.currentItem)
        // Close brings back page 0 and the bottom bar without finishing the activity.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_navigation).visibility)
        assertFalse(activity.isFinishing)
    }
}
