package com.soltador.authenticate.submit

import android.app.Application
import android.content.Context
import com.soltador.authenticate.R
import com.soltador.authenticate.data.database.InfoDatabase
import com.soltador.authenticate.dao.InfoDao
import com.soltador.authenticate.datetime.Info
import com.soltador.authenticate.file.FileHelper
import com.soltador.authenticate.file.FileRepositoryImpl
import com.soltador.authenticate.file.ImageProcessor
import com.soltador.authenticate.file.PhotoCompressor
import com.soltador.authenticate.mail.MailService
import com.soltador.authenticate.mail.MailServiceHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale

/**
 * Handles photo processing, submission, and email submission
 *
 * @param application The application instance for accessing resources
 * @param fileRepository Interface for file operations
 * @param photoRepository Interface for photo operations
 * @param infoDatabase DAO for info database operations
 * @param photoValidationService Service for network requests
 *
 */
class PhotoSubmitter(
    private val application: Application,
    private val fileRepository: FileHelper,
    private val photoRepository: ImageProcessor,
    private val infoDatabase: InfoDao,
    private val photoValidationService: MailService,
) {

    private fun formatString(id: Int, vararg params: Any): String {
        val format = application.getString(id)
        return StringBuilder().also {
            // Uses the device locale, so numeric parameters follow local digit and separator
            // conventions.
            Formatter(it, Locale.getDefault()).format(
                format,
                *params
            )
        }.toString()
    }

    private fun checkEmailResponse(response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            // A 2xx reply is still parsed as JSON and checked. A missing body fails the non-null
            // assertion, and a body that is not JSON throws from JSONObject.
            val responseData = JSONObject(response.body()!!.string())
            val message = if (responseData.has("message")) responseData.getString("message") else ""
            val success = if (responseData.has("success")) responseData.getString("success") else ""
            // Success needs this exact message text and "success" equal to the string "true". A
            // missing key reads as an empty string, so it counts as a rejection.
            if (message != "email successfully sent" || success != "true") {
                throw Exception("Response code from server was ${response.code()} with message $message and success message of $success")
            }
        } else {
            // Without an error body, only the status code goes into the exception message.
            if (response.errorBody() == null) {
                throw Exception("Response code from server was ${response.code()}")
            }
            throw Exception("Response code from server was ${response.code()} with message ${response.errorBody()!!.string()}")
        }
    }

    private fun deleteFolder(folder: File) {
        folder.deleteRecursively()
    }

    private fun deleteFiles(files: List<String>) {
        // The results of delete are ignored, and missing files are skipped silently.
        files.forEach { path -> File(path).let { file -> file.delete() } }
    }

    /**
     * Saves the provided info to storage to maintain the current latest timestamp value
     * @param info The info to save to storage
     * @return The storage generated timestamp for the given info
     */
    private suspend fun updateStorageSize(info: Info): Long =
        withContext(Dispatchers.IO) { info.also { it.timestamp = infoDatabase.insert(info) }
            .timestamp }


    /**
     * Processes the photos in the specified folder into a "temp" folder.
     * @param photosFolder The folder containing the photos to process.
     * @param height The desired height of the processed photos.
     * @param width The desired width of the processed photos.
     * @return The folder containing the processed photos.
     */
    private suspend fun processPhotos(photosFolder: File, height: Int, width: Int): File {
        val tempZip = fileRepository.renameFile(photosFolder, "temp")
        withContext(Dispatchers.IO) {
            // listFiles returns null when the path is not a readable directory, so nothing is
            // processed. Subdirectories are skipped.
            photosFolder.listFiles()?.filter { it.isFile }?.forEach { photoFile ->
                if (photoRepository.checkDimensions(
                        photoFile, width, height
                    )
                ) {
                    // Files that pass the dimension check are compressed into tempZip. All others
                    // are copied there under their original name.
                    photoRepository.compressImage(
                        photoFile, tempZip, width, height
                    )
                } else {
                    fileRepository.mergeFiles(photoFile, tempZip, photoFile.name)
                }
            }
        }

        return tempZip
    }



    /**
     * False when there is no unsent info, or when its folder lists no files.
     */
    fun hasPendingPhotos(): Boolean = infoDatabase.findUnsent()?.let { info ->
        fileRepository.listFiles(info.photoListPath).isNotEmpty()
    } ?: false

    suspend fun clearInfo(): Unit = withContext(Dispatchers.IO) { infoDatabase.deleteUnsent() }

    /**
     * Reuses the unsent info first. Otherwise it copies the latest sent info, pointing it at the
     * current directory with the sent state cleared, or else creates a fresh one. Every result is
     * inserted, and the insert's return value becomes its timestamp.
     */
    suspend fun loadOrCreateInfo(): Info =
        infoDatabase.findUnsent() ?: (infoDatabase.findLatestSent()?.let { oldInfo ->
            oldInfo.copy().apply {
                photoListPath = fileRepository.getCurrentFileDirectory().path
                infoSent = false
                sendDate = null
            }
        } ?: Info.create().apply {
            photoListPath = fileRepository.getCurrentFileDirectory().path
        }).also { updateStorageSize(it) }


    /**
     * Saves the photos to a folder and returns the path to that folder.
     * @param photos The list of photo paths to save.
     * @param timestamp The timestamp for the folder name.
     * @return The path to the saved photos.
     */
    private suspend fun savePhotosToFolder(photos: List<String>, timestamp: Long): File {
        // Each submission gets its own folder, for example "photos/1712" under filesDir for
        // timestamp 1712.
        val photoDir = fileRepository.renameFile(
            application.filesDir, "photos" + File.separator + timestamp
        )
        withContext(Dispatchers.IO) {
            fileRepository.zipFiles(photos, photoDir)
        }
        return photoDir
    }


    /**
     * Passes every file directly inside the folder to [ImageProcessor.deleteFile].
     * @param photosFolder The folder containing the photos.
     */
    private suspend fun clearPhotoFolder(photosFolder: File) {
        withContext(Dispatchers.IO) {
            photosFolder.listFiles()?.filter { it.isFile }?.forEach { photoFile ->
                photoRepository.deleteFile(photoFile)
            }
        }
    }

    /**
     * Submits the specified photos and location data for the given info.
     * @param info The [Info] object containing user information.
     * @param photos The list of photo paths to submit.
     * @param location The latitude and longitude of the photos.
     * @param updateProgress The callback function to update the progress of the submission.
     */
    suspend fun submitPhotos(
        info: Info,
        photos: List<String>,
        location: Pair<Double, Double>,
        updateProgress: (Int) -> Unit,
    ) {

        // Names the photo folder, so it should already hold the value set by loadOrCreateInfo
        // through updateStorageSize.
        val timestamp = info.timestamp

        updateProgress(4)

        val photoDir = savePhotosToFolder(

            photos = photos, timestamp = timestamp
        )

        updateProgress(2)
        clearPhotoFolder(fileRepository.renameFile(photoDir, "temp"))
        // Height is 700 and width is 800, in that argument order.
        val processedPhotos = processPhotos(photoDir, 700, 800)

        updateProgress(3)
        // Any rejected or failed send throws here. markSubmitted and the deletions below then
        // never run, so the info stays unsent and the original photos stay on disk.
        sendEmail(info, processedPhotos, location)

        // The stored path is the saved photo folder, not processedPhotos, which is deleted right
        // after.
        markSubmitted(info, photoDir)

        // Only delete the processed photos after we know the info has been sent.
        deleteFolder(processedPhotos)
        // Only delete the photos after we know the info has been sent.
        deleteFiles(photos)

        updateProgress(1)
    }

    /**
     * Sends an email with the given info and attachment.
     * @param info The [Info] object containing user information.
     * @param attachment The [File] object containing the attachment.
     * @param location The latitude and longitude of the photos.
     */
    private suspend fun sendEmail(
        info: Info, attachment: File, location: Pair<Double, Double>,
    ) = withContext(Dispatchers.IO) {
        // The format arguments fill R.string.email_subject in the order country, date, email,
        // company. The date uses Locale.US, so "MMM d" gives values like "Mar 5" whatever the
        // device language.
        val emailSubject = formatString(
            R.string.email_subject,

            info.country,

            SimpleDateFormat("MMM d", Locale.US).format(
                Date()
            ),

            info.email,

            info.company
        )

        val emailMessage = application.getString(R.string.email_message)

        MailService.requestBuilder.buildRequest(

            info,
            emailSubject,

            emailMessage,

            location.first,

            location.second,

            attachment
        ).let {
            checkEmailResponse(
                photoValidationService.sendEmail(
                    it
                )
            )
        }
    }

    /**
     * Marks the submission as successful by updating the info object with the current data
     * @param info The [Info] object containing user information.
     * @param storageFolder The folder in the devices storage where the photos used
     * for the info were saved
     */
    private suspend fun markSubmitted(info: Info, storageFolder: File) {
        info.sendDate = Date()
        info.infoSent = true
        info.photoListPath = storageFolder.path
        withContext(Dispatchers.IO) {
            infoDatabase.insert(info)
        }
    }

    companion object {
        /**
         * Creates a new instance of PhotoSubmitter.
         *
         * @param application The application instance.
         * @param context The context used by the file repositories.
         * @return A new instance of PhotoSubmitter.
         */
        fun create(application: Application, context: Context): PhotoSubmitter {
            // The file helper and the compressor each get their own FileRepositoryImpl instance.
            return PhotoSubmitter(
                application,
                FileRepositoryImpl(context),
                PhotoCompressor(FileRepositoryImpl(context)),
                InfoDatabase.getDatabase(application).infoDao(),
                MailServiceHolder().service
            )
        }

    }
}
