/*
 * Renders a label tile made of a logo loaded from a URL, colored text, an optional background
 * image and a rounded, bordered color background. Colors arrive as strings and are parsed with
 * Color.parseColor, so the setters that take colors catch parse errors and print them rather than
 * throwing. setFreeCommission applies all four parts in one call.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.didi.sdk.util.SizeUtil;
import com.didi.sdk.util.TextUtil;
import com.peltelin.driver.R;

/**
 * 免佣标签控件。
 */
public class FreeCommissionView extends RelativeLayout {

    private ImageView freeLogoView;
    private TextView freeTextView;
    private ImageView freeBgView;

    public FreeCommissionView(Context context) {
        super(context);
        initViews();
    }

    public FreeCommissionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FreeCommissionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View root = View.inflate(getContext(), R.layout.free_commission_layout, this);
        freeLogoView = root.findViewById(R.id.free_iv);
        freeTextView = root.findViewById(R.id.free_tv);
        freeBgView = root.findViewById(R.id.free_bg_iv);
        // Sets padding of 13dp left and 8dp top, with none right or bottom, converted to pixels
        // for the current density.
        setPadding(SizeUtil.dp2px(getContext(), 13f), SizeUtil.dp2px(getContext(), 8f), 0, 0);
    }

    public void setFreeText(@NonNull String labelText, @NonNull String labelColor) {
        // Text is set before the color is parsed, so an invalid color string still leaves the new
        // text, shown in the old color.
        try {
            freeTextView.setText(labelText);
            freeTextView.setTextColor(Color.parseColor(labelColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFreeLogo(@NonNull String logoUrl) {
        // The same default drawable shows while loading and when the load fails.
        Glide.with(getContext())
                .load(logoUrl)
                .error(R.drawable.icon_person_center_default_menu)
                .placeholder(R.drawable.icon_person_center_default_menu)
                .into(freeLogoView);
    }

    public void setFreeBgImage(@Nullable String bgUrl) {
        // An empty or null URL hides the image with GONE so it takes no space; a non-empty one
        // shows it and starts loading.
        if (!TextUtil.isEmpty(bgUrl)) {
            freeBgView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(bgUrl).into(freeBgView);
        } else {
            freeBgView.setVisibility(GONE);
        }
    }

    public void setFreeBackground(@NonNull String bgColor, @NonNull String borderColor) {
        // If either color fails to parse, the drawable is never applied and the current background
        // stays. The border is 1dp wide and the corners are 5dp.
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(bgColor));
            drawable.setStroke(SizeUtil.dp2px(getContext(), 1f), Color.parseColor(borderColor));
            drawable.setCornerRadius(SizeUtil.dp2px(getContext(), 5f));
            setBackground(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFreeCommission(@NonNull String labelText, @NonNull String labelColor,
                                  @NonNull String logoUrl, @Nullable String bgUrl,
                                  @NonNull String bgColor, @NonNull String borderColor) {
        setFreeText(labelText, labelColor);
        setFreeLogo(logoUrl);
        setFreeBgImage(bgUrl);
        setFreeBackground(bgColor, borderColor);
    }
}
