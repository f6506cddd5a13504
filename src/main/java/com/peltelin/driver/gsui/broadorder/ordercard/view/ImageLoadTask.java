/*
 * Builds an image request for a pick-station picture and posts it through HandlerUtil inside an
 * ImageApplyTask. The request is scoped to the area view's context and uses one default icon as
 * both placeholder and error image. ImageApplyTask gets this task, so it can reach the view and
 * URL in the final fields.
 */
package com.peltelin.driver.gsui.broadorder.ordercard.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.peltelin.driver.R;
import com.peltelin.driver.util.HandlerUtil;

class ImageLoadTask implements Runnable {

    final OrderKeyInfoAreaView areaView;
    final ImageView imageView;
    final String imageUrl;

    ImageLoadTask(OrderKeyInfoAreaView orderKeyInfoAreaView, String pickStationPicUrl,
                  ImageView pickStationPic) {
        areaView = orderKeyInfoAreaView;
        imageUrl = pickStationPicUrl;
        imageView = pickStationPic;
    }

    @Override
    public void run() {
        // Only the request is built here; loading into imageView is left to ImageApplyTask, which
        // receives this builder after the post.
        final RequestBuilder<Drawable> requestBuilder = Glide.with(areaView.getContext()).load(imageUrl)
                .error(R.drawable.icon_go_pick_station_default)
                .placeholder(R.drawable.icon_go_pick_station_default);
        HandlerUtil.post(new ImageApplyTask(this, requestBuilder));
    }

}
