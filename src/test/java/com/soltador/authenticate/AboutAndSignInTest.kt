/*
 * Robolectric tests that drive the About screen and the sign-in pieces through real activities.
 * About tests click menu rows by visible title and read each page back through the action bar
 * title and the shadow web view's last load; sign-in tests check the scope the login button
 * requests and that a stored sign-in decrypts to its plain values with the mode's key.
 */
package com.soltador.authenticate

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.microsoft.identity.client.b_2
import com.soltador.skfappkit.AuthCallback
import com.soltador.skfappkit.AuthMode
import com.soltador.skfappkit.AuthStorage
import com.soltador.skfappkit.AzureADLoginActivity
import com.soltador.skfappkit.LegalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.AndroidKeyStoreStandIn
import java.security.KeyStore
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

@RunWith(RobolectricTestRunner::class)
class AboutAndSignInTest {
    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestApi.start()
        AndroidKeyStoreStandIn.install()
    }

    /**
     * Rows exist only after measure and layout, done here in a 1080x1920 box; single fails unless
     * exactly one row shows the title, and every row must be a TextView.
     */
    private fun LegalActivity.menuItem(title: String): View {
        val list = findViewById<RecyclerView>(R.id.menuList)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }.single { (it as TextView).text == title }
    }

    /**
     * Only the url and main-frame flag vary: a main-frame request points at a page, the other at
     * an image on it.
     */
    private fun request(forMainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(if (forMainFrame) "https://example.invalid/" else "https://example.invalid/logo.png")
        override fun isForMainFrame() = forMainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = mapOf<String, String>()
    }

    /**
     * Each page holds a WebView under one of two ids; webView is tried first.
     */
    private fun LegalActivity.webView() = findViewById<WebView>(R.id.webView) ?: findViewById<WebView>(R.id.markdownView)

    @Test
    fun aboutShowsTheHelpMenuAndItsPagesOneBackAtATime() {
        // Seeds the texts the markdown pages must show; commit writes them before the activity is
        // built.
        app.getSharedPreferences(app.getString(R.string.preferences_name), Context.MODE_PRIVATE).edit()
            .putString("Acknowledgements", "Stored thanks").putString("Whatwecollect", "Updated 2026-12-01").commit()
        val activity = Robolectric.buildActivity(LegalActivity::class.java).setup().get()
        waitFor { true }
        assertEquals(app.getString(R.string.help_title), activity.supportActionBar!!.title)
        // The version line the About screen shows for the test build.
        assertEquals("App version: 1.0.0", activity.findViewById<TextView>(R.id.textViewAppVersion).text)

        activity.menuItem("Terms and conditions").performClick(); waitFor { true }
        assertEquals("Terms and conditions", activity.supportActionBar!!.title)
        assertEquals(app.getString(R.string.terms_conditions_url), shadowOf(activity.webView()).lastLoadedUrl)
        // A missing image on the page leaves the page shown; the page itself failing shows the notice.
        val web = activity.webView()
        shadowOf(web).webViewClient.onReceivedError(web, request(forMainFrame = false), null)
        assertEquals(View.VISIBLE, web.visibility)
        shadowOf(web).webViewClient.onReceivedError(web, request(forMainFrame = true), null)
        assertEquals(View.GONE, web.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noConnectionView).visibility)
        activity.onBackPressed(); waitFor { true }

        activity.menuItem("Acknowledgements").performClick(); waitFor { true }
        assertEquals("Acknowledgements", activity.supportActionBar!!.title)
        shadowOf(activity.webView()).lastLoadDataWithBaseURL.let {
            // The page data is the assertion message, so a failure prints the generated HTML.
            assertTrue(it.data, it.data.contains("<h1>Acknowledgements</h1>") && it.data.contains("Stored thanks") && it.data.contains("SKFstyle.css"))
        }
        activity.onBackPressed(); waitFor { true }

        activity.menuItem("Data privacy").performClick(); waitFor { true }
        assertEquals("Data privacy", activity.supportActionBar!!.title)
        activity.menuItem("Privacy policy").performClick(); waitFor { true }
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(activity.webView()).lastLoadedUrl)
        activity.onBackPressed(); waitFor { true }
        activity.menuItem("What we collect").performClick(); waitFor { true }
        assertEquals("What we collect", activity.supportActionBar!!.title)
        assertTrue(shadowOf(activity.webView()).lastLoadDataWithBaseURL.data.let { it.contains("<h1>What we collect</h1>") && it.contains("Updated 2026-12-01") })

        // Up and back walk back one page at a time, then close About.
        activity.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(android.R.id.home)); waitFor { true }
        // Up pops one page: What we collect back to Data privacy.
        assertEquals("Data privacy", activity.supportActionBar!!.title)
        activity.onBackPressed(); waitFor { true }
        assertEquals(app.getString(R.string.help_title), activity.supportActionBar!!.title)
        activity.onBackPressed(); waitFor { true }
        // Back on the root menu finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aboutRecreatedKeepsOneMenuAndItsPages() {
        // After recreate, one Back from a page lands on the menu and does not finish, so the
        // restored screen holds a single menu.
        val controller = Robolectric.buildActivity(LegalActivity::class.java).setup().also { waitFor { true } }
        controller.recreate(); waitFor { true }
        val activity = controller.get()
        activity.menuItem("Data privacy").performClick(); waitFor { true }
        assertEquals("Data privacy", activity.supportActionBar!!.title)
        activity.onBackPressed(); waitFor { true }
        assertEquals(app.getString(R.string.help_title), activity.supportActionBar!!.title)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theSignInScreenAsksItsClientForUserRead() {
        val activity = Robolectric.buildActivity(AzureADLoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.loginButton).performClick()
        // The log entry lists the scopes requested; the check needs the Microsoft Graph User.Read
        // scope.
        assertTrue(ShadowLog.getLogsForTag("SignInStandIn").any { it.msg == "token requested for [https://graph.microsoft.com/User.Read]" })
        activity.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSignInIsStoredEncryptedWithTheModesKey() {
        val calls = mutableListOf<String>()
        // Records the callbacks in the order they arrive.
        AuthStorage.setCallback(object : AuthCallback {
            override fun launch() {}
            override fun onAuthenticationStarted() { calls.add("started") }
            override fun onAuthenticationStored(expiresOn: Date) { calls.add("stored $expiresOn") }
        })
        val expires = Date(1797000000000L)
        // onAuthenticated gets a b_2 made of the four values the map below checks, with mode NONE.
        AuthStorage.onAuthenticated(b_2("token-123", "jo@acme.example", "account-42", expires), app, AuthMode.NONE)
        // Exactly two calls, started before stored, the second carrying the same expiry.
        assertEquals(listOf("started", "stored $expires"), calls)
        val store = AuthStorage.getPreferenceStore(app)
        // The key for mode NONE sits under the alias NONE_MASTER_KEY in the Android key store.
        val key = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getKey("NONE_MASTER_KEY", null) as SecretKey
        mapOf("azureAccountIdentifier" to "account-42", "azureToken" to "token-123", "azureUsername" to "jo@acme.example", "azureExpiresOn" to expires.toString())
            .forEach { (name, plain) ->
                val stored = store.getString(name, null)!!
                assertNotEquals(plain, stored)
                // Stored values are the Base64 IV and the Base64 ciphertext joined by ']', a
                // character Base64 never uses, so the split yields exactly two parts.
                val (iv, data) = stored.split("]")
                // Decrypting with the stored IV must give back the plain value; the expiry is
                // stored as Date.toString().
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, key, IvParameterSpec(Base64.decode(iv, Base64.DEFAULT))) }
                assertEquals(plain, String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT))))
            }
    }
}
