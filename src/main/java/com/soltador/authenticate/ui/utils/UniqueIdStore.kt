/*
 * Gives the app one random identifier. It is created on the first request, saved in private shared
 * preferences and cached in a companion field for later calls in the same process.
 */
package com.soltador.authenticate.ui.utils

import android.content.Context
import java.util.UUID

class UniqueIdStore {
    companion object {
        private var uniqueId: String? = null

        /**
         * Synchronized so that two simultaneous first calls cannot each generate and store a
         * different UUID.
         */
        @Synchronized
        fun getUniqueId(context: Context): String? {
            if (uniqueId == null) {
                val sharedPrefs = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE)

                // A stored value wins, so the same id survives process restarts until the
                // preferences are cleared.
                uniqueId = sharedPrefs.getString("PREF_UNIQUE_ID", null)
                if (uniqueId == null) {
                    uniqueId = UUID.randomUUID().toString()
                    val editor = sharedPrefs.edit()
                    editor.putString("PREF_UNIQUE_ID", uniqueId)
                    editor.commit()
                }
            }
            return uniqueId
        }
    }
}
