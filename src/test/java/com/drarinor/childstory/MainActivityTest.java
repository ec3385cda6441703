package com.drarinor.childstory;

import android.view.View;

import com.drarinor.childstory.fragment.HomeFragment;
import com.drarinor.childstory.fragment.notifaction.NotificationsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsHomeWithNoticesPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        HomeFragment home = activity.findFragment(HomeFragment.class);
        assertNotNull(home);
        assertTrue(home.getChildFragmentManager().findFragmentByTag(NotificationsFragment.class.getName()) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.fb_play).getVisibility());
        waitFor(() -> AppTest.find(activity.getWindow().getDecorView(), "您还没有登录！") != null);
    }
}
