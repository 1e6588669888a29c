/*
 * Builds the navigation directions used by the verify-product start screen. One action carries no
 * arguments. The other wraps an Int under the "newPhoto" key in its argument Bundle. Callers get
 * them only through the companion functions.
 */
package com.soltador.authenticate.ui.verifyproduct

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.soltador.authenticate.R

/**
 * The private constructor means instances are never created; only the companion functions are
 * used.
 */
class VerifyProductFragmentDirections private constructor() {

    private class ActionToVerifyProductPermission internal constructor(val newPhoto: Int) : NavDirections {
        override fun getActionId(): Int = R.id.action_startPageFragment_to_verifyProductPermissionFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The destination has to read this same "newPhoto" key.
            result.putInt("newPhoto", this.newPhoto)
            
            return result
        }

        /**
         * Two directions are equal when their newPhoto values match, and hashCode returns
         * newPhoto, which keeps it consistent with equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionToVerifyProductPermission

            if (newPhoto != other.newPhoto) return false

            return true
        }

        override fun hashCode(): Int {
            var result = newPhoto
            return result
        }

        override fun toString(): String {
            return "ActionStartPageFragmentToVerifyProductPermissionFragment(newPhoto=$newPhoto)"
        }
    }

    companion object {
        /**
         * This action passes no arguments, so ActionOnlyNavDirections is enough.
         */
        fun actionToInstructions(): NavDirections =
                ActionOnlyNavDirections(R.id.action_startPageFragment_to_instructionsFragmentStartPage)

        fun actionToPermission(newPhoto: Int): NavDirections = ActionToVerifyProductPermission(newPhoto)
    }
}
