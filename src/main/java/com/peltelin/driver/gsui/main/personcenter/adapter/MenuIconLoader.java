/*
 * Runnable that prepares, but does not start, a Glide request for a menu row's icon URL, with the
 * default menu drawable as both placeholder and error image. It then posts an IconApplyTask,
 * carrying itself and the builder, through HandlerUtil.
 */
package com.peltelin.driver.gsui.main.personcenter.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.peltelin.driver.R;
import com.peltelin.driver.util.HandlerUtil;

class MenuIconLoader implements Runnable {
    final PersonCenterAdapter owner;
    final PersonCenterAdapter.ViewHolder holder;
    final String iconUrl;

    MenuIconLoader(PersonCenterAdapter owner, PersonCenterAdapter.ViewHolder holder, String iconUrl) {
        this.owner = owner;
        this.holder = holder;
        this.iconUrl = iconUrl;
    }

    @Override
    public void run() {
        // The context comes from the row's icon view.
        RequestBuilder<Drawable> builder = Glide.with(holder.icon.getContext())
                .load(iconUrl)
                .placeholder(R.drawable.icon_person_center_default_menu)
                .error(R.drawable.icon_person_center_default_menu);
        HandlerUtil.post(new IconApplyTask(this, builder));
    }
}
