/*
 * Builds navigation targets out of the list screen: one action carries no arguments, the other
 * packs a string array of photo paths into a Bundle under the key photoList. The private
 * constructor leaves the companion functions as the only entry point.
 */
package com.soltador.authenticate.ui.verifyproduct.list

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.soltador.authenticate.R

class VerifyProductListFragmentDirections private constructor() {
  companion object {
    fun actionToStartPageFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_verifyProductListFragment_to_startPageFragment)

    fun actionToVerifyProductSendFragment(photoList: Array<String>):
            NavDirections = ActionVerifyProductListFragmentToVerifyProductSendFragment(photoList)
  }

  /**
   * Instances are created only through actionToVerifyProductSendFragment, which is why this class
   * can stay private.
   */
  private class ActionVerifyProductListFragmentToVerifyProductSendFragment(
    val photoList: Array<String>
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_verifyProductListFragment_to_verifyProductSendFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putStringArray("photoList", this.photoList)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionVerifyProductListFragmentToVerifyProductSendFragment) return false

        if (photoList != other.photoList) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the array's element contents, not the array reference.
        return photoList.contentHashCode()
    }

    override fun toString(): String {
        // contentToString prints the elements rather than the array's identity.
        return "ActionVerifyProductListFragmentToVerifyProductSendFragment(photoList=" +
                "${photoList.contentToString()})"
    }
  }
}
