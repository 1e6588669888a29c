/*
 * Acts on one lifecycle event only: each resume goes to AppCenterTracker as a page view named
 * after the activity's class; every other callback, component ones included, is empty.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle

/**
 * Registered for activity lifecycle and component callbacks: each activity that comes to the
 * front is tracked as a page view.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks, ComponentCallbacks {
    override fun onActivityResumed(activity: Activity) {
        // The simple class name is the page name, so a return from another activity or a recreated
        // activity counts again.
        AppCenterTracker.trackPageView(activity.javaClass.simpleName)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onConfigurationChanged(newConfig: Configuration) {}
    override fun onLowMemory() {}
}
