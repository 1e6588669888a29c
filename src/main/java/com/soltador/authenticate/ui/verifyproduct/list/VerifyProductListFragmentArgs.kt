/*
 * Wraps the single required integer argument newPhoto and rebuilds it from a Bundle; equality,
 * hash and text form all depend on that one value alone.
 */
package com.soltador.authenticate.ui.verifyproduct.list

import android.os.Bundle

class VerifyProductListFragmentArgs(
  val newPhoto: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerifyProductListFragmentArgs) return false

        if (newPhoto != other.newPhoto) return false

        return true
    }

    override fun hashCode(): Int {
        return newPhoto
    }

    override fun toString(): String {
        return "VerifyProductListFragmentArgs(newPhoto=$newPhoto)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyProductListFragmentArgs {
            bundle.setClassLoader(VerifyProductListFragmentArgs::class.java.classLoader)
            val __newPhoto : Int
            // containsKey is checked first because getInt would quietly return 0 for an absent
            // key, so a missing argument throws instead of reading as 0.
            if (bundle.containsKey("newPhoto")) {
                __newPhoto = bundle.getInt("newPhoto")
            } else {
                throw IllegalArgumentException("Required argument \"newPhoto\" is missing and does not have an android:defaultValue")
            }
            return VerifyProductListFragmentArgs(__newPhoto)
        }
    }
}
