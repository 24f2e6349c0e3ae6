/*
 * Builds the launcher activity through Robolectric and, after each step, prints the current
 * activity's visible texts, any showing dialogs and any activities it started. When a started
 * intent names AppActivity, that activity is built and becomes current. A step is tried as an
 * AdsActivity method name first, then as a wait, then as text to click, so text matching a method
 * name is never clicked.
 */
package dev.games.hunterheros;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AdsActivity;
import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, run by the README's start command and left out of the tests: launches the manifest's
 * launcher activity as Android would and prints what the screen shows. -Dnetwork=off starts it
 * offline; -Dfirebase.database=FILE picks the database; -Dsteps=a,b,... then takes each step in
 * turn: an AdsActivity method to call as the game does (a boolean argument in brackets, as in
 * showRewardAd(false)), wait:MILLIS, or a text on the screen to press.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    private Activity current;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        if ("off".equals(System.getProperty("network"))) {
            shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        // Resolved from the manifest; with no launcher activity this is null and the next line
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        current = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        show("start");
        // An unset property gives a single empty step, which matches no method, is no wait and is
        // not pressed, so it only prints the screen again.
        for (String step : System.getProperty("steps", "").split(",")) {
            // Drops everything from the first opening bracket, so showRewardAd(false) looks up
            // showRewardAd.
            String name = step.replaceAll("\\(.*", "");
            Method call = null;
            // getMethods includes inherited public methods, and the last one with the name wins,
            // so overloads are not told apart.
            for (Method method : AdsActivity.class.getMethods()) {
                call = method.getName().equals(name) ? method : call;
            }
            if (call != null) {
                // One-parameter methods get true only when the step contains (true); (false) or no
                // brackets pass false.
                System.out.println("   " + name + " returned " + call.invoke(AdsActivity.getInstance(),
                        call.getParameterCount() == 0 ? new Object[0] : new Object[] {step.contains("(true)")}));
            } else if (step.startsWith("wait:")) {
                // wait:500 moves the main looper's clock 500 ms ahead, running every task due by
                // then.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step.substring(5))));
            } else if (!step.isEmpty() && !press(step)) {
                System.out.println("   nothing on the screen reads " + step);
            }
            show(step);
        }
    }

    private void show(String step) {
        // Idling first lets posted work, such as a dialog or a started activity, happen before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== after " + step + ": " + current.getClass().getSimpleName()
                + (current.isFinishing() ? " (finished)" : "") + " shows " + texts(current.getWindow().getDecorView()));
        // Also true for the recursive "start of AppActivity", so the stored keys print for the
        // game's first screen too.
        if (step.startsWith("start")) {
            System.out.println("   stored keys: " + current.getSharedPreferences(BuildConfig.APPLICATION_ID, 0).getAll());
        }
        for (View root : dialogs()) {
            System.out.println("   dialog: " + texts(root));
        }
        // Drains every started intent; the recursive show for AppActivity drains the new
        // activity's own intents.
        for (Intent next; (next = shadowOf(current).getNextStartedActivity()) != null; ) {
            System.out.println("   started: " + next + (next.getData() == null ? "" : " " + next.getData()));
            if (AppActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                current = Robolectric.buildActivity(AppActivity.class, next).setup().get();
                show("start of AppActivity");
            }
        }
    }

    private static List<View> dialogs() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Inserting at the front reverses the order getShownDialogs gives, putting the
                // latest dialog first.
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private static List<TextView> views(View view, List<TextView> found) {
        if (view instanceof TextView && view.isShown()) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static List<CharSequence> texts(View root) {
        List<CharSequence> texts = new ArrayList<>();
        for (TextView view : views(root, new ArrayList<>())) {
            texts.add(view.getText());
        }
        return texts;
    }

    /** Presses the first view that reads text, in the dialogs on top first. */
    private boolean press(String text) {
        List<View> roots = dialogs();
        roots.add(current.getWindow().getDecorView());
        for (View root : roots) {
            for (TextView view : views(root, new ArrayList<>())) {
                if (view.getText().toString().equals(text)) {
                    // performClick returns false when the view has no click listener, and the
                    // search stops at the first match either way.
                    return view.performClick();
                }
            }
        }
        return false;
    }
}
