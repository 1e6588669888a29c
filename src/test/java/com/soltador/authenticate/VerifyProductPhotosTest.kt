/*
 * Robolectric tests of the photo list: taking a photo through a camera app, picking existing
 * photos, delete mode, the add tile, moving on to the form, cancelling and resuming a pending
 * report. They also test PhotoSubmitter's pending check and its photo shrinking. Each test starts
 * from setUp's fresh state, with the camera permission granted and a fake camera handler
 * installed. It launches the main activity and drives it by clicks and activity results, reading
 * the list's photos from its view model through reflection and idling the looper between steps.
 */
package com.soltador.authenticate

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.findNavController
import com.soltador.authenticate.data.database.InfoDatabase
import com.soltador.authenticate.datetime.Info
import com.soltador.authenticate.file.FileRepositoryImpl
import com.soltador.authenticate.submit.PhotoSubmitter
import com.soltador.authenticate.ui.MainActivity
import com.soltador.authenticate.ui.utils.PhotoListAdapter
import com.soltador.authenticate.ui.verifyproduct.list.VerifyProductListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.runBlocking
import java.io.File

/**
 * Native graphics mode makes Bitmap.compress write real JPEG data and BitmapFactory read back true
 * sizes, which jpeg and the shrink test rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VerifyProductPhotosTest {
    /**
     * A getter rather than a stored value, since each test runs with a new application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The server starts before anything launches, so api.base.url is set by the time the app
        // starts.
        TestApi.start()
        resetAppState()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A camera app that answers the capture intent.
        installHandlers(IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE))
    }

    /**
     * Page 0's navigation graph must be on the list screen; otherwise the cast throws.
     */
    private fun MainActivity.list() = shownFragment(0) as VerifyProductListFragment
    private fun MainActivity.grid() = findViewById<RecyclerView>(R.id.photoList)
    /**
     * viewModel is read by reflection, and photos.value!! throws until the LiveData holds a value.
     */
    private fun MainActivity.photos() = (list().javaClass.getDeclaredField("viewModel").apply { isAccessible = true }
        .get(list()) as com.soltador.authenticate.ui.verifyproduct.list.VerifyProductListViewModel).photos.value!!

    /**
     * Waits until the photo list has read the stored report, as a user's photo app takes longer.
     */
    private fun waitForListLoaded() {
        // Polls the database from a worker thread until an unsent report exists. The sleep and the
        // final idle then give the list's own load time to post its result.
        waitFor { background { InfoDatabase.getDatabase(app).infoDao().findUnsent() } != null }
        Thread.sleep(200)
        waitFor { true }
    }

    /**
     * Launches the app, taps the existing-photo button and answers the chooser with two new JPEGs
     * from the cache folder. It returns once the view model lists both photos.
     */
    private fun openWithTwoPickedPhotos(): MainActivity {
        val activity = launchMain()
        activity.findViewById<View>(R.id.btnUseExistingPhoto).performClick()
        waitForListLoaded()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        val picked = listOf(jpeg(File(app.cacheDir, "a.jpg")), jpeg(File(app.cacheDir, "b.jpg")))
        val data = Intent().apply {
            // The two files arrive as ClipData items rather than as the intent's data URI: the
            // first is given to newRawUri and the second is added.
            clipData = ClipData.newRawUri("", Uri.fromFile(picked[0])).apply { addItem(ClipData.Item(Uri.fromFile(picked[1]))) }
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data)
        waitFor { activity.photos().size == 2 }
        return activity
    }

    @Test
    fun newPhotoTakesAPictureWithTheCameraApp() {
        val activity = launchMain()
        activity.findViewById<View>(R.id.btnNewPhoto).performClick()
        waitForListLoaded()
        // Null if the tap started no activity for a result, and then the next line throws.
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // EXTRA_OUTPUT says where the camera app must write. Only its last path segment is used,
        // so the fake camera writes that name under filesDir/current.
        val uri = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera app writes the photo where the app asked.
        val file = File(File(app.filesDir, "current"), uri.lastPathSegment!!)
        jpeg(file)
        // The result carries no data intent; the photo is found only through the file written at
        // EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        waitFor { activity.photos().size == 1 }
        // photoUri holds a plain file path here, not a content URI.
        assertEquals(file.path, activity.photos().single().photoUri)
        // Two grid items: the add tile plus one photo.
        waitFor { activity.grid().adapter!!.itemCount == 2 }
    }

    @Test
    fun existingPhotosAreCopiedInAndCanBeMarkedAndDeleted() {
        val activity = openWithTwoPickedPhotos()
        val paths = activity.photos().map { it.photoUri }
        // The picked photos are copied into filesDir/current rather than used where they were
        // picked.
        assertTrue(paths.all { File(it).exists() && File(it).parentFile == File(app.filesDir, "current") })
        // Three items: the add tile at position 0, then the two photos.
        waitFor { activity.grid().adapter!!.itemCount == 3 }
        // A measure and layout pass makes the RecyclerView bind view holders; without it
        // findViewHolderForAdapterPosition returns null.
        activity.grid().measure(0, 0); activity.grid().layout(0, 0, 1080, 1920)
        // Tapping a photo enters delete mode; tapping it again marks it.
        activity.grid().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.photo).performClick()
        waitFor { true }
        assertEquals("Select photos to delete", activity.supportActionBar!!.title)
        activity.grid().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.photo).performClick()
        waitFor { true }
        // Adapter position 1 is the first photo because of the add tile at 0, so the marked photo
        // is photos()[0].
        assertTrue(activity.photos()[0].isMarkedForDelete)
        activity.list().onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        waitFor { activity.grid().adapter!!.itemCount == 2 }
        // Only the marked file leaves the disk and the list; the other photo stays.
        assertFalse(File(paths[0]).exists())
        assertEquals(listOf(paths[1]), activity.photos().map { it.photoUri })
    }

    @Test
    fun theAddTileAtPositionZeroOffersBothSources() {
        val activity = openWithTwoPickedPhotos()
        waitFor { activity.grid().adapter!!.itemCount == 3 }
        activity.grid().measure(0, 0); activity.grid().layout(0, 0, 1080, 1920)
        assertEquals(PhotoListAdapter.VIEW_TYPE_ADD_PHOTO, activity.grid().adapter!!.getItemViewType(0))
        activity.grid().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.verifyProduct_existingPhoto), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        // As the asserts show, the positive button is the existing-photo choice and the neutral
        // one is the camera choice.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        waitFor { true }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun sendOpensTheFormWithThePhotoPaths() {
        val activity = openWithTwoPickedPhotos()
        val paths = activity.photos().map { it.photoUri }
        val list = activity.list()
        list.onOptionsItemSelected(RoboMenuItem(R.id.action_send))
        waitFor { true }
        val entry = list.findNavController().currentBackStackEntry!!
        assertEquals(R.id.verifyProductSendFragment, entry.destination.id)
        // The paths reach the form in list order, as a string array argument named photoList.
        assertEquals(paths, entry.arguments!!.getStringArray("photoList")!!.toList())
    }

    @Test
    fun cancelDeletesThePhotosAndReturnsToTheStartPage() {
        val activity = openWithTwoPickedPhotos()
        val paths = activity.photos().map { it.photoUri }
        // Up is handled, so it returns true, but it shows a confirmation rather than leaving at
        // once.
        assertTrue(activity.onSupportNavigateUp())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming deletes the photo files, returns to the start page and leaves no unsent
        // report in the database.
        waitFor { paths.none { File(it).exists() } }
        waitFor { activity.findViewById<View>(R.id.btnNewPhoto)?.isShown == true }
        assertEquals(null, background { InfoDatabase.getDatabase(app).infoDao().findUnsent() })
    }

    @Test
    fun aPendingReportSendsTheStartPageOn() {
        // An unsent report whose folder holds one photo, stored before launch.
        val folder = FileRepositoryImpl(app).getCurrentFileDirectory()
        jpeg(File(folder, "pending.jpg"))
        background { InfoDatabase.getDatabase(app).infoDao().insert(Info.create().apply { photoListPath = folder.path }) }
        val activity = launchMain()
        // The start page moves on to the list by itself. The safe cast keeps the wait polling
        // while page 0 still shows the start screen.
        waitFor { (activity.shownFragment(0) as? VerifyProductListFragment)?.let { activity.photos().size == 1 } == true }
        assertEquals(3, activity.list().requireArguments().getInt("newPhoto"))
        // newPhoto 3 opens no photo source.
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun pendingPhotosNeedAnUnsentReportWithFiles() {
        val submitter = PhotoSubmitter.create(app, app)
        // False with no report stored.
        assertFalse(background { submitter.hasPendingPhotos() })
        val folder = File(app.filesDir, "report")
        folder.mkdirs()
        background { InfoDatabase.getDatabase(app).infoDao().insert(Info.create().apply { photoListPath = folder.path }) }
        // A report whose folder is empty still gives false; one JPEG in the folder makes it true.
        assertFalse(background { submitter.hasPendingPhotos() })
        jpeg(File(folder, "one.jpg"))
        assertTrue(background { submitter.hasPendingPhotos() })
    }

    @Test
    fun reportPhotosAreShrunkToFitTheReportSize() {
        // A restarted server gets a new received folder, so the single entry listed later is this
        // test's report.
        val received = TestApi.restart().getReceived()
        val submitter = PhotoSubmitter.create(app, app)
        // runBlocking inside background runs the suspend call to completion on a worker thread and
        // hands back its result.
        val info = background { runBlocking { submitter.loadOrCreateInfo() } }
        info.apply { email = "jo@acme.example"; company = "Acme"; country = "France"; phoneNumber = "1"; sender = "Jo"; supplier = "6205" }
        val folder = FileRepositoryImpl(app).getCurrentFileDirectory()
        val photos = listOf(jpeg(File(folder, "big.jpg"), 1600, 1200).path, jpeg(File(folder, "fits.jpg"), 800, 600).path)
        // Sent with location 0.0, 0.0 and a progress callback that ignores its argument.
        background { runBlocking { submitter.submitPhotos(info, photos, 0.0 to 0.0) {} } }
        val report = received.listFiles()!!.single()
        // inJustDecodeBounds reads only the stored width and height, without decoding pixels.
        fun size(name: String) = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            .also { BitmapFactory.decodeFile(File(report, name).path, it) }.let { it.outWidth to it.outHeight }
        // The 1600 by 1200 photo comes back halved to 800 by 600, while the 800 by 600 one keeps
        // its size.
        assertEquals(800 to 600, size("big.jpg"))
        assertEquals(800 to 600, size("fits.jpg"))
    }
}
