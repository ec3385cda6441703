package com.drarinor.childstory;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarinor.childstory.api.ChildStoryService;
import com.drarinor.childstory.model.StoryUser;
import com.drarinor.childstory.server.StoryServer;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the server stand-in, waiting for the app's answers, finding views.
 */
@RunWith(RobolectricTestRunner.class)
// The JVM's own TLS serves the server stand-in in this JVM; Conscrypt would replace it.
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StoryServer.start();
    }

    /** The story server as the app calls it, for a test's own requests. */
    public static ChildStoryService service() {
        return new Retrofit.Builder().baseUrl("https://www.story-server.example/child-story/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ChildStoryService.class);
    }

    /** A new user on the server, with a fresh email and the password "abc123". */
    public static StoryUser newUser() throws Exception {
        StoryUser user = new StoryUser();
        String name = "u" + UUID.randomUUID().toString().substring(0, 8);
        user.setEmail(name + "@example.com");
        user.setUserName(name);
        user.setPassword("abc123");
        service().addUser(user).execute();
        return findUser(user.getEmail());
    }

    public static StoryUser findUser(String email) throws Exception {
        Map<String, String> query = new HashMap<>();
        query.put("email", email);
        return service().selectUser(query).execute().body().getData();
    }

    /** Logs the user in as the app does: stored under "storyUser". */
    public static StoryUser logIn(StoryUser user) {
        MMKV.defaultMMKV().encode("storyUser", user);
        return user;
    }

    /** The code in the last mail the server stand-in delivered to that address. */
    public static String codeSentTo(String email) throws Exception {
        String outbox = new String(Files.readAllBytes(new File("target/story-outbox.txt").toPath()), "UTF-8");
        Matcher matcher = Pattern.compile("To: " + Pattern.quote(email) + "\\n[^\\n]*\\n\\n\\D*(\\d+)").matcher(outbox);
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        assertNotNull("no mail to " + email, code);
        return code;
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for two seconds of real time, for answers that change nothing shown. */
    public static void settle() {
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** The shown view whose text is the given one, in the latest dialog on top, else in the activity. */
    public static View find(Activity activity, String text) {
        View found = showing(activity, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    /** The same, or null when nothing shows the text. */
    public static View showing(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (found == null) {
            found = find(activity.getWindow().getDecorView(), text);
        }
        return found;
    }

    public static View find(View view, String text) {
        return first(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The shown view with that id: screens under the top one are hidden. */
    public static View shown(View view, int id) {
        return first(view, v -> v.getId() == id);
    }

    /** The first shown view, depth first, that matches. */
    public static View first(View view, Predicate<View> match) {
        if (!view.isShown()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) shown(activity.getWindow().getDecorView(), id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        shown(activity.getWindow().getDecorView(), id).performClick();
        idle();
    }

    /** Taps the view showing the text: the tap goes to it or the nearest clickable view holding it. */
    public static void click(Activity activity, String text) {
        View view = find(activity, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }
}
