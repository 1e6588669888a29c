/*
 * Produces the move from the permission screen to the list screen, packing a photo path string
 * under photoUri and the integer newPhoto into the action's Bundle. Equality and hashing cover
 * both values.
 */
package com.soltador.authenticate.ui.verifyproduct.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.soltador.authenticate.R

class VerifyProductPermissionFragmentDirections private constructor() {
  companion object {
    /**
     * This is the only way to build the action, since its class is private.
     */
    fun actionToVerifyProductListFragment(photoUri: String, newPhoto: Int): NavDirections =
        ActionVerifyProductPermissionFragmentToVerifyProductListFragment(photoUri, newPhoto)
  }

  private class ActionVerifyProductPermissionFragmentToVerifyProductListFragment(
    val photoUri: String,
    val newPhoto: Int
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_verifyProductPermissionFragment_to_verifyProductListFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("photoUri", this.photoUri)
        result.putInt("newPhoto", this.newPhoto)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionVerifyProductPermissionFragmentToVerifyProductListFragment) return false

        if (photoUri != other.photoUri) return false
        if (newPhoto != other.newPhoto) return false

        return true
    }

    override fun hashCode(): Int {
        var result = photoUri.hashCode()
        // Combines the two fields as 31 times the path's hash plus newPhoto, so a path hashing to
        // 2 with newPhoto 5 gives 67.
        result = 31 * result + newPhoto
        return result
    }

    override fun toString(): String {
        return "ActionVerifyProductPermissionFragmentToVerifyProductListFragment(photoUri=" +
                "$photoUri, newPhoto=$newPhoto)"
    }
  }
}
