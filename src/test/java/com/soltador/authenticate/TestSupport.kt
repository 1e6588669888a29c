/*
 * Shared helpers for the Robolectric tests. They run one stub API server and point the app at it
 * through the api.base.url system property. They pump the main looper while background threads
 * finish, and clear the per-process singletons and caches that would carry one test's data into
 * the next. They also reach into the app's screens, by fragment tag and by reflection, to drive
 * pager pages, the scanner callback and stored data. Tests call TestApi.start and resetAppState in
 * setup, then launchMain, then waitFor after each action.
 */
package com.soltador.authenticate

import android.content.ComponentName
import com.budiyev.android.codescanner.CodeScanner
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.soltador.authenticate.ui.scancode.ScanValidationFragment
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import androidx.navigation.fragment.NavHostFragment
import com.soltador.authenticate.ui.utils.ContainerFragment
import org.robolectric.Robolectric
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
    /**
     * Null while stopped; start creates the server lazily.
     */
    private var server: ApiServer? = null
    /**
     * Zero until the first start. Afterwards it holds the port read back from the first server, so
     * every later server reuses it and the base URL stays the same.
     */
    private var port = 0

    /**
     * Returns the running server if there is one. Otherwise it makes one that serves from
     * stubs/stubapi and records what it receives into a new folder named by nanoTime, so each
     * server gets its own received folder.
     */
    fun start(): ApiServer = server ?: ApiServer(port, File("stubs/stubapi"), File("target/test-received/" + System.nanoTime())).also {
        it.start()
        server = it
        port = it.baseUrl().substringAfterLast(':').trim('/').toInt()
        // Set on every start, so the property always names the server that is running now.
        System.setProperty("api.base.url", it.baseUrl())
    }

    /**
     * Does nothing when no server runs; the next start then makes a fresh one.
     */
    fun stop() {
        server?.stop()
        server = null
    }

    /** A server with no checks counted yet, on the same port. */
    fun restart(): ApiServer {
        // Each start makes a new received folder, so getReceived on the returned server holds only
        // what arrives after the restart.
        stop()
        return start()
    }

    /** Asks the server directly, as another device would; answers its JSON. */
    fun get(path: String): String = java.net.URL(start().baseUrl() + path).readText()
}

/**
 * Runs the main looper until the condition holds, while background threads do their part.
 */
fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
    // The deadline is in wall-clock time. The check throws IllegalStateException once it has
    // passed and the condition is still false.
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting" }
        // Idling runs the tasks posted to the main looper; the short sleep then lets other threads
        // progress before the condition is checked again.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // A last idle after the condition holds flushes whatever the final step posted, so callers can
    // assert on the UI at once; waitFor { true } amounts to just this idle.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * App Center keeps one started instance per process; each test starts it again on its own data.
 */
fun resetAppCenter() {
    // invoke(null) works because unsetInstance is static in each of the three classes;
    // setAccessible allows the call from outside them.
    listOf(com.microsoft.appcenter.AppCenter::class.java, com.microsoft.appcenter.analytics.Analytics::class.java,
        com.microsoft.appcenter.crashes.Crashes::class.java).forEach {
        it.getDeclaredMethod("unsetInstance").apply { isAccessible = true }.invoke(null)
    }
}

/**
 * The analytics events App Center has stored to send, as their JSON.
 */
fun appCenterEvents(): List<String> {
    // Before App Center has stored anything this database file does not exist, and the function
    // answers an empty list instead of trying to open it.
    val file = RuntimeEnvironment.getApplication().getDatabasePath("com.microsoft.appcenter.persistence")
    if (!file.exists()) return listOf()
    // generateSequence ends at the first null, which comes when moveToNext returns false after the
    // last row.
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
 * The fragment a container page's navigation graph shows now.
 */
fun MainActivity.shownFragment(position: Int): Fragment {
    // single() throws unless the container page holds exactly one child fragment, its
    // NavHostFragment; the host's primary navigation fragment is the destination shown now.
    val host = (page(position) as ContainerFragment).childFragmentManager.fragments.single() as NavHostFragment
    return host.childFragmentManager.primaryNavigationFragment!!
}

/**
 * Launches the app's start with the stub API running.
 */
fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { waitFor { true } }

/**
 * A small real JPEG image file.
 */
fun jpeg(file: File, width: Int = 64, height: Int = 48): File {
    // mkdirs lets callers name files in folders that do not exist yet, such as a report folder.
    file.parentFile!!.mkdirs()
    // The image is one solid colour. Width and height are kept, so tests can check resizing from
    // the decoded bounds.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 40, 40)) }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file
}

/**
 * What the scanner hands on when the camera decodes a code.
 */
fun MainActivity.decode(text: String, format: BarcodeFormat = BarcodeFormat.QR_CODE) {
    // Page 1 must show the scan validation screen; with another fragment there, the reflective
    // field read throws.
    val fragment = shownFragment(1)
    val scanner = ScanValidationFragment::class.java.getDeclaredField("codeScanner").apply { isAccessible = true }.get(fragment) as CodeScanner
    // Calls the fragment's registered callback on the calling thread, with no raw bytes or result
    // points in the Result.
    scanner.decodeCallback!!.onDecoded(Result(text, null, null, format))
}

/**
 * Installs other apps that handle these intents, as a device has them (maps, dialer, mail).
 */
fun installHandlers(vararg filters: IntentFilter) {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    filters.forEachIndexed { i, filter ->
        val component = ComponentName("other.app", "Handler$i")
        pm.addActivityIfNotPresent(component)
        // Implicit activity intents resolve only to activities whose filters include
        // CATEGORY_DEFAULT, so the category is added to each filter.
        pm.addIntentFilterForActivity(component, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }
}

/**
 * Runs database work off the main thread, as the app does, and returns its result.
 */
fun <T> background(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(block).get()

/**
 * Each test gets a new app data folder, so the singletons that hold the last one are dropped.
 */
fun resetAppState() {
    // Each class's static instance field is set to null through reflection; a static field takes
    // null as its receiver.
    listOf(InfoDatabase::class.java, CodeDatabase::class.java).forEach {
        it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
    // FileProvider keeps each authority's folders, which are the last test's.
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}
