/*
 * Reads the fragment's required infoId from a Bundle. fromBundle sets the bundle's class loader
 * before reading. It throws IllegalArgumentException when the key is absent, so a missing id never
 * silently becomes getLong's default of 0.
 */
package com.soltador.authenticate.ui.verifyproduct.archive.item

import android.os.Bundle

data class ArchiveItemFragmentArgs(
    val infoId: Long
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArchiveItemFragmentArgs {
            bundle.classLoader = ArchiveItemFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("infoId")) {
                throw IllegalArgumentException("Required argument \"infoId\" is missing and does not have an android:defaultValue")
            }
            return ArchiveItemFragmentArgs(
                bundle.getLong("infoId")
            )
        }
    }
}
