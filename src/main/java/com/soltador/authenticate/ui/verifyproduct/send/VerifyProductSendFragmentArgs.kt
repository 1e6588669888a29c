/*
 * Rebuilds the send screen's arguments from a navigation Bundle. fromBundle needs a string array
 * under the key photoList and throws IllegalArgumentException when the key is absent or maps to
 * null. The array is passed into the data class unchanged.
 */
package com.soltador.authenticate.ui.verifyproduct.send

import android.os.Bundle

data class VerifyProductSendFragmentArgs(
    val photoList: Array<String>,
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyProductSendFragmentArgs {
            // Sets the class loader before reading, so the Bundle unparcels with this app's
            // classes.
            bundle.classLoader = VerifyProductSendFragmentArgs::class.java.classLoader
            val photoList : Array<String>?
            if (bundle.containsKey("photoList")) {
                photoList = bundle.getStringArray("photoList")
                if (photoList == null) {
                    throw IllegalArgumentException("Argument \"photoList\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"photoList\" is missing and does not have an android:defaultValue")
            }
            return VerifyProductSendFragmentArgs(photoList = photoList)
        }
    }
}
