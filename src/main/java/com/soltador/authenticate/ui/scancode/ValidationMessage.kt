/*
 * Pairs a display message with the ScanStatus it reports.
 */
package com.soltador.authenticate.ui.scancode

data class ValidationMessage(
    val message: String,
    val validationState: ScanStatus
)
