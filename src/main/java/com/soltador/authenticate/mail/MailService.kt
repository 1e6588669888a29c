/*
 * RequestBuilder turns a report and its photos into one multipart form; sendEmail posts it from a
 * coroutine.
 */
package com.soltador.authenticate.mail

import com.soltador.authenticate.datetime.Info
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import java.io.File

/**
 * The backend's report endpoint: it mails the report with its photos.
 */
interface MailService {

    /**
     * An HTTP error status comes back in the Response rather than as an exception; network
     * failures throw.
     */
    @POST("report")
    suspend fun sendEmail(@Body request: MultipartBody): Response<ResponseBody>

    /**
     * Builds the multipart report: the form fields, subject, message, location and every photo in
     * the attachment folder.
     */
    class RequestBuilder {
        fun buildRequest(
            info: Info,
            subject: String,
            message: String,
            latitude: Double,
            longitude: Double,
            attachment: File
        ): MultipartBody {
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("subject", subject)
                .addFormDataPart("message", message)
                .addFormDataPart("supplier", info.supplier)
                .addFormDataPart("comment", info.comment)
                .addFormDataPart("company", info.company)
                .addFormDataPart("sender", info.sender)
                .addFormDataPart("email", info.email)
                .addFormDataPart("phoneNumber", info.phoneNumber)
                .addFormDataPart("country", info.country)
                .addFormDataPart("latitude", latitude.toString())
                .addFormDataPart("longitude", longitude.toString())
            // A folder sends its direct files, not subfolders; an empty folder sends no photos. A
            // listing that fails stops here with NullPointerException.
            val photos = if (attachment.isDirectory) attachment.listFiles()!!.filter { it.isFile } else listOf(attachment)
            photos.sortedBy { it.name }.forEach {
                // Every photo uses the same part name and is labelled image/jpeg, whatever its
                // contents; sorting by name keeps their order stable.
                builder.addFormDataPart("attachment", it.name, RequestBody.create(MediaType.parse("image/jpeg"), it))
            }
            return builder.build()
        }
    }

    companion object {
        /**
         * One shared builder; it keeps no state between calls, as each call starts its own
         * MultipartBody.Builder.
         */
        val requestBuilder = RequestBuilder()
    }
}
