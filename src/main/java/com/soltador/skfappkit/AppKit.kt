/*
 * Starts the analytics tracker, records first launch and network status, and keeps a launch
 * counter per app version in private shared preferences. That counter drives a one-time report of
 * bundled SDK versions and a one-time rating dialog. The counter key is the app's version name, so
 * each new version starts counting from zero again. The rating dialog wires four image buttons to
 * listener classes that each send one analytics event and dismiss the dialog, while trackScreen is
 * the page-view entry point the fragments call.
 */
package com.soltador.skfappkit

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import app.analytics.AppCenterTracker

object AppKit {

    /**
     * The counter is read and written on every call, so it counts calls to init per version name.
     */
    fun init(app: Application, context: Context, appKitKey: String){
        val at = AppCenterTracker
        at.start(app, appKitKey)
        at.trackFirstLaunch(context,getAppPackageName(context))
        at.trackNetworkStatus(context)

        // Launch counter per app version: reports SDK versions on the first launch
        // and shows the rating dialog once the counter reaches 9
        val sharedPref = getPreferences(context)
        // Counters stored under earlier version names stay in the file but are no longer read.
        val key = getAppVersionName(context)
        var value = sharedPref.getInt(key,0)
        // Worked example: calls one to nine see values 0 to 8 and store 1 to 9; the tenth call
        // sees 9, stores 100 and shows the dialog; later calls see 100, which matches neither
        // branch, so nothing more happens for that version.
        when {
            value == 9 -> {
                with (sharedPref.edit()) {
                    // Any value above 9 would park the counter outside both branches; 100 is the
                    // one chosen.
                    putInt(key, 100)
                    apply()
                }
                showRatingDialog(context)
            }
            value < 9 -> {
                // The stored value is 0 only on the first call for this version, so SDK versions
                // are reported once per version.
                if (value == 0) {
                    val properties = mutableMapOf<String,String>()
                    properties["ThemeKit"]= "1.0.7"
                    properties["AnalyticsKit"]= "1.1.3"
                    properties["AppKit"]= "0.3.6"
                    at.trackEventWithProperties("InstalledSdkVersions",properties)
                }
                value += 1
                with (sharedPref.edit()) {
                    putInt(key, value)
                    apply()
                }
            }
        }
    }

    fun trackScreen(viewName: String) {AppCenterTracker.trackPageView(viewName)}

    /**
     * Returns the shown dialog so a caller can also dismiss it; every button listener dismisses it
     * as well.
     */
    fun showRatingDialog(context: Context): Dialog {
        val dialog = Dialog(context, StyleIds.ratingDialogTheme)
        dialog.setContentView(LayoutIds.ratingDialog)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.findViewById<ImageView>(ViewIds.declineButton).setOnClickListener(DeclineClickListener(dialog))
        dialog.findViewById<ImageView>(ViewIds.ratingOneButton).setOnClickListener(Rate1ClickListener(dialog))
        dialog.findViewById<ImageView>(ViewIds.ratingThreeButton).setOnClickListener(Rate3ClickListener(dialog))
        dialog.findViewById<ImageView>(ViewIds.ratingFiveButton).setOnClickListener(Rate5ClickListener(dialog))
        dialog.show()
        return dialog
    }

    private fun getAppPackageName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).packageName
    }
    private fun getAppVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
    /**
     * The application context gives the same file whatever context is passed;
     * WhatWeCollectFragment opens the file by the same string resource name.
     */
    private fun getPreferences(context: Context): SharedPreferences{
        return context.applicationContext.getSharedPreferences(
            context.getString(StringIds.preferencesName), Context.MODE_PRIVATE
        )
    }

    /**
     * Decline sends its event with no rating property.
     */
    private class DeclineClickListener(private val dialog: Dialog): View.OnClickListener{
        override fun onClick(v: View?) {
            AppCenterTracker.trackEvent("UserHappinessDeclinedAnswer")
            dialog.dismiss()
        }
    }
    /**
     * The three rating listeners differ only in the "Rating" value sent with the UserHappiness
     * event.
     */
    private class Rate5ClickListener(private val dialog: Dialog): View.OnClickListener{
        override fun onClick(v: View?) {
            val stringMap = ArrayMap<String,String>()
            stringMap["Rating"] = "5"
            AppCenterTracker.trackEventWithProperties("UserHappiness",stringMap)
            dialog.dismiss()
        }
    }
    private class Rate3ClickListener(private val dialog: Dialog): View.OnClickListener{
        override fun onClick(v: View?) {
            val stringMap = ArrayMap<String,String>()
            stringMap["Rating"] = "3"
            AppCenterTracker.trackEventWithProperties("UserHappiness",stringMap)
            dialog.dismiss()
        }
    }
    private class Rate1ClickListener(private val dialog: Dialog): View.OnClickListener{
        override fun onClick(v: View?) {
            val stringMap = ArrayMap<String,String>()
            stringMap["Rating"] = "1"
            AppCenterTracker.trackEventWithProperties("UserHappiness",stringMap)
            dialog.dismiss()
        }
    }
    /**
     * Used as the log tag by WebViewFragment.
     */
    const val TAG = "AppKit"
}
