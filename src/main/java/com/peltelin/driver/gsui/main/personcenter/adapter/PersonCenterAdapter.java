/*
 * RecyclerView adapter with two view types: an optional driver header at position 0 and menu rows
 * after it. setData replaces the driver and the rows together and redraws the whole list. Row
 * binds load icons through a new MenuIconLoader, and each row holder handles its own clicks
 * according to the item's type.
 */
package com.peltelin.driver.gsui.main.personcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.gsui.main.personcenter.model.pojo.MenuItem;
import com.peltelin.driver.gsui.main.personcenter.navigator.PersonCenterNavigator;
import com.peltelin.driver.sdk.webview.Config;
import com.peltelin.driver.sdk.webview.WebviewLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * The person centre list: a header with the driver's picture and name (when the server sent the
 * driver), then one row per menu item.
 */
public class PersonCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MENU = 1;

    private DInfoNewInfo.DriverInfo driverInfo;
    /**
     * The adapter owns this list. setData copies the caller's items into it, so later changes to
     * the caller's list do not show until setData is called again.
     */
    private final List<MenuItem> items = new ArrayList<>();

    /**
     * A null driver removes the header, and a null list clears the menu rows.
     */
    public void setData(DInfoNewInfo.DriverInfo driverInfo, List<MenuItem> items) {
        this.driverInfo = driverInfo;
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // A full redraw is used because the header can appear or vanish, which shifts every row's
        // position by one.
        notifyDataSetChanged();
    }

    private int headerCount() {
        return driverInfo != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: a driver and 3 items give 4 positions, with the header at 0 and rows at 1 to 3.
        return headerCount() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_MENU;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.person_center_header_item, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.person_center_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            // driverInfo is non-null here, because the header type is only produced at position 0
            // while headerCount is 1.
            header.name.setText(driverInfo.mName);
            // The default avatar is shown while the image loads and when loading fails.
            Glide.with(header.avatar.getContext()).load(driverInfo.mHeaderUrl)
                    .placeholder(R.drawable.icon_person_center_avatar)
                    .error(R.drawable.icon_person_center_avatar)
                    .into(header.avatar);
            return;
        }
        ViewHolder row = (ViewHolder) holder;
        // The header count is subtracted so that items[0] sits at position 1 when a driver is
        // shown and at position 0 when none is. The item is stored on the holder, so onClick reads
        // the item currently bound after recycling.
        row.item = items.get(position - headerCount());
        row.title.setText(row.item.title);
        new MenuIconLoader(this, row, row.item.iconUrl).run();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        HeaderHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.person_center_avatar);
            name = itemView.findViewById(R.id.person_center_name);
        }
    }

    /** One menu row: a web row opens its page, an action row hands its action to the navigator. */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView title;
        MenuItem item;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.person_center_menu_icon);
            title = itemView.findViewById(R.id.person_center_menu_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // item is null until the holder is first bound.
            if (item == null) {
                return;
            }
            Context context = v.getContext();
            // The constant is on the left of equals, so a null type falls through both branches
            // and the click does nothing.
            if (MenuItem.TYPE_WEB.equals(item.type)) {
                // The page title is h5Title, or the row's title when h5Title is null.
                WebviewLauncher.open(context, item.url, new Config.ConfigBuilder()
                        .setTitle(item.h5Title != null ? item.h5Title : item.title).build());
            } else if (MenuItem.TYPE_ACTION.equals(item.type)) {
                try {
                    // The key must parse as a decimal integer. A null or non-numeric key throws
                    // NumberFormatException, which is caught, so the click does nothing.
                    PersonCenterNavigator.getInstance().showMessage(context, Integer.parseInt(item.key),
                            item.title, item.url);
                } catch (NumberFormatException e) {
                    // not an action this app knows
                }
            }
        }
    }
}
