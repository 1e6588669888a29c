package com.soltador.authenticate.ui.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.net.MailTo
import android.net.Uri

fun launchMailTo(
    uri: Uri,
    packageManager: PackageManager,
    startActivity: (Intent) -> Unit
) {
    // The callers check for the mailto prefix first, since MailTo.parse rejects any other URI.
    val emailUrl = MailTo.parse(uri.toString())
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        // EXTRA_EMAIL and EXTRA_CC take arrays, so the single to and cc addresses are wrapped.
        putExtra(Intent.EXTRA_EMAIL, arrayOf(emailUrl.to))
        putExtra(Intent.EXTRA_SUBJECT, emailUrl.subject)
        emailUrl.cc?.let { putExtra(Intent.EXTRA_CC, arrayOf(it)) }
        putExtra(Intent.EXTRA_TEXT, emailUrl.body)
    }

    // Only start the intent if it can be handled so we don't crash.
    if (intent.resolveActivity(packageManager) != null)
        startActivity(intent)

}

fun launchView(
    uri: Uri,
    packageManager: PackageManager,
    startActivity: (Intent) -> Unit
) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = uri
    }

    // Only start the intent if it can be handled so we don't crash.
    if (intent.resolveActivity(packageManager) != null)
        startActivity(intent)

}

/**
 * ACTION_DIAL only opens the dialer with the number filled in and places no call.
 */
fun launchDial(
    uri: Uri,
    packageManager: PackageManager,
    startActivity: (Intent) -> Unit
) {
    val intent = Intent(
        Intent.ACTION_DIAL,
        uri
    )

    // Only start the intent if it can be handled so we don't crash.
    if (intent.resolveActivity(packageManager) != null)
        startActivity(intent)

}
