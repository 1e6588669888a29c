/*
 * Wraps App Center analytics in a singleton. start boots the SDK with Analytics and Crashes and
 * then registers lifecycle callbacks. Each track method only wraps its inputs in a TaskQueue.Task
 * and enqueues it. The task's run later sends the event through Analytics.trackEvent. Network and
 * first-launch tasks read connectivity and default SharedPreferences when they run, not when they
 * are enqueued.
 */
package app.analytics

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.util.ArrayMap
import android.util.Log
import app.start.AppCenterStarter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

object AppCenterTracker {
    private val TAG = "c"
    private val FIRST_LAUNCH_KEY:String = "TRACKED_FIRST_LAUNCH"

    init {
        // The timestamp is read but not kept
        System.currentTimeMillis()
    }

    fun start(application: Application, appSecret: String) {
        // Any Exception from SDK start or callback registration is only logged, so the caller
        // never sees it. If AppCenterStarter throws, no callbacks are registered.
        try {
            Log.d(TAG, "AppCenterStart - starting")

            AppCenterStarter.start(application, appSecret, Analytics::class.java, Crashes::class.java)
            registerCallbacks(application)

            Log.d(TAG, "AppCenterStart - started")
        } catch (e: Exception) {
            Log.e(TAG, "AppCenterStart: " + e.message)
        }
    }

    private fun registerCallbacks(application: Application) {
        // A single tracker instance is registered both for activity lifecycle and for component
        // callbacks, so it must implement both interfaces.
        val tracker = ActivityLifecycleTracker()
        application.registerActivityLifecycleCallbacks(tracker)
        application.registerComponentCallbacks(tracker)
    }

    fun trackKpi(name: String, properties: Map<String, String>) {
        // The map is copied so the caller's map is left unchanged. A "KPI" key the caller already
        // supplied is overwritten by name.
        val updated = properties.toMutableMap()
        updated.put("KPI", name)
        TaskQueue.enqueue(KpiTask(updated))
    }

    fun trackPageView(name: String) {
        TaskQueue.enqueue(PageViewTask(name))
    }

    // Pairs alternating keys and values; a trailing unpaired key is ignored
    fun buildProperties(vararg properties: String): Map<String, String> {
        var i = 0
        val result = LinkedHashMap<String, String>()
        // For example, with ("a","1","b"), i=0 stores a→1 and i becomes 2. The check 3<3 then
        // fails, so "b" is dropped. A repeated key keeps the later value.
        while (i + 1 < properties.size) {
            // ++i reads the value from the index after the key, and the following i++ then steps
            // on to the next key.
            result.put(properties[i], properties[++i])
            i++
        }
        return result
    }

    fun trackEvent(name: String) {
        TaskQueue.enqueue(SimpleEventTask(name))
    }

    fun trackEventWithProperties(name: String, properties: Map<String, String>) {
        TaskQueue.enqueue(EventTask(name, properties))
    }

    fun trackFirstLaunch(context: Context, name: String) {
        // The event is sent once per default preferences store, because the flag persists across
        // launches. Only the name from the first task to run is sent.
        TaskQueue.enqueue(FirstLaunchTask(context, name))
    }


    fun trackError(exception: Exception) {
        TaskQueue.enqueue(ErrorTask(exception))
    }

    fun trackNetworkStatus(context: Context) {
        TaskQueue.enqueue(NetworkTask(context))
    }

    private fun getConnectionStatus(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.getActiveNetworkInfo()
        // A network that is still connecting already counts as "connected".
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return "connected"
        }
        return "not connected"
    }

    private fun getNetworkDescription(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.getActiveNetworkInfo()
        val result = java.lang.StringBuilder()
        // With no active network the result is an empty string, so the "Type" property is sent
        // empty.
        if (netInfo != null) {
            result.append(netInfo.getTypeName())
            // Only mobile networks get a suffix, giving "<type name>, <generation> (<subtype
            // name>)". Other types send the type name alone.
            if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                result.append(", ")
                result.append(toGeneration(netInfo.getSubtype()))
                result.append(" (")
                result.append(netInfo.getSubtypeName())
                result.append(")")
            }
        }
        return result.toString()
    }

    private fun toGeneration(networkType: Int): String {
        when (networkType) {
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_IDEN -> return "2G"
            TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0 -> return "3G"
            TelephonyManager.NETWORK_TYPE_LTE -> return "4G"
        }
        // Any subtype not listed above, including unknown or newer codes, maps to "Unknown".
        return "Unknown"
    }

    private fun getPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    private fun setFlag(context: Context, name: String, value: Boolean) {
        val editor = getPreferences(context).edit()
        editor.putBoolean(name, value)
        editor.apply()
    }

    private fun getFlag(context: Context, name: String): Boolean {
        return getPreferences(context).getBoolean(name, false)
    }


    /**
     * Every KPI goes out under the one event name "AppKPI", and the KPI name travels as a
     * property.
     */
    private class KpiTask(private val properties: Map<String, String>) : TaskQueue.Task {
        override fun run() {
            Analytics.trackEvent("AppKPI", properties)
        }
    }

    private class PageViewTask(private val name: String) : TaskQueue.Task {
        override fun run() {
            val props = ArrayMap<String, String>()
            props.put("View", name)
            Analytics.trackEvent("PageView", props)
        }
    }

    private class EventTask(private val name: String, private val properties: Map<String, String>) : TaskQueue.Task {
        override fun run() {
            Analytics.trackEvent(name, properties)
        }
    }

    private class SimpleEventTask(private val name: String) : TaskQueue.Task {
        override fun run() {
            Analytics.trackEvent(name)
        }
    }

    private class FirstLaunchTask(private val context: Context, private val name: String) : TaskQueue.Task {
        override fun run() {
            // The flag is set only after trackEvent returns. If trackEvent throws, the flag stays
            // false and a later FirstLaunchTask sends again.
            if (!getFlag(context, FIRST_LAUNCH_KEY)) {
                Analytics.trackEvent("First launch", buildProperties("Name", name))
                setFlag(context, FIRST_LAUNCH_KEY, true)
            }
        }
    }

    private class ErrorTask(private val exception: Exception) : TaskQueue.Task {
        override fun run() {
            // The property value is the exception's toString(), so it carries the class name as
            // well as any message.
            Analytics.trackEvent("Error", buildProperties("Message", exception.toString()))
        }
    }

    private class NetworkTask(private val context: Context) : TaskQueue.Task {
        override fun run() {
            // Status and type come from two separate ConnectivityManager queries made when the
            // task runs, so they could reflect slightly different moments.
            Analytics.trackEvent("Network", buildProperties("Status", getConnectionStatus(context), "Type", getNetworkDescription(context)))
        }
    }
}
