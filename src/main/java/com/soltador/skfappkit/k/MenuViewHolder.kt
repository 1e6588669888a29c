/*
 * Shows a menu item's title in a row and reports the bound item to the callback on tap; bind
 * replaces the click listener, so a recycled row reports only its latest item.
 */
package com.soltador.skfappkit.k

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltador.skfappkit.ViewIds
import com.soltador.skfappkit.l.MenuItemObject

class MenuViewHolder(
    itemView: View,
    private val onMenuClicked: (MenuItemObject) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    fun bind(itemMenu: MenuItemObject) {
        itemView.findViewById<TextView>(ViewIds.menuItemTitle)?.text = itemMenu.title
        itemView.setOnClickListener {
            onMenuClicked(itemMenu)
        }
    }
}
