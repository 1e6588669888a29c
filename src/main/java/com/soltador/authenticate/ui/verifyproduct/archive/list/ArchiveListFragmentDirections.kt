/*
 * Supplies the navigation action from the archive list to the archive item screen. Only the
 * companion's actionToArchiveItem can build it. The action carries one Long, which is put into a
 * Bundle under the key "infoId". Its equals and hashCode depend on that value alone, so two
 * actions with the same id compare equal.
 */
package com.soltador.authenticate.ui.verifyproduct.archive.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.soltador.authenticate.R

class ArchiveListFragmentDirections private constructor() {
    private class ActionToArchiveItemFragment(val infoId: Long) : NavDirections {
        override fun getActionId(): Int = R.id.action_archiveListFragment_to_archiveItemFragment
        /**
         * A new Bundle is built on every call.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("infoId", this.infoId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionToArchiveItemFragment

            if (infoId != other.infoId) return false

            return true
        }

        override fun hashCode(): Int {
            return infoId.hashCode()
        }

        override fun toString(): String {
            return "ActionArchiveListFragmentToArchiveItemFragment(infoId=$infoId)"
        }
    }

    companion object {
        fun actionToArchiveItem(infoId: Long): NavDirections = ActionToArchiveItemFragment(infoId)
    }
}
