/*
 * Holds a distributor's contact details and validity dates as plain strings; @Parcelize generates
 * the Parcelable code for passing it between components.
 */
package com.soltador.authenticate.data.network.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Distributor(
    val name: String,
    val category: String,
    val address: String,
    val phoneNumber: String,
    val contactName: String,
    val contactEmail: String,
    val validFromDate: String,
    val validToDate: String
): Parcelable
