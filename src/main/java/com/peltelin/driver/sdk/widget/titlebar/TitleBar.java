/*
 * A horizontal bar inflated from its own layout, with a back key, a title and a right text button.
 * setTitle sets all three at once, the single setters change only the title or the background, and
 * getTitle reads back whatever text is shown.
 */
package com.peltelin.driver.sdk.widget.titlebar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * 标题栏：返回键、标题和右侧文字按钮
 */
public class TitleBar extends LinearLayout {

    private final TextView backView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this bar before the three views are looked up, so they exist from
        // construction on.
        inflate(context, R.layout.driver_sdk_title_bar, this);
        backView = findViewById(R.id.title_bar_back);
        titleView = findViewById(R.id.title_bar_title);
        rightView = findViewById(R.id.title_bar_right);
    }

    public void setTitleHasBack(String title, View.OnClickListener backListener) {
        setTitle(title, backListener, null, null);
    }

    public void setTitleHasBack(int titleRes, View.OnClickListener backListener) {
        // Resolves the string resource with this view's context, then behaves like the string
        // overload.
        setTitleHasBack(getContext().getString(titleRes), backListener);
    }

    /**
     * A null listener hides the back key; a null right listener hides the right button.
     */
    public void setTitle(String title, View.OnClickListener backListener, String rightText, View.OnClickListener rightListener) {
        setTitleName(title);
        backView.setVisibility(backListener == null ? GONE : VISIBLE);
        backView.setOnClickListener(backListener);
        // The text is set even when the button ends up hidden.
        rightView.setText(rightText);
        rightView.setVisibility(rightListener == null ? GONE : VISIBLE);
        rightView.setOnClickListener(rightListener);
    }

    public void setTitleName(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        // Returns an empty string, not null, when the title was set to null.
        return titleView.getText().toString();
    }

    /**
     * One colour fills the bar; several make a left-to-right gradient.
     */
    public void setTitleBackground(int[] colors) {
        // Null or empty leaves the current background unchanged.
        if (colors == null || colors.length == 0) {
            return;
        }
        if (colors.length == 1) {
            setBackgroundColor(colors[0]);
        } else {
            // For example, two colours fade from the first at the left edge to the second at the
            // right.
            setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
        }
    }
}
