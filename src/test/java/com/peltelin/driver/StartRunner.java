/*
 * Drives the app under Robolectric as a screen-by-screen loop. launch builds and sets up each
 * activity, run advances the main looper in 250 ms slices while printing changes, and nextScreen
 * takes the next intent the app started. Between screens the loop tries, in fixed order, the
 * privacy answer on a dialog, the phone login, the queued steps and a relaunch. The fields screen
 * and toast carry state across screens: one numbers the printouts and pictures, the other keeps
 * each toast from being printed twice. Started services are collected so tearDown can destroy
 * them.
 */
package com.peltelin.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peltelin.backend.BackendServer;
import com.peltelin.backend.Driver;
import com.peltelin.driver.sdk.DriverAppInfoProvider;
import com.peltelin.driver.sdk.HostProcess;
import com.peltelin.driver.sdk.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app the way the host does: the application is created, LauncherActivity is launched
 * from the launcher, and every activity the app starts is launched in turn. Each shown screen's
 * class and visible texts are printed and its picture is saved under target/start-screens/.
 * On the privacy notice the runner taps the button named by -Dstart.answer (default "Agree").
 * The host's other parts: a service the app starts is run, a permission the app asks for is allowed, as the driver would in the
 * host's dialog; -Dstart.gps=off turns the device's location off; -Dstart.phone=NUMBER is
 * a driver's account on the servers and is typed into a screen that asks for text (the login) and
 * its button tapped; -Dstart.launches=N
 * launches the app again from the launcher, in a new process, until it was launched N times;
 * -Dstart.link=URI: the launch (with -Dstart.launches, each relaunch) comes from another app
 * opening that link, resolved by the host through the app's manifest;
 * -Dstart.steps="STEP;STEP;..." are what the driver and the servers do next, one at a time, on the
 * screen that is left waiting: a text (or #id) is the button (in the screen or its dialog) the driver taps,
 * or the row that holds the text; type:TEXT types TEXT into the first shown text field;
 * /admin/NAME?QUERY is a set-up call to the servers (e.g. an interception or a new order);
 * /API?QUERY&phone=P is that call of the app's API sent by the driver of phone P (e.g. another
 * driver grabbing the order first). phone is the runner's driver where a call names none, and
 * each named driver is known to the servers.
 * The app's servers are their replacement (stubs/com/peltelin/backend), started on loopback before
 * the app and named by the host setting driver.api.host.
 * Each screen runs until it starts the next one, shows a dialog or 8 s of its time have passed; its
 * texts are printed again whenever they change (e.g. a countdown), as is a toast the app shows.
 * Run: mvn test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    /**
     * Caps the printed screen headers; once screen reaches it, launch stops even if the app keeps
     * starting activities.
     */
    private static final int MAX_SCREENS = 20;
    /**
     * Cap on looper time per run call: time grows by 250 ms per pass and stops at 8000, so at most
     * 33 passes with about 3.2 s of real sleep.
     */
    private static final long RUN_MS = 8000;
    /**
     * Incremented only in show. It also prefixes picture file names, e.g. 03-activity.png for the
     * third header.
     */
    private int screen;
    /**
     * Last toast already printed; it is compared by identity, so a new toast with the same text is
     * still printed.
     */
    private Toast toast;
    private BackendServer backend;
    /**
     * Filled by startServices and destroyed in tearDown.
     */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // the app's servers: their replacement on loopback, named by the host setting
        backend = BackendServer.start(0);
        // Cleared again in tearDown so one test's server address does not carry into the next.
        System.setProperty(DriverAppInfoProvider.HOST_PROPERTY, backend.baseUrl());
        System.out.println("== the app's servers: " + backend.baseUrl());
        HostProcess.fresh();
        // Makes the app's process end surface as HostProcess.ExitTrapped, which tap, launch and
        // start catch; it is paired with releaseExit in tearDown.
        HostProcess.trapExit();
    }

    @After
    public void tearDown() {
        // Destroys every service startServices created, in the order they were started.
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        HostProcess.releaseExit();
        System.clearProperty(DriverAppInfoProvider.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LauncherActivity.class.getName());
        // A separate copy: next is replaced as screens follow, while launcher keeps the intent
        // used for relaunches.
        Intent launcher = new Intent(next);
        String answer = System.getProperty("start.answer", "Agree");
        String phone = System.getProperty("start.phone");
        // Integer.getInteger gives 1 when the property is unset or not a number.
        int launches = Integer.getInteger("start.launches", 1);
        if (System.getProperty("start.link") != null) {
            // the (re)launch comes from another app's link, resolved by the host through the manifest
            Intent link = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".intent.action.MAIN",
                    Uri.parse(System.getProperty("start.link")));
            ComponentName target = link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
            System.out.println("== another app opens " + link.getData() + " -> "
                    + (target == null ? "no screen of the app answers it" : target.getShortClassName()));
            // With no resolving activity, launcher becomes null and no relaunch happens. When more
            // than one launch is asked, the first launch still comes from the launcher; otherwise
            // it comes from the link, which may be null and end the loop at once.
            launcher = target == null ? null : link.setComponent(target);
            next = launches > 1 ? next : launcher;
        }
        List<String> steps = new ArrayList<>();
        // Blank entries from a trailing or doubled semicolon are dropped; for example, "OK;
        // ;/admin/x?a=1" gives two steps.
        for (String step : System.getProperty("start.steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                steps.add(step.trim());
            }
        }
        if (phone != null) {
            // the driver's account on the servers, its ID number already checked
            backend.state().driver(phone).idVerified = true;
            System.out.println("== the servers know the driver " + phone);
        }
        if ("off".equals(System.getProperty("start.gps"))) {
            LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            // Both the global location switch and the GPS provider are turned off.
            shadowOf(locations).setLocationEnabled(false);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            System.out.println("== the device's location is off");
        }
        // An exit that escapes launch ends the test normally instead of failing it.
        try {
            launch(next, launcher, answer, phone, launches, steps);
        } catch (HostProcess.ExitTrapped exit) {
            System.out.println("== the app ended its process (" + exit.getMessage() + ")");
        }
    }

    /**
     * Builds each activity from next and lets it run. It then tries the dialog answer, the phone
     * login, the queued steps and a relaunch, each only while no next screen has been found.
     * launches is a local count that drops once for each screen left with nothing to follow.
     */
    private void launch(Intent next, Intent launcher, String answer, String phone, int launches, List<String> steps)
            throws Exception {
        // Ends when no screen follows or when MAX_SCREENS headers have been printed.
        while (next != null && screen < MAX_SCREENS) {
            Activity activity;
            try {
                // the main thread's due work (e.g. a posted broadcast) runs before the next screen is made
                shadowOf(Looper.getMainLooper()).idle();
                // The class is read from the intent's component, which nextScreen and the link
                // branch always set.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start, resume and visible, as a real
                // launch does.
                activity = Robolectric.buildActivity(cls, next).setup().get();
                // upcoming lets run stop as soon as the button of the first queued tap appears.
                run(activity, false, upcoming(steps));
            } catch (HostProcess.ExitTrapped exit) {
                throw exit; // no failure: start() reports the end of the process
            } catch (Throwable e) {
                // Any other error, including one from run, stops all further screens after it is
                // printed.
                System.out.println("== " + next.getComponent().getClassName() + " failed to start: " + e);
                e.printStackTrace(System.out);
                return;
            }
            // Collects what the screen started during run and grants permission requests on the
            // way.
            next = nextScreen(activity);
            Dialog dialog = topDialog(activity);
            // The answer is tapped only when the screen started nothing and shows a dialog. tap
            // returns true only when the app ended its process, and only then is a next screen
            // looked for here.
            if (next == null && dialog != null && tap(dialog, answer)) {
                next = nextScreen(activity);
                if (next != null) {
                    System.out.println("== the host starts a new process for " + next.getComponent().getShortClassName());
                    HostProcess.restart();
                }
            }
            // The phone is typed only on a screen without a dialog; dialog still holds the value
            // read before any answer tap.
            if (next == null && dialog == null && phone != null && type(activity, phone)) {
                // A run with again false prints a fresh header, so the screen is counted once more
                // after the login.
                run(activity, false, upcoming(steps));
                next = nextScreen(activity);
            }
            // Steps are consumed one at a time. Each is followed by a run with again true, which
            // prints only changes, until one step leads to a new screen.
            while (next == null && !steps.isEmpty()) {
                step(activity, steps.remove(0), phone);
                run(activity, true, upcoming(steps));
                next = nextScreen(activity);
            }
            // Relaunches only once the steps are used up and a launcher intent exists. launches
            // counts down, so 3 gives two relaunches.
            if (next == null && --launches > 0 && launcher != null) {
                System.out.println("== the host launches the app again");
                HostProcess.restart();
                next = launcher;
            }
        }
        System.out.println("== no further screen");
    }

    /**
     * The next screen of the app the app started; an intent that no screen of the app answers (a
     * settings page, the dialer, a browser) is the host's: it is printed and passed over; a
     * permission request is allowed and its result handed back to the activity.
     */
    private static Intent nextScreen(Activity activity) {
        Intent next;
        // getNextStartedActivity removes each intent from the queue, so intents passed over here
        // are not seen again.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                ComponentName target = next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                // An implicit intent is bound to a component only when it resolves inside the
                // app's own package; anything else keeps no component and is treated as the
                // host's.
                if (target != null && target.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    next.setComponent(target);
                }
            }
            if (next.getComponent() != null) {
                return next;
            }
            System.out.println("== the app asks the host for " + next.getAction()
                    + (next.getData() != null ? " " + next.getData() : "") + " (no screen of the app)");
            String[] permissions = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            if (permissions != null) {
                // the driver allows them in the host's permission dialog
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
                System.out.println("== the driver allows " + String.join(", ", permissions));
                Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[permissions.length]);
                // receiveResult matches the started intent's request code, so the result reaches
                // the callback that asked.
                shadowOf(activity).receiveResult(next, Activity.RESULT_OK, result);
            }
        }
        return null;
    }

    /**
     * Lets the screen run (its own time and the app's background work) until it starts another
     * screen, shows the button to tap next or (on its first run) a dialog that stays as it is, or
     * RUN_MS have passed;
     * prints it again whenever its texts change (again: it was printed before).
     */
    private void run(Activity activity, boolean again, String tap) throws InterruptedException {
        // null marks a first run, so the first pass always differs and prints the whole screen
        // through show. On a later run, "" makes any non-empty text count as a change.
        String shown = again ? "" : null;
        long changed = 0;
        // Read at the start, so a screen that was already finishing is not reported as closing.
        boolean finishing = activity.isFinishing();
        for (long time = 0; ; time += 250) {
            startServices();
            Toast latest = ShadowToast.getLatestToast();
            if (latest != null && latest != toast) {
                toast = latest;
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (!finishing && activity.isFinishing()) {
                System.out.println("   after " + time + " ms: the screen closed");
                finishing = true;
            }
            Dialog dialog = topDialog(activity);
            // Screen and dialog texts are joined, so a change in either one triggers a print.
            String texts = texts(activity.getWindow().getDecorView())
                    + (dialog == null ? "" : texts(dialog.getWindow().getDecorView()));
            if (!texts.equals(shown)) {
                if (shown == null) {
                    show(activity);
                } else {
                    System.out.println("   after " + time + " ms:");
                    print("activity", activity.getWindow().getDecorView(), false);
                    if (dialog != null) {
                        print("dialog " + dialog.getClass().getName(), dialog.getWindow().getDecorView(), true);
                    }
                }
                shown = texts;
                changed = time;
            }
            // a dialog that stays as it is waits for the driver, as does the button of the next step
            boolean quietDialog = dialog != null && time - changed >= 1000;
            // Stops when the app has started an activity or the time cap is hit. With no tap
            // pending, a first run also stops once its dialog has been unchanged for 1000 ms; with
            // a tap pending, it stops as soon as that button is found. For example, a dialog that
            // appears at 500 ms and stays ends a first run at 1500 ms. peekNextStartedActivity
            // leaves the intent queued for nextScreen.
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || time >= RUN_MS
                    || (tap == null ? !again && quietDialog : target(activity, tap) != null)) {
                return;
            }
            // The real sleep gives background threads time to post their results before the looper
            // is advanced.
            Thread.sleep(100);
            // Runs due tasks and moves the main looper's clock on by 250 ms, matching the step of
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the services the app has started, as the host does. */
    private void startServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                // The startId is the number of services already run plus one, so ids start at 1
                // and rise across the test.
                services.add(Robolectric.buildService(cls, intent).create().startCommand(0, services.size() + 1));
                System.out.println("== the host runs the service " + cls.getName());
            } catch (ReflectiveOperationException | RuntimeException e) {
                System.out.println("== the service " + intent.getComponent() + " failed to start: " + e);
            }
        }
    }

    /**
     * The button the next step taps; null when it is a call to the servers, typing (a field may stand
     * on the screen before as well) or there is none.
     */
    private static String upcoming(List<String> steps) {
        // For example, steps ["/admin/x", "OK"] give null, so run does not wait for OK until the
        // server call has been taken.
        return steps.isEmpty() || steps.get(0).startsWith("/") || steps.get(0).startsWith("type:") ? null : steps.get(0);
    }

    /** Types the text into the screen's empty text field and taps its button; false when it has none. */
    private static boolean type(Activity activity, String text) {
        List<View> views = new ArrayList<>();
        collectAll(activity.getWindow().getDecorView(), views);
        EditText field = null;
        Button button = null;
        for (View view : views) {
            // Takes the first empty field and the first enabled Button in tree order; the button
            // may come before the field.
            if (field == null && view instanceof EditText && ((EditText) view).getText().length() == 0) {
                field = (EditText) view;
            } else if (button == null && view instanceof Button && view.isEnabled()) {
                button = (Button) view;
            }
        }
        if (field == null || button == null) {
            return false;
        }
        System.out.println("== type \"" + text + "\" and tap \"" + button.getText() + "\"");
        field.setText(text);
        button.performClick();
        return true;
    }

    private static void collectAll(View view, List<View> out) {
        // isShown also checks ancestors, so an unshown view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectAll(group.getChildAt(i), out);
            }
        }
    }

    /**
     * One line per non-empty shown text view, in tree order; run compares these strings to detect
     * changes.
     */
    private static String texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        StringBuilder out = new StringBuilder();
        for (TextView view : views) {
            out.append(view.getText()).append('\n');
        }
        return out.toString();
    }

    /** Taps the visible button with the given text; true when the tap ended the app's process. */
    private static boolean tap(Dialog dialog, String text) {
        View view = button(dialog.getWindow().getDecorView(), text);
        if (view != null) {
            System.out.println("== tap \"" + text + "\"");
            try {
                click(view);
            } catch (HostProcess.ExitTrapped exit) {
                System.out.println("== the app ended its process (" + exit.getMessage() + ")");
                return true;
            }
            // Runs the work the tap posted, so its effect is applied before launch reads
            // nextScreen.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return false;
    }

    /**
     * The button with the given text (or "#id") in the screen's dialog, else in the screen, or for
     * "type:TEXT" the first shown text field there; null if none.
     */
    private static View target(Activity activity, String text) {
        Dialog dialog = topDialog(activity);
        View view = dialog != null ? button(dialog.getWindow().getDecorView(), text) : null;
        return view != null ? view : button(activity.getWindow().getDecorView(), text);
    }

    /**
     * The shown clickable view under the root with the given text, or with the id "#name"; else a
     * shown text's row: its clickable parent or its item of a list; for "type:TEXT" the first shown
     * text field; null if none.
     */
    private static View button(View root, String text) {
        List<View> views = new ArrayList<>();
        collectAll(root, views);
        for (View view : views) {
            // First pass: a clickable view whose own text matches exactly, or whose resource entry
            // name equals the text after "#". For "type:", any shown EditText matches. getId() > 0
            // skips views without an id before the name lookup.
            if (text.startsWith("type:") ? view instanceof EditText : view.isClickable() && (named(view, text)
                    || view.getId() > 0 && text.equals("#" + view.getResources().getResourceEntryName(view.getId())))) {
                return view;
            }
        }
        // Second pass: a matching text that is not itself clickable climbs to its nearest
        // clickable ancestor, stopping below a list so that the list item is returned.
        for (View view : views) {
            if (!named(view, text)) {
                continue;
            }
            View row = view;
            while (!row.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            // A text with neither a clickable ancestor nor a list parent yields nothing, and the
            // next matching text is tried.
            if (row.isClickable() || row.getParent() instanceof AdapterView) {
                return row;
            }
        }
        return null;
    }

    private static boolean named(View view, String text) {
        // contentEquals compares the exact characters, so case and spacing must match.
        return view instanceof TextView && text.contentEquals(((TextView) view).getText());
    }

    /** Taps the view; an item of a list hands the tap to its list. */
    private static void click(View view) {
        // A non-clickable list child goes through performItemClick, so the list's item listener
        // receives it with its position and id.
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** One step of -Dstart.steps on the waiting screen: a call to the servers or a tap. */
    private void step(Activity activity, String step, String phone) throws Exception {
        if (step.startsWith("/")) {
            // For example, "/grab?id=7&phone=P" gives the path grab/index, the query id=7& plus
            // P's token, and the driver P.
            String[] call = step.substring(1).split("\\?", 2);
            StringBuilder query = new StringBuilder();
            String as = phone;
            for (String pair : call.length > 1 ? call[1].split("&") : new String[0]) {
                String[] kv = pair.split("=", 2);
                // A phone pair is not sent; it only chooses which driver the call is for.
                if (kv[0].equals("phone")) {
                    as = kv.length > 1 ? kv[1] : "";
                } else {
                    // Only values are URL-encoded. Every pair ends with '&', so the query ends
                    // with '&' when no driver is known.
                    query.append(kv[0]).append('=').append(URLEncoder.encode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8)).append('&');
                }
            }
            boolean admin = call[0].startsWith("admin/");
            if (as != null) {
                Driver driver = backend.state().driver(as);
                // Admin calls name the driver by phone; API calls carry a fresh ticket from
                // newTicket as token.
                query.append(admin ? "phone=" + as : "token=" + backend.state().newTicket(driver));
            }
            String path = admin ? call[0] : call[0] + "/index";
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path + "?" + query).openConnection();
            // getInputStream throws for an error status. step runs outside launch's try, so that
            // error fails the test.
            try (InputStream in = connection.getInputStream()) {
                System.out.println("== the servers: " + step + " -> " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
            return;
        }
        View view = target(activity, step);
        if (view == null) {
            System.out.println("== no \"" + step + "\" to tap or type into");
            return;
        }
        // the driver reads the screen for a second before tapping (or typing)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Thread.sleep(1000);
        // Typing only sets the text, and no button is tapped, so a later step has to tap it.
        if (step.startsWith("type:")) {
            System.out.println("== type \"" + step.substring("type:".length()) + "\"");
            ((EditText) view).setText(step.substring("type:".length()));
            return;
        }
        System.out.println("== tap \"" + step + "\"");
        click(view);
    }

    /** The last dialog shown over this activity that is still showing. */
    private static Dialog topDialog(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest, so a dialog shown over another one wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Context owner = dialog.getContext();
            // Unwraps wrapper contexts around the activity, so a dialog built with a themed
            // context still matches.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // Dialogs of earlier screens, and dialogs no longer showing, are skipped.
            if (dialog.isShowing() && owner == activity) {
                return dialog;
            }
        }
        return null;
    }

    private void show(Activity activity) {
        // Incremented before printing, so numbers start at 1 and the pictures taken in this call
        // share the number.
        screen++;
        System.out.println();
        System.out.println("== screen " + screen + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished at once)" : ""));
        print("activity", activity.getWindow().getDecorView(), true);
        Dialog dialog = topDialog(activity);
        if (dialog != null) {
            print("dialog " + dialog.getClass().getName(), dialog.getWindow().getDecorView(), true);
        }
    }

    private void print(String what, View root, boolean picture) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        System.out.println("   " + what + ":");
        for (TextView view : views) {
            // Clickable texts are bracketed, e.g. [Agree], marking what a step can tap by its
            // text.
            System.out.println("     " + (view.isClickable() ? "[" + view.getText() + "]" : view.getText()));
        }
        if (picture) {
            savePicture(what.replace(' ', '_'), root);
        }
    }

    private static void collect(View view, List<TextView> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private void savePicture(String name, View root) {
        // A view that has not been laid out has zero size, and Bitmap.createBitmap rejects that,
        // so no picture is taken.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        File dir = new File("target/start-screens");
        dir.mkdirs();
        // For example, screen 3 gives 03-activity.png, and a dialog gives 03-dialog_ followed by
        // its class name, because print replaces the space.
        File file = new File(dir, String.format("%02d-%s.png", screen, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // draw renders the view tree into the bitmap, which is then written as PNG.
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("   picture: " + file.getPath());
        } catch (Exception e) {
            System.out.println("   no picture: " + e);
        }
    }
}
