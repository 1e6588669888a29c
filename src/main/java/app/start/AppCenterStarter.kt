/*
 * Forwards to AppCenter.start, spreading the vararg so each service class reaches App Center as
 * its own argument.
 */
package app.start

import android.app.Application
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.AppCenterService

/**
 * Starts App Center with the given secret and services.
 */
object AppCenterStarter {
    fun start(application: Application, appSecret: String, vararg services: Class<out AppCenterService>) {
        AppCenter.start(application, appSecret, *services)
    }
}
