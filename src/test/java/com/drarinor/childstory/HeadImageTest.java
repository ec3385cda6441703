/*
 * Tests changing the head image on the user screen. A tap starts a gallery pick, the picked file
 * goes to uCrop, and uploading the cropped file must set the head image path on both the server
 * and the MMKV copy. pickAndCrop feeds both activity results back into the screen, writing cropped
 * bytes to uCrop's output path only when they are given. The success test downloads the stored URL
 * and compares bytes, while the failure test, which has no cropped file, waits for a log line and
 * expects no path anywhere.
 */
package com.drarinor.childstory;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drarinor.childstory.activity.UserInfoActivity;
import com.drarinor.childstory.model.StoryUser;
import com.tencent.mmkv.MMKV;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HeadImageTest extends AppTest {

    /** Picks an image in the gallery and answers uCrop with the cropped file (null: no file). */
    private static void pickAndCrop(UserInfoActivity activity, byte[] cropped) throws Exception {
        click(activity, R.id.iv_head);
        // Only the intent is checked here; receiveResult then returns the pick's result as the
        // system would.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Written under the activity's cache dir so that the returned URI points at a real file.
        File image = new File(activity.getCacheDir(), "gallery.jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        // The app picks where uCrop should write, so the test reads that output URI from the crop
        // intent and writes the cropped bytes there.
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        if (cropped != null) {
            Files.write(new File(output.getPath()).toPath(), cropped);
        }
        // The result carries the same output URI as a finished crop would; with null bytes nothing
        // exists at that path.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    @Test
    public void croppedImageIsUploadedAndSavedAsTheHead() throws Exception {
        StoryUser user = logIn(newUser());
        UserInfoActivity activity = Robolectric.setupActivity(UserInfoActivity.class);
        // 20000 bytes, all of value 7, compared byte for byte with what the uploaded URL serves.
        byte[] cropped = new byte[20000];
        Arrays.fill(cropped, (byte) 7);
        pickAndCrop(activity, cropped);
        waitForToast("更新用户头像成功");

        String url = findUser(user.getEmail()).getHeadImagePath();
        assertEquals(url, MMKV.defaultMMKV().decodeParcelable("storyUser", StoryUser.class).getHeadImagePath());
        assertTrue(url.startsWith("https://story-YOUR_COS_APP_ID.cos.ap-chengdu.myqcloud.com/userHead/"));
        // Downloading the URL shows that exactly the cropped bytes were stored.
        byte[] uploaded = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(cropped, uploaded);
    }

    @Test
    public void failedUploadLeavesTheUser() throws Exception {
        StoryUser user = logIn(newUser());
        UserInfoActivity activity = Robolectric.setupActivity(UserInfoActivity.class);
        pickAndCrop(activity, null);
        // This failure shows only as a log message under the UserInfoActivity tag, so the test
        // waits for that message.
        waitFor(() -> ShadowLog.getLogsForTag("UserInfoActivity").stream()
                .anyMatch(log -> log.msg.startsWith("选择头像失败")));
        // Neither the server record nor the MMKV copy may gain a head image path.
        assertNull(findUser(user.getEmail()).getHeadImagePath());
        assertNull(MMKV.defaultMMKV().decodeParcelable("storyUser", StoryUser.class).getHeadImagePath());
    }
}
