/*
 * A mutable record of one report. Equality, hashCode and copy() cover only the constructor
 * properties, so two reports with the same fields are equal whatever their timestamps.
 */
package com.soltador.authenticate.datetime

import java.util.Date

/**
 * One verify product report: the form fields, the folder of its photos and whether it was sent.
 * Constructor order is the order InfoDaoImpl reads the columns in.
 */
data class Info(
    var sendDate: Date?,
    var email: String,
    var comment: String,
    var company: String,
    var country: String,
    var phoneNumber: String,
    var sender: String,
    var supplier: String,
    var photoListPath: String,
    @get:JvmName("isInfoSent") var infoSent: Boolean
) {
    /**
     * The row id (info_id). Not a constructor property, so copy() starts a new row.
     */
    var timestamp: Long = System.currentTimeMillis()

    /**
     * Every field the form requires is filled; the comment is optional.
     */
    val hasRequiredFields: Boolean
        get() = listOf(email, company, country, phoneNumber, sender, supplier).all { it.isNotBlank() }

    companion object {
        /**
         * An empty report: no send date, blank fields, not sent, so hasRequiredFields is false.
         */
        fun create() = Info(null, "", "", "", "", "", "", "", "", false)
    }
}
