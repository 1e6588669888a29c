/*
 * Rebuilds the required Distributor argument from a fragment Bundle stored under the key
 * "distributor", throwing when the key is absent or its value is null.
 */
package com.soltador.authenticate.ui.scancode.distributor

import android.os.Bundle
import android.os.Parcelable
import com.soltador.authenticate.data.network.data.Distributor
import java.io.Serializable

data class DistributorFragmentArgs(
    val distributor: Distributor
) {
    override fun toString(): String = "ScanCodeDistributorFragmentArgs(distributor=$distributor)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DistributorFragmentArgs {
            // The bundle gets this class's loader so that a parceled Distributor can be unpacked.
            bundle.classLoader = DistributorFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("distributor")) {
                throw IllegalArgumentException("Required argument \"distributor\" is missing and does not have an android:defaultValue")
            }
            // This is checked at runtime: a Distributor that is neither Parcelable nor
            // Serializable is rejected before the bundle is read.
            if (!Parcelable::class.java.isAssignableFrom(Distributor::class.java) && !Serializable::class.java.isAssignableFrom(Distributor::class.java)) {
                throw UnsupportedOperationException(Distributor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A present but null value fails here, and a value of another type fails the cast.
            val distributor = bundle["distributor"] as Distributor? ?: throw IllegalArgumentException("Argument \"distributor\" is marked as non-null but was passed a null value.")
            return DistributorFragmentArgs(distributor)
        }
    }
}
