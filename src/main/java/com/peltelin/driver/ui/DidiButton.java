/*
 * Button subclass with only the two-argument constructor that layout inflation calls; creating it
 * in code needs an AttributeSet argument.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 弹窗按钮
 */
public class DidiButton extends Button {
    public DidiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
