/*
 * Tests the login screen against StoryServer. Empty fields are refused locally, and a wrong
 * password is refused while nothing is stored. The right password stores the user in MMKV under
 * storyUser and closes the screen.
 */
package com.drarinor.childstory;

import com.drarinor.childstory.activity.LoginActivity;
import com.drarinor.childstory.model.StoryUser;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void wrongPasswordStaysRightOneStoresUserAndCloses() throws Exception {
        StoryUser user = newUser();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Lets work queued during startup run before the first tap.
        idle();
        click(activity, R.id.btn_login);
        assertEquals("请输入邮箱和密码", toast());

        type(activity, R.id.et_email, user.getEmail());
        type(activity, R.id.et_password, "wrong1");
        click(activity, R.id.btn_login);
        waitForToast("邮箱或密码错误");
        assertFalse(activity.isFinishing());
        // A refused login must leave no user stored.
        assertFalse(MMKV.defaultMMKV().contains("storyUser"));

        type(activity, R.id.et_password, "abc123");
        click(activity, R.id.btn_login);
        waitFor(activity::isFinishing);
        // The stored copy must be the server's account, with its password and a non-empty name,
        // because other screens read the user from here.
        StoryUser stored = MMKV.defaultMMKV().decodeParcelable("storyUser", StoryUser.class);
        assertEquals(user.getId(), stored.getId());
        assertEquals("abc123", stored.getPassword());
        assertTrue(stored.getUserName().length() > 0);
    }
}
