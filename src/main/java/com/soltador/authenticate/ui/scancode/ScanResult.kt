/*
 * Holds a scan's response message and its distributor, which may be null, as read-only properties.
 */
package com.soltador.authenticate.ui.scancode

import com.soltador.authenticate.data.network.data.Distributor

class ScanResult(
    private val responseMessage: String,
    private val initialDistributor: Distributor?
    ) {
    val message: String = responseMessage
    val distributor: Distributor? = initialDistributor
}
