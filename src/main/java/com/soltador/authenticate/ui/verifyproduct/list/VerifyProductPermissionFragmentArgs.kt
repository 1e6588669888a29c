/*
 * Carries the required integer newPhoto for the permission screen and reads it back from a Bundle;
 * equals, hashCode and toString each use only that value.
 */
package com.soltador.authenticate.ui.verifyproduct.list

import android.os.Bundle

class VerifyProductPermissionFragmentArgs(
  val newPhoto: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerifyProductPermissionFragmentArgs) return false

        if (newPhoto != other.newPhoto) return false

        return true
    }

    override fun hashCode(): Int {
        return newPhoto
    }

    override fun toString(): String {
        return "VerifyProductPermissionFragmentArgs(newPhoto=$newPhoto)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyProductPermissionFragmentArgs {
            // Sets the class loader before any lookup; containsKey then separates a missing key,
            // which throws, from one stored as 0, since getInt alone returns 0 for both.
            bundle.setClassLoader(VerifyProductPermissionFragmentArgs::class.java.classLoader)
            val __newPhoto : Int
            if (bundle.containsKey("newPhoto")) {
                __newPhoto = bundle.getInt("newPhoto")
            } else {
                throw IllegalArgumentException("Required argument \"newPhoto\" is missing and does not have an android:defaultValue")
            }
            return VerifyProductPermissionFragmentArgs(__newPhoto)
        }
    }
}
