package com.dralatix.conference.gallery.view.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dralatix.conference.gallery.QPGalleryComponent;
import com.dralatix.core.database.QPDatabaseManagerImpl;
import com.dralatix.quickstart.configuration.TestEvents;
import com.dralatix.servicenow.events2015.R;
import com.squareup.picasso.Picasso;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gallery jobs: pager, thumbnails, share and upload against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {
    static final String SERVER_URL = "http://127.0.0.1:8089/";
    static final String PHOTO_URL = SERVER_URL + "photo1.png";
    /**
     * Vector's methods are synchronized, so adds from the loader and reads from the test do not
     * corrupt the list.
     */
    static final List<String> LOADED = new Vector<>();
    static File folder;
    static Process server;
    Context context = RuntimeEnvironment.getApplication();
    QPGalleryComponent galleryComponent;

    @Before
    public void setUp() throws Exception {
        galleryComponent = (QPGalleryComponent) TestEvents.fresh().getQPComponentsByName().get("Gallery");
        // The server and its folder are created once and reused by later tests; stopServer ends
        // the process after the class.
        if (server == null) {
            folder = Files.createTempDirectory("gallery").toFile();
            server = TestEvents.startServer(folder);
        }
        // Picasso accepts a singleton only once per process and throws IllegalStateException after
        // that. The catch keeps the first recording instance, which still writes to the same
        // static LOADED list.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context).requestTransformer(request -> {
                LOADED.add(request.uri.toString());
                return request;
            }).build());
        } catch (IllegalStateException alreadySet) {
        }
        // Cleared for each test so that only this test's loads are checked.
        LOADED.clear();
        SQLiteDatabase db = QPDatabaseManagerImpl.getInstance(context)
                .getQPDatabase(galleryComponent.getPhotoDAO().getDbContext(), "ConferenceDB");
        // Three active galleries, G1 to G3, in sort order. G3 gets no photos and serves as the
        // empty case.
        db.execSQL("INSERT INTO Galleries(objectId,galleryId,qmActive,sortOrder) VALUES(?,?,?,?),(?,?,?,?),(?,?,?,?)",
                new Object[] {"g1", "G1", 1, 1, "g2", "G2", 1, 2, "g3", "G3", 1, 3});
        // p1 has both sizes, p2 has only a medium URL, and p3 has only a large URL without an
        // image extension. These differences decide which URL each page loads.
        db.execSQL("INSERT INTO Photos(objectId,galleryId,largeImageUrl,mediumImageUrl,comment,qmActive,sortOrder)"
                + " VALUES(?,?,?,?,?,?,?),(?,?,?,?,?,?,?),(?,?,?,?,?,?,?)",
                new Object[] {"p1", "G1", PHOTO_URL, SERVER_URL + "m1.png", "Hall", 1, 1,
                    "p2", "G1", null, SERVER_URL + "m2.png", "Stage", 1, 2,
                    "p3", "G2", SERVER_URL + "dralatix/p3", null, "Lobby", 1, 3});
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.destroyForcibly().waitFor();
    }

    GalleryDetailsFragmentActivity open(Intent intent) {
        return Robolectric.buildActivity(GalleryDetailsFragmentActivity.class, intent).setup().get();
    }

    /**
     * In these tests ID 1 opens G1's two photos, 2 opens G2, and 3 opens the empty G3. The intent
     * without an ID shows all three photos.
     */
    GalleryDetailsFragmentActivity open(long galleryId) {
        return open(galleryComponent.getMainViewIntent(context).putExtra("ID", galleryId));
    }

    void toggleBar(GalleryDetailsFragmentActivity activity, View page, boolean showing) {
        page.performClick();
        // Advances the main looper by one second so that delayed work from the click runs before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(showing, activity.getSupportActionBar().isShowing());
    }

    @Test
    public void pagerShowsOneGalleryOrAllPhotosOrTheEmptyView() {
        GalleryDetailsFragmentActivity activity = open(1);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // G1 has two photos, so the title reads "1 / 2": the position plus one, over the count.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1 / 2", activity.getTitle().toString());
        // p1 loads its large URL and p2 falls back to its medium one, so both pages' images are
        // requested.
        assertEquals(new HashSet<>(Arrays.asList(PHOTO_URL, SERVER_URL + "m2.png")), new HashSet<>(LOADED));
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        assertEquals("Hall", ((TextView) page.findViewById(R.id.photoCaptionTextView)).getText().toString());
        // The first tap hides the action bar and the second shows it again.
        toggleBar(activity, page, false);
        toggleBar(activity, page, true);
        pager.setCurrentItem(1, false);
        assertEquals("2 / 2", activity.getTitle().toString());
        assertTrue(activity.getMenuItemIsVisible(R.id.gallery) && activity.getMenuItemIsVisible(R.id.photo_share));

        activity = open(galleryComponent.getMainViewIntent(context));
        pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        // p3's large URL is requested with /large appended.
        assertTrue(LOADED.contains(SERVER_URL + "dralatix/p3/large"));

        activity = open(3);
        // G3 has no photos. The pager is hidden, the empty view is shown, the title is the plain
        // "Gallery", and both menu items are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.pager).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyDetailsView).getVisibility());
        assertEquals(activity.getString(R.string.LABEL_EMPTY_GALLERY_MESSAGE),
                ((TextView) activity.findViewById(R.id.subtitle_textView)).getText().toString());
        assertEquals("Gallery", activity.getTitle().toString());
        assertFalse(activity.getMenuItemIsVisible(R.id.gallery) || activity.getMenuItemIsVisible(R.id.photo_share));
    }

    @Test
    public void thumbnailPickMovesThePagerAndBackDoesNot() {
        GalleryDetailsFragmentActivity activity = open(1);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Runs two rounds. In move 1 the second thumbnail is picked and the pager must go to item
        // 1. In move 0 back is pressed, and the pager must stay at 1 from the round before.
        for (int move = 1; move >= 0; move--) {
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.gallery));
            Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(ThumbnailsActivity.class.getName(), intent.getComponent().getClassName());
            ThumbnailsActivity thumbnails = Robolectric.buildActivity(ThumbnailsActivity.class, intent).setup().get();
            GridView grid = (GridView) thumbnails.findViewById(R.id.myGrid);
            assertEquals(2, grid.getAdapter().getCount());
            assertEquals(2, grid.getAdapter().getItemId(1));
            if (move == 1) {
                grid.getAdapter().getView(1, null, grid).performClick();
            } else {
                thumbnails.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            assertTrue(thumbnails.isFinishing());
            // The thumbnails' result code and data are passed back to the details activity by
            // hand, and the looper is idled so the pager's update runs.
            shadowOf(activity).receiveResult(intent, shadowOf(thumbnails).getResultCode(), shadowOf(thumbnails).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pager.getCurrentItem());
        }
        ActivityController<ThumbnailsActivity> controller = Robolectric.buildActivity(ThumbnailsActivity.class,
                galleryComponent.getGalleryThumbnailIntent(context)).setup();
        Cursor first = ((CursorAdapter) ((GridView) controller.get().findViewById(R.id.myGrid)).getAdapter()).getCursor();
        // Restarting must close the old grid cursor and set a fresh one, and destroy must close
        // the current one.
        controller.pause().stop().restart().resume();
        Cursor second = ((CursorAdapter) ((GridView) controller.get().findViewById(R.id.myGrid)).getAdapter()).getCursor();
        assertTrue(first.isClosed() && !second.isClosed());
        controller.pause().stop().destroy();
        assertTrue(second.isClosed());
    }

    @Test
    public void shareOffersTheShownPhoto() throws Exception {
        GalleryDetailsFragmentActivity activity = open(1);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.photo_share));
        TestEvents.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared file must sit under external storage and hold exactly the bytes of photo1.png
        // as the server has them.
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(file.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/photo1.png").toPath()), Files.readAllBytes(file.toPath()));

        // the medium-only photo and a large one that the server lacks
        for (long galleryId : new long[] {1, 2}) {
            GalleryDetailsFragmentActivity failing = open(galleryId);
            ((ViewPager) failing.findViewById(R.id.pager)).setCurrentItem((int) (2 - galleryId), false);
            failing.onOptionsItemSelected(new RoboMenuItem(R.id.photo_share));
            // A failed share must end with the latest dialog closed and no chooser started.
            TestEvents.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(failing).getNextStartedActivity());
        }
    }

    @Test
    public void uploadSendsThePickedImageToTheServer() throws Exception {
        GalleryDetailsFragmentActivity activity = open(1);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.photo_upload));
        // Upload asks for any image through ACTION_GET_CONTENT, started for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri uri = Uri.parse("content://media/external/images/picked.png");
        byte[] bytes = {1, 2, 3, 4, 5};
        // Registers the five bytes as the content behind the picked URI, so the upload reads them
        // through the content resolver.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        TestEvents.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.LABEL_PHOTO_UPLOADED), ShadowToast.getTextOfLatestToast());
        // The server is expected to store the upload under the picked file name, picked.png, in
        // the folder it was started with.
        assertArrayEquals(bytes, Files.readAllBytes(new File(folder, "picked.png").toPath()));
    }
}
