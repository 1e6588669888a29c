/*
 * JSON reply to a product check: a found flag and a count typed as the general Number class.
 */
package com.soltador.authenticate.data.network.data

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateProductResponseBody(
    @SerializedName("found") val found: Boolean,
    @SerializedName("count") val count: Number
)
