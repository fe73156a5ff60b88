/*
 * Robolectric tests of the album, opened from the splash screen. One test fills the pictures
 * folder with 25 cards, modified one second apart, and scrolls until all of them are listed. It
 * checks that they come newest first and that no page is asked for twice. The other test checks
 * that an empty folder gives an empty grid.
 */
package com.jk.halloween.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.xinlan.imageeditlibrary.editimage.gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The same app-specific folder that the editor saves into and the album lists.
     */
    private final File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

    @Before
    public void setUpPicasso() {
        // Picasso takes its context from this provider, so it must be set up before the album's
        // adapter loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Opens the album from the splash screen's Album button. */
    private gallery openAlbum() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btnAlbum).performClick();
        return Robolectric.buildActivity(gallery.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pagesBringTheSavedCardsNewestFirstWithNoPageAskedTwice() throws Exception {
        List<String> newestFirst = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            File card = new File(pictures, "card_" + i + ".png");
            Files.copy(Paths.get("stubs/server/cards/pumpkin.png"), card.toPath());
            // Each card is one second newer than the one before it, so card_24 is the newest.
            // Inserting each URI at the front builds the list in newest-first order.
            card.setLastModified(1_000_000_000_000L + i * 1000L);
            newestFirst.add(0, Uri.fromFile(card).toString());
        }
        gallery album = openAlbum();
        RecyclerView grid = album.findViewById(R.id.galleryList);
        EndlessGridAdapter adapter = (EndlessGridAdapter) grid.getAdapter();
        // The first page brings ten cards, and layout may already have asked for more. So the test
        // only checks the bounds and that the shown items are a prefix of the expected order.
        assertTrue(adapter.items.size() >= 10 && adapter.items.size() < 25);
        assertEquals(newestFirst.subList(0, adapter.items.size()), adapter.items);

        List<Integer> askedAt = new ArrayList<>();
        // Records the item count at each request. Two requests at the same count would mean the
        // same page was asked for twice.
        adapter.setLoadMoreListener(() -> {
            askedAt.add(adapter.items.size());
            album.onLoadMore();
        });
        // Two scrolls before the asked-for page is in: the second must not ask again.
        for (int scrolls = 0; scrolls < 10 && adapter.items.size() < 25; scrolls++) {
            // The second, smaller scroll comes before the posted page has been added. That is
            // where a second request would happen.
            grid.scrollBy(0, 500);
            grid.scrollBy(0, 100);
            // Lets the posted page additions run before the next round of scrolling.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(newestFirst, adapter.items);
        // A set that is smaller than the list would mean a repeated request count.
        assertEquals(new HashSet<>(askedAt).size(), askedAt.size());
    }

    @Test
    public void anEmptyAlbumShowsAnEmptyGrid() {
        RecyclerView grid = openAlbum().findViewById(R.id.galleryList);
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
