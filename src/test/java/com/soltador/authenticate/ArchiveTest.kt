/*
 * Tests the archive of sent reports through the screens. Each test stores reports straight into
 * the Info database, each with a folder of generated photos, then opens the archive from the menu
 * and checks the list, the detail page and deletion through the views. setUp starts the test API
 * and resets app state before every test, so tests share no reports. The concurrency test reads
 * the database from a thread pool instead of the screen.
 */
package com.soltador.authenticate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.soltador.authenticate.data.database.InfoDatabase
import com.soltador.authenticate.datetime.Info
import com.soltador.authenticate.ui.MainActivity
import com.soltador.authenticate.ui.verifyproduct.archive.item.ArchiveItemFragment
import com.soltador.authenticate.ui.verifyproduct.archive.list.ArchiveListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArchiveTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up on every access, so it always reaches the database of the current application.
     */
    private val dao get() = InfoDatabase.getDatabase(app).infoDao()

    @Before
    fun setUp() {
        TestApi.start()
        resetAppState()
    }

    /**
     * sendDate is parsed in "yyyy-MM-dd HH:mm" form with Locale.US. The photo folder is named
     * after info.timestamp and holds `photos` generated JPEGs. The returned Info lets a test find
     * the row by timestamp and check the folder afterwards.
     */
    private fun storeSent(supplier: String, sendDate: String, photos: Int): Info {
        val info = Info(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(sendDate), "jo@acme.example", "Bought online", "Acme Mills",
            "France", "+46 70", "Jo Doe", supplier, "", true)
        val folder = File(app.filesDir, "photos/" + info.timestamp)
        repeat(photos) { jpeg(File(folder, "photo$it.jpg")) }
        info.photoListPath = folder.path
        background { dao.insert(info) }
        return info
    }

    private fun openArchive(): MainActivity = launchMain().also {
        it.findViewById<View>(R.id.imgMenu).performClick(); waitFor { true }
        it.findViewById<View>(R.id.txtArchive).performClick(); waitFor { true }
    }

    private fun MainActivity.rows() = findViewById<RecyclerView>(R.id.archivePhotoInfoList)

    @Test
    fun theArchiveListsTheSentReports() {
        storeSent("Bearing 6205", "2026-11-02 10:00", 2)
        // Keeps the two stores at least 2 ms apart, because both the photo folder and the database
        // lookup are keyed by info.timestamp.
        Thread.sleep(2)
        storeSent("Housing SNL", "2026-12-01 09:30", 1)
        val activity = openArchive()
        assertTrue(activity.shownFragment(3) is ArchiveListFragment)
        assertEquals(app.getString(R.string.archive_str), activity.supportActionBar!!.title)
        waitFor { activity.rows().adapter!!.itemCount == 2 }
        // findViewHolderForAdapterPosition returns null for rows that were never laid out, so the
        // list is measured and laid out by hand first.
        activity.rows().measure(0, 0); activity.rows().layout(0, 0, 1080, 1920)
        val shown = (0 until 2).map { activity.rows().findViewHolderForAdapterPosition(it)!!.itemView }
        // Compared as sets because the test does not fix the order of the rows.
        assertEquals(setOf("2026-11-02", "2026-12-01"), shown.map { it.findViewById<TextView>(R.id.infoSendDate).text.toString() }.toSet())
        assertTrue(shown.any { texts(it).contains("Housing SNL") })
        waitFor { shown.all { it.findViewById<ImageView>(R.id.imgArchivedInfo).drawable != null } }
        assertFalse(findText(activity, R.string.archive_empty)!!.isShown)
    }

    @Test
    fun reportsReadOnSeveralThreadsAtOnceKeepTheirDates() {
        listOf("2026-11-02 10:00", "2026-12-01 09:30", "2026-12-03 17:45").forEach { storeSent("Bearing", it, 0) }
        // Each call reads every sent report and keeps only the set of send dates, so three reports
        // with distinct dates give a set of three.
        val dates = { dao.findAllSent()!!.map { it.sendDate }.toSet() }
        val expected = background(dates)
        val pool = java.util.concurrent.Executors.newFixedThreadPool(4)
        // Each of the 300 reads on 4 threads must equal the single read above, so no date is lost
        // or altered when reads overlap.
        val reads = (1..300).map { pool.submit(dates) }.map { it.get() }
        pool.shutdown()
        assertTrue(reads.all { it == expected })
    }

    @Test
    fun withNoReportsTheEmptyViewShows() {
        val activity = openArchive()
        waitFor { findText(activity, R.string.archive_empty)!!.isShown }
        assertEquals(0, activity.rows().adapter!!.itemCount)
    }

    @Test
    fun aReportOpensWithItsFieldsAndPhotosAndCanBeDeleted() {
        val kept = storeSent("Bearing 6205", "2026-11-02 10:00", 1)
        Thread.sleep(2)
        val deleted = storeSent("Housing SNL", "2026-12-01 09:30", 2)
        val activity = openArchive()
        waitFor { activity.rows().adapter!!.itemCount == 2 }
        activity.rows().measure(0, 0); activity.rows().layout(0, 0, 1080, 1920)
        (0 until 2).map { activity.rows().findViewHolderForAdapterPosition(it)!!.itemView }.single { texts(it).contains("Housing SNL") }.performClick()
        waitFor { true }
        val item = activity.shownFragment(3) as ArchiveItemFragment
        waitFor { texts(item.requireView()).contains("Housing SNL") }
        listOf("Bought online", "Acme Mills", "Jo Doe", "jo@acme.example", "+46 70", "France").forEach { assertTrue(it, texts(item.requireView()).contains(it)) }
        waitFor { item.requireView().findViewById<RecyclerView>(R.id.archivePhotoGrid).adapter?.itemCount == 2 }
        item.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Only the deleted report's row and photo folder must go; the kept report's folder stays.
        waitFor { background { dao.findById(deleted.timestamp) } == null }
        assertFalse(File(deleted.photoListPath).exists())
        assertTrue(File(kept.photoListPath).exists())
        waitFor { activity.shownFragment(3) is ArchiveListFragment }
        (activity.shownFragment(3) as ArchiveListFragment).onResume()
        waitFor { activity.rows().adapter!!.itemCount == 1 }
    }

    private fun findText(activity: MainActivity, id: Int): View? = find(activity.window.decorView) { it is TextView && it.text.toString() == app.getString(id) }

    /**
     * Pre-order depth-first search that returns the first matching view, or null when nothing in
     * the tree matches.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = if (match(view)) view else
        (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }

    /**
     * Collects the text of every TextView below the view in child order, hidden or not, unlike a
     * visibility-checking walk.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
