/*
 * Base of the home list's view holders: bind fills the row for the given HomeItem, and each
 * subclass casts the item to the one kind it handles.
 */
package com.peltelin.driver.home.component.mainview.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the home list.
 */
abstract class HomeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: HomeItem, position: Int)
}
