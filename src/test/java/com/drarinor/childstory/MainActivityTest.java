/*
 * Starts MainActivity under Robolectric and checks its first screen: the home fragment holds the
 * notifications page as a child fragment, the play button is gone and the not-logged-in notice
 * appears. It then grants the storage permission the activity asked for and checks that the
 * activity logs that every permission was granted.
 */
package com.drarinor.childstory;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.drarinor.childstory.fragment.HomeFragment;
import com.drarinor.childstory.fragment.notifaction.NotificationsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsHomeWithNoticesPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        HomeFragment home = activity.findFragment(HomeFragment.class);
        assertNotNull(home);
        // The notifications page is looked up in the home fragment's child manager, with its class
        // name as the tag.
        assertTrue(home.getChildFragmentManager().findFragmentByTag(NotificationsFragment.class.getName()) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.fb_play).getVisibility());
        // The notice only appears once the asynchronous load finishes, so the test polls for it.
        waitFor(() -> showing(activity, "您还没有登录！") != null);

        // The shadow only records the request, so the test grants the permission itself and calls
        // onRequestPermissionsResult with the recorded request code to reach the activity's result
        // path.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowLog.getLogsForTag("MainActivity.class").stream()
                .anyMatch(log -> log.msg.startsWith("All of requested permissions has been granted")));
    }
}
