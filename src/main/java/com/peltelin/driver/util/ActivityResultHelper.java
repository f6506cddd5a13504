/*
 * Walks the activity's fragment tree depth first and calls onActivityResult on every added
 * fragment with the same three values. Each parent is called before its children, which are found
 * through that fragment's child fragment manager.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Hands an activity's results to its fragments. Requests the fragments start through the
 * activity (such as the web pages' camera and gallery requests) come back to the activity only.
 */
public final class ActivityResultHelper {

    private ActivityResultHelper() {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A plain Activity has no support fragment manager, so nothing is delivered.
        if (activity instanceof FragmentActivity) {
            dispatch(((FragmentActivity) activity).getSupportFragmentManager().getFragments(),
                    requestCode, resultCode, data);
        }
    }

    @SuppressWarnings("deprecation")
    private static void dispatch(List<Fragment> fragments, int requestCode, int resultCode, Intent data) {
        for (Fragment fragment : fragments) {
            // Null entries and fragments that are not added are skipped together with their whole
            // subtree, since the recursion happens only inside this check.
            if (fragment != null && fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
                dispatch(fragment.getChildFragmentManager().getFragments(), requestCode, resultCode, data);
            }
        }
    }
}
