/*
 * Fills a menu row from its MenuItem; a missing title shows as empty.
 */
package com.peltelin.driver.home.component.mainview.item

import android.view.View
import android.widget.TextView
import com.peltelin.driver.R

/**
 * A menu row of the home: its title, and its value with the unit.
 */
class MenuViewHolder(view: View) : HomeViewHolder(view) {

    override fun bind(item: HomeItem, position: Int) {
        val menu = (item as HomeItem.Menu).menu
        itemView.findViewById<TextView>(R.id.home_menu_title).text = menu.title ?: ""
        // Value "12" with unit "km" shows "12 km". A null or empty part is dropped, so a null unit
        // shows "12" and no value and no unit show nothing.
        itemView.findViewById<TextView>(R.id.home_menu_value).text =
            listOfNotNull(menu.value, menu.unit).filter { it.isNotEmpty() }.joinToString(" ")
    }
}
