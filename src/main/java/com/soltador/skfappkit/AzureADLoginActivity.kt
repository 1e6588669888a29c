/*
 * Hosts a login screen whose login button asks the client object for a token with the Microsoft
 * Graph User.Read scope. onCreate must run first: it calls launch on any callback AuthStorage
 * returns, wires the close and login buttons, and creates the client last. onClick and
 * onActivityResult reach the client only through null-safe calls. Activity results carrying
 * loginRequestCode are handled here, and every other result goes to the client.
 */
package com.soltador.skfappkit

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.UserManager
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.microsoft.identity.client.a
import com.microsoft.identity.client.b_2
import com.microsoft.identity.client.f_2

class AzureADLoginActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * onActivityResult compares against this code to tell this activity's own results from the
     * client's.
     */
    private val loginRequestCode = 100
    private val tag = "AzureADLoginActivity"
    private var authClient: f_2? = null
    private var account: b_2? = null

    private fun createAuthCallback(): a {
        return object : a {}
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == loginRequestCode) {
            // Inside apply, this is the account, while applicationContext and finish still resolve
            // to the activity; the biometric record is made only on API 23 and up.
            account?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AuthStorage.onAuthenticated(this, applicationContext, AuthMode.BIOMETRIC)
                }
                Log.d(tag, "finishing")
                finish()
            }
        } else {
            // results for other requests go to the auth client
            authClient?.b(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.loginButton -> {
                // request a token for the User.Read scope
                authClient?.a(this, arrayOf("https://graph.microsoft.com/User.Read"), createAuthCallback())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.azureAdLoginLayout)
        AuthStorage.getCallback()?.launch()
        findViewById<TextView>(ViewIds.closeButton).setOnClickListener { finish() }
        findViewById<View>(ViewIds.loginButton).setOnClickListener(this)
        authClient = f_2(this)
    }

    override fun onResume() {
        super.onResume()

        // restrictions info
        val restrictionsManager = getSystemService(USER_SERVICE) as UserManager
        // Only the size of this package's restrictions bundle is logged, and nothing else reads
        // the bundle.
        val appRestrictions = restrictionsManager.getApplicationRestrictions(this.packageName)
        Log.d("SharedDevices", "Restrictions found: ${appRestrictions.size()}")

    }
}
