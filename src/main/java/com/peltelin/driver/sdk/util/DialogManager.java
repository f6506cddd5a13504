/*
 * Singleton that shows and closes DialogFragment instances on a given FragmentManager. show
 * chooses between the normal dialog.show and a commit that allows state loss, depending on whether
 * the manager has already saved its state. dismiss closes with state loss allowed, so it works at
 * any point of the host's lifecycle.
 */
package com.peltelin.driver.sdk.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows and closes dialog fragments, also after the host saved its state (the dialog is then
 * added without a state check instead of throwing).
 */
public final class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void show(FragmentManager fragmentManager, String tag, DialogFragment dialog) {
        // A dialog that is already added is skipped, since adding the same fragment twice throws.
        if (fragmentManager == null || dialog == null || dialog.isAdded()) {
            return;
        }
        if (fragmentManager.isStateSaved()) {
            // After the state is saved a normal commit throws. This commit is not part of the
            // saved state, so the dialog does not come back if the activity is recreated.
            fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        } else {
            dialog.show(fragmentManager, tag);
        }
    }

    /** The tag is the one the dialog was shown with. */
    public void dismiss(DialogFragment dialog, String tag) {
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            // never shown, nothing to close
        }
    }
}
