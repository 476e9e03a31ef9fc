/*
 * Robolectric tests for the Photogallery_1627286026_043ad7b929 screen: grid sizing and thumbnail
 * loading, the click that opens the viewer, and the rule that a late bitmap for a recycled view
 * only fills the cache. Each test starts from reset image loading and idles the main looper after
 * setup, so queued layout and load work has run before the recycler is read.
 */
package com.quavitix.white.whitebackground;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private Photogallery_1627286026_043ad7b929 activity;
    private RecyclerView recycler;

    @Before
    public void setUp() throws Exception {
        // Called here and again in tearDown, so each test starts and ends with the same
        // image-loading state.
        TestSupport.resetImageLoading();
        activity = Robolectric.setupActivity(Photogallery_1627286026_043ad7b929.class);
        // Idling runs the posted layout and load work; without it the recycler may have no
        // children yet.
        shadowOf(Looper.getMainLooper()).idle();
        recycler = activity.findViewById(R.id.recycler);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetImageLoading();
    }

    @Test
    public void gridShowsSquareThumbnailsLoadedThroughGlide() throws Exception {
        // A 320x470 display: columns of min(320/3, 470/3) = 106 fit 3.02 times, rounded up to 4
        // columns of 320/4 = 80.
        GridLayoutManager layoutManager = (GridLayoutManager) recycler.getLayoutManager();
        assertEquals(4, layoutManager.getSpanCount());
        assertEquals(4, recycler.getChildCount());
        ImageView thumbnail = recycler.getChildAt(0).findViewById(R.id.thumbnail);
        assertEquals(80, thumbnail.getLayoutParams().width);
        assertEquals(80, thumbnail.getLayoutParams().height);

        Bitmap bitmap = TestSupport.awaitBitmap(thumbnail).getBitmap();
        // The bitmap stays at 360x640 rather than the 80px cell, because ImageTarget requests the
        // texture limits and not the view size.
        assertEquals(360, bitmap.getWidth());
        assertEquals(640, bitmap.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        // A null tag shows that ImageTarget delivered to this view and cleared the tag.
        assertNull(thumbnail.getTag());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerAtThatPhoto() {
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Photogallery_1627286026_043ad7b929_Content.class.getName(), started.getComponent().getClassName());
        // The extra carries the clicked position; -1 is only this test's default for a missing
        // extra.
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void bitmapArrivingForARecycledViewIsOnlyCached() {
        String path = "Photogallery_1627286026_043ad7b929/gallery_0/photo_1.jpg";
        ImageView view = new ImageView(activity);
        ImageTarget target = new ImageTarget(view, path);
        // With the tag naming photo_3, the view is no longer waiting for photo_1 when that bitmap
        // arrives.
        view.setTag("Photogallery_1627286026_043ad7b929/gallery_0/photo_3.jpg");

        target.onResourceReady(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);

        // The view is left untouched: it has no drawable, and its tag still names the other photo.
        assertNull(view.getDrawable());
        assertEquals("Photogallery_1627286026_043ad7b929/gallery_0/photo_3.jpg", view.getTag());
        // A cache hit returns at once without starting Glide, so a non-null result proves that
        // onResourceReady stored the drawable.
        BitmapDrawable cached = ImageLoader.getInstance(RuntimeEnvironment.getApplication()).loadDrawable(path, target);
        assertNotNull(cached);
        // Getting the singleton through the activity yields the same drawable, since getInstance
        // ignores the context after its first call.
        assertSame(cached, ImageLoader.getInstance(activity).loadDrawable(path, target));
    }
}
