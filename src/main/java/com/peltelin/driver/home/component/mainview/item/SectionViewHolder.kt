/*
 * Fills a section header row: the title always, and the text only when it is non-empty.
 */
package com.peltelin.driver.home.component.mainview.item

import android.view.View
import android.widget.TextView
import com.peltelin.driver.R

/**
 * A section title of the home list, with its text when it has one.
 */
class SectionViewHolder(view: View) : HomeViewHolder(view) {

    override fun bind(item: HomeItem, position: Int) {
        val section = item as HomeItem.Section
        itemView.findViewById<TextView>(R.id.home_section_title).text = section.title ?: ""
        val textView = itemView.findViewById<TextView>(R.id.home_section_text)
        textView.text = section.text ?: ""
        // Visibility is set both ways because the holder is reused. A null or empty text makes the
        // view GONE, so it takes no space.
        textView.visibility = if (section.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
