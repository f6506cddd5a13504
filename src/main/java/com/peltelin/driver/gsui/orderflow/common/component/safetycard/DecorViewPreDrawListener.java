/*
 * Pre-draw listener that waits until the decor view has a measured height, then unregisters itself
 * and sets the drag layout's bottom margin so that the layout ends at activeRegion.bottom.
 */
package com.peltelin.driver.gsui.orderflow.common.component.safetycard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Once the decor view has been measured, limits the drag layout's bottom to the active region.
 */
class DecorViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final GuardIconAttachHelper helper;
    final FrameLayout decorView;
    final FrameLayout.LayoutParams params;
    final Rect activeRegion;

    DecorViewPreDrawListener(GuardIconAttachHelper helper, FrameLayout decorView, FrameLayout.LayoutParams params, Rect activeRegion) {
        this.helper = helper;
        this.decorView = decorView;
        this.params = params;
        this.activeRegion = activeRegion;
    }

    @Override
    public boolean onPreDraw() {
        // Before measuring, the height is 0; the listener stays registered and lets the frame
        // draw, so it tries again on the next frame.
        if (decorView.getMeasuredHeight() <= 0) {
            return true;
        }
        decorView.getViewTreeObserver().removeOnPreDrawListener(this);
        // E.g. a height of 2000 and a region bottom of 1800 give a margin of 200; a region
        // reaching past the height gives 0, never a negative margin.
        params.bottomMargin = Math.max(0, decorView.getMeasuredHeight() - activeRegion.bottom);
        View dragLayout = decorView.findViewById(com.peltelin.driver.R.id.float_drag_layout_id);
        if (dragLayout != null) {
            dragLayout.setLayoutParams(params);
        }
        return true;
    }
}
