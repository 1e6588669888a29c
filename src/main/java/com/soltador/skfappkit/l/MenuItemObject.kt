/*
 * Holds one menu entry's title, type and optional url.
 */
package com.soltador.skfappkit.l

data class MenuItemObject(
    val title: String, val type: String, val url: String?
)
