package com.soltador.authenticate.datetime

/**
 * A code that was checked and found genuine, kept so a second scan is answered locally.
 */
data class ScanCode(
    val code: String,
    val scanCount: Int
) {
    /**
     * The row id (code_id).
     */
    var timestamp: Long = System.currentTimeMillis()
}
