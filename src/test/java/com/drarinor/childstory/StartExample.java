/*
 * Finds the launcher activity by resolving a MAIN/LAUNCHER intent within the app's own package. It
 * builds that activity with the same intent, waits for the not-logged-in notice, then prints each
 * shown, non-empty text in the window's view tree.
 */
package com.drarinor.childstory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start example: does the host's part, launching the manifest's launcher activity
 * under Robolectric (the app starts through StoryApplication), and prints what its screen shows.
 */
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if the manifest declares no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        waitFor(() -> showing(activity, "您还没有登录！") != null);
        System.out.println("Started " + activity.getClass().getName() + "; the home screen shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here also skips the children, which isShown would report hidden anyway.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Texts print depth first, in child index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
