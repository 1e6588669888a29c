package com.soltador.authenticate

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.fragment.app.Fragment
import com.soltador.authenticate.ui.MainActivity
import org.robolectric.RuntimeEnvironment
import com.soltador.authenticate.data.database.CodeDatabase
import com.soltador.authenticate.data.database.InfoDatabase
import org.robolectric.Shadows.shadowOf
import stubapi.ApiServer
import java.io.File

/**
 * The stub API server for the tests (one port for the whole run, so it can be stopped and started
 * again), and waiting for the app's background work.
 */
object TestApi {
    private var server: ApiServer? = null
    private var port = 0

    fun start(): ApiServer = server ?: ApiServer(port, File("stubs/stubapi"), File("target/test-received/" + System.nanoTime())).also {
        it.start()
        server = it
        port = it.baseUrl().substringAfterLast(':').trim('/').toInt()
        System.setProperty("api.base.url", it.baseUrl())
    }

    fun stop() {
        server?.stop()
        server = null
    }
}

/**
 * Runs the main looper until the condition holds, while background threads do their part.
 */
fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * App Center keeps one started instance per process; each test starts it again on its own data.
 */
fun resetAppCenter() {
    listOf(com.microsoft.appcenter.AppCenter::class.java, com.microsoft.appcenter.analytics.Analytics::class.java,
        com.microsoft.appcenter.crashes.Crashes::class.java).forEach {
        it.getDeclaredMethod("unsetInstance").apply { isAccessible = true }.invoke(null)
    }
}

/**
 * The analytics events App Center has stored to send, as their JSON.
 */
fun appCenterEvents(): List<String> {
    val file = RuntimeEnvironment.getApplication().getDatabasePath("com.microsoft.appcenter.persistence")
    if (!file.exists()) return listOf()
    return SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery("SELECT log FROM logs WHERE type = 'event'", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }
    }
}

/**
 * The page fragment the main screen's pager shows at a position.
 */
fun MainActivity.page(position: Int): Fragment =
    supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position)!!

/**
 * Each test gets a new app data folder, so the database singletons are dropped with it.
 */
fun resetDatabases() {
    listOf(InfoDatabase::class.java, CodeDatabase::class.java).forEach {
        it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
