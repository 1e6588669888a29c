/*
 * Builds the navigation action from scan validation to the scan-code distributor screen, carrying
 * the distributor as a bundle argument. The companion factory returns a private action class. That
 * class packs the distributor under the "distributor" key when arguments are requested, and its
 * equals and hashCode compare only the distributor.
 */
package com.soltador.authenticate.ui.scancode

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.soltador.authenticate.R
import com.soltador.authenticate.data.network.data.Distributor
import java.io.Serializable

class ScanValidationFragmentDirections private constructor() {
  companion object {
    fun actionToScanCodeDistributor(distributor: Distributor): NavDirections =
        ActionToScanCodeDistributor(distributor)
  }

  private class ActionToScanCodeDistributor(
    private val distributor: Distributor,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_scanValidationFragment_to_scanCodeDistributorFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable wins when the class implements both interfaces. The check is on the declared
      // class, so the cast that follows matches it.
      if (Parcelable::class.java.isAssignableFrom(Distributor::class.java)) {
        result.putParcelable("distributor", this.distributor as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Distributor::class.java)) {
        result.putSerializable("distributor", this.distributor as Serializable)
      } else {
        // Reached only if Distributor implements neither interface, so every call to getArguments
        // would throw.
        throw UnsupportedOperationException(Distributor::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Requires an exact class match, so an instance of any other class is never equal.
      if (other?.javaClass != javaClass) return false

      other as ActionToScanCodeDistributor
      if (distributor != other.distributor) return false
      return true
    }

    override fun hashCode(): Int {
      var result = distributor.hashCode()
      return result
    }

    override fun toString(): String = "ActionScanValidationFragmentToScanCodeDistributorFragment(" +
        "distributor=" + distributor +
        ")"
  }
}
