/*
 * Fragment that builds its view in code, as a ScrollView around a vertical LinearLayout with one
 * TextView per menu item. The response can arrive through newInstance before the view exists, or
 * through update at any later time. showRows does nothing while rows is null, and onCreateView
 * calls it once the layout is built, so either order ends with the rows drawn.
 */
package com.peltelin.driver.gsui.main.homepage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltelin.driver.nmodel.NIndexMenuResponse;

/**
 * The home page of MainView: one line per menu row of the home menu (title, value, unit).
 */
public class HomepageFragment extends Fragment {

    private NIndexMenuResponse menuResponse;
    private LinearLayout rows;

    public static HomepageFragment newInstance(NIndexMenuResponse menuResponse) {
        HomepageFragment fragment = new HomepageFragment();
        // Kept in a plain field, not in the arguments bundle. When the system recreates the
        // fragment through its no-argument constructor, the response is therefore gone until
        // update is called.
        fragment.menuResponse = menuResponse;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rows);
        showRows();
        return scrollView;
    }

    public void update(NIndexMenuResponse menuResponse) {
        this.menuResponse = menuResponse;
        showRows();
    }

    private void showRows() {
        if (rows == null) {
            return;
        }
        // Every call clears the layout and rebuilds all rows, so repeated updates never duplicate
        // a row.
        rows.removeAllViews();
        // A null response, null data or null item list leaves the page empty instead of throwing.
        if (menuResponse == null || menuResponse.data == null || menuResponse.data.dataInfo == null) {
            return;
        }
        // Converts 12 dp to pixels. For example, density 2.0 gives 24 px on the sides and 12 px at
        // top and bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (NIndexMenuResponse.IndexMenuData.MenuItem item : menuResponse.data.dataInfo) {
            TextView row = new TextView(rows.getContext());
            row.setPadding(padding, padding / 2, padding, padding / 2);
            // A null title or value prints as the word null, while a null unit is left out
            // together with its space. Example: title Orders, value 5 and unit null give "Orders
            // 5".
            row.setText(item.title + "  " + item.value + (item.unit != null ? " " + item.unit : ""));
            rows.addView(row);
        }
    }
}
