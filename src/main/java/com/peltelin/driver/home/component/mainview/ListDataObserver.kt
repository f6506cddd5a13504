/*
 * Observer that passes each new row list to the home list's adapter.
 */
package com.peltelin.driver.home.component.mainview

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.item.HomeItem

/**
 * Puts the home rows into the fragment's list, giving the list its adapter on the first rows.
 */
class ListDataObserver(private val fragment: HomeFragment) : Observer<List<HomeItem>> {

    override fun onChanged(value: List<HomeItem>) {
        // The update is dropped while the fragment has no view or the view has no list.
        val listView = fragment.view?.findViewById<RecyclerView>(R.id.homeListView) ?: return
        // The list's HomeListAdapter is reused when it has one; otherwise a new adapter is set,
        // which also replaces an adapter of another type.
        val adapter = listView.adapter as? HomeListAdapter ?: HomeListAdapter().also { listView.adapter = it }
        adapter.setData(value)
    }
}
