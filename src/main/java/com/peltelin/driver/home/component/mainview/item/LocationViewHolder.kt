/*
 * Shows the driver's location row as one line of text built from the geo data.
 */
package com.peltelin.driver.home.component.mainview.item

import android.view.View
import android.widget.TextView
import com.peltelin.driver.R

/**
 * Where the driver is: the city and the address the server found for the location.
 */
class LocationViewHolder(view: View) : HomeViewHolder(view) {

    override fun bind(item: HomeItem, position: Int) {
        val geo = (item as HomeItem.Location).geo
        // Joins the non-empty parts: city "Springfield" and address "Main St 1" give "Springfield
        // · Main St 1". A null geo, or two empty parts, leave an empty string, which shows the
        // unknown-location text.
        val text = listOfNotNull(geo?.cityName, geo?.address).filter { it.isNotEmpty() }.joinToString(" · ")
        itemView.findViewById<TextView>(R.id.home_location_text).text =
            if (text.isEmpty()) itemView.context.getString(R.string.home_location_unknown) else text
    }
}
