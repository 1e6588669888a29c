/*
 * Wraps a click lambda in an object that data binding calls through onInfoClick with a row's Info.
 */
package com.soltador.authenticate.ui.verifyproduct.archive.list

import com.soltador.authenticate.datetime.Info

class InfoClickListener(
    private val clickListener: (info: Info) -> Unit
) {
    fun onInfoClick(info: Info) = clickListener(info)
}
