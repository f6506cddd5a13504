/*
 * Drives LauncherActivity's first-launch consent dialogs through their buttons and back keys, and
 * checks what each path stores and starts. Each test begins from fresh() with trapExit in force,
 * because agreeing and exiting end the process. The click then throws ExitTrapped, which
 * clickEndingProcess expects, and the test goes on to read the state written before the exit. The
 * stored answer is read straight from the SharedPreferences file the consent is kept in.
 */
package com.peltelin.driver.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.peltelin.driver.R;
import com.peltelin.driver.privacy.PrivacyPermissionManager;
import com.peltelin.driver.ui.PrivacyRetainDialog;
import com.peltelin.driver.ui.PrivacyView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J2: the first-launch privacy consent of LauncherActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    @Before
    public void setUp() throws Exception {
        HostProcess.fresh();
        // Agree and exit call System.exit; without the trap they would end the test JVM.
        HostProcess.trapExit();
    }

    @After
    public void tearDown() {
        HostProcess.releaseExit();
    }

    private static SharedPreferences consentStore() {
        // The file and key the consent is kept under; a missing key means no answer has been given
        // yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences("privacy_permis", Context.MODE_PRIVATE);
    }

    private static LauncherActivity launch() {
        // setup() resumes the activity, which is when the consent dialog is shown.
        return Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static Dialog shownDialog() {
        // ShadowDialog records the most recently created dialog, so this is whichever one the last
        // step opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void clickEndingProcess(Dialog dialog, int buttonId) {
        try {
            // If the click returns normally, fail throws an AssertionError, which the catch below
            // does not take since it only takes ExitTrapped.
            dialog.findViewById(buttonId).performClick();
            fail("the process should have ended");
        } catch (HostProcess.ExitTrapped expected) {
            // Status 0 marks an ordinary end.
            assertEquals(0, expected.status);
        }
    }

    @Test
    public void agreeStoresConsentAndRelaunches() {
        LauncherActivity activity = launch();
        Dialog privacy = shownDialog();
        assertTrue(privacy instanceof PrivacyView);

        clickEndingProcess(privacy, R.id.btn_agree);

        // Read after the trapped exit: the consent was committed before System.exit was reached.
        assertTrue(consentStore().getBoolean("privacy_permis_handled", false));
        assertTrue(activity.isFinishing());
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), relaunch.getComponent().getClassName());
        // Masking tests only the CLEAR_TASK bit, so other flags in the relaunch intent do not
        // affect the check.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void disagreeShowsRetainDialogAndLookAgainShowsPrivacyAgain() {
        LauncherActivity activity = launch();
        Dialog privacy = shownDialog();

        // Disagreeing does not end the process; it swaps the consent dialog for the retain dialog.
        privacy.findViewById(R.id.btn_disagree).performClick();

        assertFalse(privacy.isShowing());
        Dialog retain = shownDialog();
        assertTrue(retain instanceof PrivacyRetainDialog);
        // Nothing is written on disagree, so the answer stays open.
        assertFalse(consentStore().contains("privacy_permis_handled"));

        retain.findViewById(R.id.btn_look_again).performClick();

        assertFalse(retain.isShowing());
        // The same consent dialog object shows again rather than a new one.
        assertTrue(privacy.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitStoresRefusal() {
        LauncherActivity activity = launch();
        shownDialog().findViewById(R.id.btn_disagree).performClick();

        clickEndingProcess(shownDialog(), R.id.btn_exit_app);

        // contains tells a stored refusal apart from no answer, and the default of true in the
        // next line means only a stored false can pass.
        assertTrue(consentStore().contains("privacy_permis_handled"));
        assertFalse(consentStore().getBoolean("privacy_permis_handled", true));
        assertTrue(activity.isFinishing());
        // Exit starts nothing, unlike agree.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backKeyDoesNotLeaveTheConsent() {
        LauncherActivity activity = launch();

        // Both back paths are tried, the dialog's own and the activity's; neither may finish the
        // activity or close the consent.
        shownDialog().onBackPressed();
        activity.onBackPressed();

        assertFalse(activity.isFinishing());
        assertTrue(shownDialog() instanceof PrivacyView);
    }

    @Test
    public void withConsentForwardsToTheMainEntry() {
        // With consent stored before launch, no dialog is built at all.
        PrivacyPermissionManager.getInstance().setPrivacyHandled(true);

        LauncherActivity activity = launch();

        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
        Intent forward = shadowOf(activity).getNextStartedActivity();
        // Compared by class name, so this test does not need the main entry class.
        assertEquals("com.peltelin.driver.gsui.main.StartActivity", forward.getComponent().getClassName());
    }
}
