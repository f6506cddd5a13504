/*
 * Holds a root view and walks its subtree recursively in pre-order. It returns the first view for
 * which Class.isInstance holds, so subclasses of the requested type also match.
 */
package com.peltelin.driver.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds views in a view tree by type.
 */
public final class ViewFinder {

    private final View root;

    public ViewFinder(View root) {
        this.root = root;
    }

    /** The first view of the type, the root included, searching depth first; null if none. */
    public <T extends View> T find(Class<T> type) {
        return find(root, type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (view == null) {
            return null;
        }
        // A matching group is returned before its children are looked at, so a match nested under
        // it is never reached.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried in index order, and the first non-null result stops the whole
            // walk.
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
