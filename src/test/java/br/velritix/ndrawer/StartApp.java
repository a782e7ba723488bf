/*
 * Resolves the app's MAIN/LAUNCHER activity through the package manager, builds it through its
 * full lifecycle after starting the backend, and prints its title. It then walks the window's view
 * tree depth first and prints each shown TextView that has text or a hint.
 */
package br.velritix.ndrawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.velritix.ndrawer.testing.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -B -q test -Dtest=StartApp): starts the stand-in backend,
 * creates the launcher activity named by the manifest's MAIN/LAUNCHER intent and prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        // The class name comes from the manifest's resolution, so changing the launcher there
        // changes what starts here without code changes.
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Idling lets work posted during startup settle before the screen is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + screen.getName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning before the recursion skips a hidden view together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Views with neither text nor a hint are skipped; a hint, when present, is printed in
            // brackets after the text, so a field showing only a hint still appears.
            if (!TextUtils.isEmpty(text.getText()) || !TextUtils.isEmpty(text.getHint())) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText()
                        + (TextUtils.isEmpty(text.getHint()) ? "" : " [" + text.getHint() + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
