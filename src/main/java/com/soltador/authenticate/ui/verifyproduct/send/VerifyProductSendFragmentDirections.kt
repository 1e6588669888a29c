/*
 * Gives the argument-free navigation action from the send screen to the start page; the class
 * itself cannot be instantiated.
 */
package com.soltador.authenticate.ui.verifyproduct.send

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.soltador.authenticate.R

class VerifyProductSendFragmentDirections private constructor() {
    companion object {
        fun toStartPageFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_verifyProductSendFragment_to_startPageFragment)
    }
}
