/*
 * Robolectric tests of the template list against a local TemplateServer. The server is started
 * before each test and stopped after it. The tests check that the three served templates are
 * listed and that the index and every card image are fetched. They also check that a tapped card
 * opens the editor on the full image URL and that Back removes it. Finally, they check that both a
 * 404 answer and an unreachable server show the failure toast.
 */
package com.jk.halloween.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private TemplateServer server;

    @Before
    public void startServer() throws Exception {
        server = new TemplateServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Also used by FrameonphotoTest. It waits for both three adapter items and three laid-out
     * child views, because a tap needs a child view to hit.
     */
    static RecyclerView showTemplates(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.templateList);
        TemplateServer.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        return list;
    }

    @Test
    public void listsTheServersTemplatesWithTheirImages() {
        RecyclerView list = showTemplates(Robolectric.buildActivity(MainActivity.class).setup().get());
        ImageListAdapter adapter = (ImageListAdapter) list.getAdapter();
        assertEquals(Arrays.asList("cards/pumpkin.png", "cards/ghost.png", "cards/moon.png"),
                Arrays.asList(adapter.getItem(0), adapter.getItem(1), adapter.getItem(2)));
        // Four requests: the index and three images that Picasso fetches. They are sorted because
        // the images arrive in no fixed order.
        TemplateServer.waitFor(() -> server.requests.size() == 4);
        assertEquals(Arrays.asList("/api/index.php", "/cards/ghost.png", "/cards/moon.png", "/cards/pumpkin.png"),
                server.requests.stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void aTappedCardOpensTheEditorOnItsImage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = showTemplates(activity);
        TemplateServer.tap(list, list.getChildAt(1));
        Fragment editor = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The editor's argument is the server URL followed by the template's relative path.
        assertEquals(server.url() + "cards/ghost.png", editor.requireArguments().getString("image_url"));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void aMissingOrFailingServerShowsTheToast() {
        String failed = RuntimeEnvironment.getApplication().getString(R.string.templates_failed);
        // Set before the activity is built, because onCreate reads the URL. The index request then
        // goes to /missing/api/index.php and gets an error status.
        TemplateServer.setServerUrl(server.url() + "missing/");
        MainActivity answered404 = Robolectric.buildActivity(MainActivity.class).setup().get();
        TemplateServer.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) answered404.findViewById(R.id.templateList)).getAdapter().getItemCount());

        // Cleared so that the second wait cannot be satisfied by the first toast.
        ShadowToast.reset();
        // The server is stopped, so the same URL now refuses connections and the fetch fails
        // through onFailure.
        server.stop();
        TemplateServer.setServerUrl(server.url());
        Robolectric.buildActivity(MainActivity.class).setup();
        TemplateServer.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // Confirms the first activity really asked the wrong path instead of failing before any
        // request was sent.
        assertTrue(server.requests.contains("/missing/api/index.php"));
    }
}
