/*
 * JSON request body holding one product uid; Gson and Moshi both write it under the key "uid".
 */
package com.soltador.authenticate.data.network.data

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateProductRequestBody(
    @SerializedName("uid") var uid: String
)
