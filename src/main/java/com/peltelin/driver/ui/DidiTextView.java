/*
 * TextView subclass with only the two-argument constructor that layout inflation calls; creating
 * it in code needs an AttributeSet argument.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 弹窗文字
 */
public class DidiTextView extends TextView {
    public DidiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
