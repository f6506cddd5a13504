/*
 * Static shortcuts that fetch colors, strings, drawables, dimensions and other values from a
 * context's Resources. Each method is one call on context.getResources() with no caching or
 * fallback, so a missing id throws Resources.NotFoundException.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class ResourceUtils {

    public static int getColor(Context context, int id) {
        // Uses the overload without a theme argument, as getColorStateList and getDrawable do.
        return context.getResources().getColor(id);
    }

    public static ColorStateList getColorStateList(Context context, int id){
        return context.getResources().getColorStateList(id);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Formats the resource string with two integer arguments; for example, a "%1$d of %2$d"
     * pattern with 3 and 5 gives "3 of 5".
     */
    public static String getString(Context context, int resId, int arg1, int arg2) {
        return context.getResources().getString(resId, arg1, arg2);
    }

    /**
     * Formats the resource string with one string argument.
     */
    public static String getString(Context context, int resId, String val) {
        return context.getResources().getString(resId, val);
    }

    public static  String[] getStringArray(Context context, int id){
        return context.getResources().getStringArray(id);
    }

    public static Drawable getDrawable(Context context, int id){
        return context.getResources().getDrawable(id);
    }

    /**
     * Returns the dimension converted to pixels as an unrounded float.
     */
    public static float getDimension(Context context, int id){
        return context.getResources().getDimension(id);
    }

    public static DisplayMetrics getDisplayMetrics(Context context){
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Returns the pixel size rounded to an int, with any non-zero size giving at least one pixel.
     */
    public static int getDimensionPixelSize(Context context, int id){
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * Same call as getDimensionPixelSize; the size comes back as whole pixels with no offset
     * applied.
     */
    public static int getDimensionPixelSizeOffset(Context context, int id){
        return context.getResources().getDimensionPixelSize(id);
    }

    public static int getInteger(Context context, int id){
        return context.getResources().getInteger(id);
    }

    /**
     * The returned parser holds resources and should be closed by the caller.
     */
    public static XmlResourceParser getXml(Context context, int id){
        return context.getResources().getXml(id);
    }

    public static Configuration getConfiguration(Context context){
        return context.getResources().getConfiguration();
    }

    public static int[] getIntArray(Context context, int id){
        return context.getResources().getIntArray(id);
    }
}
