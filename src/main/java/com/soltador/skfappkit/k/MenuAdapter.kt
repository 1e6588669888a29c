/*
 * Feeds a list of MenuItemObject into a RecyclerView. Each row is inflated from the menu item
 * layout and given the shared click callback, and binding hands the item at the row's position to
 * the holder.
 */
package com.soltador.skfappkit.k

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltador.skfappkit.LayoutIds
import com.soltador.skfappkit.l.MenuItemObject

class MenuAdapter(
    private val items: ArrayList<MenuItemObject>,
    private val menuClickedCallback: (MenuItemObject) -> Unit
) : RecyclerView.Adapter<MenuViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val menuItemView = LayoutInflater.from(parent.context).inflate(LayoutIds.menuItem, parent, false)
        return MenuViewHolder(menuItemView, menuClickedCallback)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        // The list is read directly, so later changes show only after the adapter is notified.
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
