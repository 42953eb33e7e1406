/*
 * Finds the launcher through the package manager's launch intent and builds it with that intent.
 * It then idles the main looper and prints the title, the latest toast and a recursive walk of the
 * visible views.
 */
package uic.app.foodsafety;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, left out of the test run (mvn test -Dtest=AppStart): starts the activity that the manifest
 * marks MAIN/LAUNCHER as Android does and prints what the screen shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work the activity posted during setup, so a toast it schedules is recorded before
        // anything is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("started: " + launcher.getName());
        System.out.println("title: " + activity.getTitle());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden views are skipped with their whole subtrees, since isShown is false when any
        // ancestor is not visible.
        if (!view.isShown()) {
            return;
        }
        // Empty text views print nothing: they fail this test and are neither WebViews nor
        // ViewGroups.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            // WebView is itself a ViewGroup, so this branch must come before the next one for its
            // URL to print instead of its children being walked.
            System.out.println("web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
