/*
 * Tests story search, story detail and chapter reading on MainActivity. The package helpers chain:
 * search opens the search page only when it is not already open, sets the query and waits for the
 * expected number of bound rows; openStory needs exactly one hit and opens it. The tests cover
 * matches and a cleared query, a TLS failure, a plain story, chapter paging with its bounds and
 * catalog, and an answer that arrives after the screen is destroyed.
 */
package com.drarinor.childstory;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.drarinor.childstory.fragment.story.SearchFragment;
import com.drarinor.childstory.fragment.story.SectionFragment;
import com.drarinor.childstory.fragment.story.StoryDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class StoryTest extends AppTest {

    /** Opens the search from the home page and lists the stories found for the word. */
    static RecyclerView search(MainActivity activity, String word, int expected) {
        // Reusing an open search page keeps repeated searches in one test from stacking a second
        // page.
        if (activity.findFragment(SearchFragment.class) == null) {
            click(activity, "搜索故事");
        }
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(word, false);
        RecyclerView list = activity.findFragment(SearchFragment.class).getView().findViewById(R.id.recyclerView);
        // The adapter can report items before their rows are laid out, and callers click on
        // children, so both counts must reach the expected number.
        waitFor(() -> list.getAdapter().getItemCount() == expected && list.getChildCount() == expected);
        return list;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Searches the word and opens the first story found. */
    static StoryDetailFragment openStory(MainActivity activity, String word) {
        // Asking for exactly one hit makes child 0 the story searched for.
        search(activity, word, 1).getChildAt(0).performClick();
        idle();
        StoryDetailFragment detail = activity.findFragment(StoryDetailFragment.class);
        assertNotNull(detail);
        return detail;
    }

    @Test
    public void searchListsMatchesOpensDetailAndKeepsListWhenCleared() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = search(activity, "小兔子", 2);
        find(activity, "小兔子乖乖");
        find(activity, "小兔子拔萝卜");

        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("", false);
        // Clearing the query must keep the last two results rather than empty the list.
        idle();
        assertEquals(2, list.getAdapter().getItemCount());

        // Child 1 is the second result; its detail must show the radish story's title and summary
        // and no play bar.
        list.getChildAt(1).performClick();
        idle();
        View detail = activity.findFragment(StoryDetailFragment.class).getView();
        find(detail.findViewById(R.id.topbar), "小兔子拔萝卜");
        assertEquals("小兔子一个人拔不动大萝卜，朋友们都来帮忙。", text(detail, R.id.tv_summary));
        assertEquals(View.GONE, detail.findViewById(R.id.play_layout).getVisibility());
    }

    @Test
    public void searchWithoutServerShowsFailureTip() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, "搜索故事");
        // The default factory is swapped for one that trusts an empty key store, so HTTPS
        // connections using the default factory fail the handshake; the finally block restores it
        // for later tests.
        SSLSocketFactory original = HttpsURLConnection.getDefaultSSLSocketFactory();
        KeyStore empty = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) creates an empty store, so the trust managers built from it accept no
        // certificate.
        empty.load(null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(empty);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        try {
            ((SearchView) activity.findViewById(R.id.search_view)).setQuery("小兔子", false);
            // The failure shows in a dialog, so the dialog's decor view is searched for the
            // load-failure text.
            waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加载数据失败") != null);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(original);
        }
    }

    @Test
    public void plainStoryShowsItsTextAndPlay() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View detail = openStory(activity, "乖乖").getView();
        assertEquals("兔妈妈出门，叮嘱小兔子们不要给陌生人开门。", text(detail, R.id.tv_summary));
        // A story without chapters shows its text and play bar in the detail itself.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.play_layout).getVisibility());
        find(activity, "小兔子乖乖");
    }

    @Test
    public void chaptersFollowCatalogAndStayInRange() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View detail = openStory(activity, "西游").getView();
        // A chaptered story hides both in the detail; they show on the chapter page instead.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.play_layout).getVisibility());
        click(activity, "西游记：第3章");

        View section = activity.findFragment(SectionFragment.class).getView();
        waitFor(() -> text(section, R.id.tv_content).contains("白骨精"));
        find(activity, "西游记：第3章");
        assertEquals(View.VISIBLE, section.findViewById(R.id.play_layout).getVisibility());
        // At chapter 3, "下一章" must leave the title unchanged, so chapter 3 is the last chapter
        // served.
        click(activity, "下一章");
        find(activity, "西游记：第3章");

        click(activity, "上一章");
        waitFor(() -> text(section, R.id.tv_content).contains("弼马温"));
        find(activity, "西游记：第2章");
        // Chapter 2 has no play bar while chapters 1 and 3 have one, so the bar follows each
        // chapter rather than the story.
        assertEquals(View.GONE, section.findViewById(R.id.play_layout).getVisibility());

        click(activity, "目录");
        click(activity, "第1章");
        waitFor(() -> text(section, R.id.tv_content).contains("石猴"));
        find(activity, "西游记：第1章");
        assertEquals(View.VISIBLE, section.findViewById(R.id.play_layout).getVisibility());
        // At chapter 1, "上一章" keeps the title, while "下一章" then moves to chapter 2.
        click(activity, "上一章");
        find(activity, "西游记：第1章");
        click(activity, "下一章");
        waitFor(() -> text(section, R.id.tv_content).contains("弼马温"));
        find(activity, "西游记：第2章");
    }

    @Test
    public void chapterAnswerForAClosedScreenIsDropped() {
        // The controller is kept so the activity can be destroyed while a request is in flight.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        openStory(controller.get(), "西游");
        ((View) find(controller.get(), "西游记：第1章").getParent()).performClick();
        // Only the main looper is idled, so the chapter page opens while its content is still
        // empty.
        shadowOf(Looper.getMainLooper()).idle();
        View section = controller.get().findFragment(SectionFragment.class).getView();
        assertEquals("", text(section, R.id.tv_content));
        // The activity is destroyed before the answer arrives; settle lets the answer come in, and
        // the test passes only if it is dropped without error.
        controller.pause().stop().destroy();
        settle();
    }
}
