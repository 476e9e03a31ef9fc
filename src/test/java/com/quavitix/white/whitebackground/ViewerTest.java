/*
 * Drives the photo viewer activity under Robolectric, opened at position 2, and checks what it
 * shows and does. The pager starts on that page with its title and visible caption. The captions
 * menu item hides the caption panel on the built pages, and that choice outlives recreation. Share
 * sends a file provider content URI whose bytes equal the asset's. A share whose copy cannot be
 * written starts nothing. Image loading is reset before and after each test so one test's Glide
 * state cannot leak into the next.
 */
package com.quavitix.white.whitebackground;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * Kept as a controller rather than just the activity so a test can call recreate and then
     * fetch the new instance with get.
     */
    private ActivityController<Photogallery_1627286026_043ad7b929_Content> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetImageLoading();
        // index_position picks the starting page; the assertions below expect page 2 to be the
        // Coral photo.
        Intent intent = new Intent().putExtra("index_position", 2);
        controller = Robolectric.buildActivity(Photogallery_1627286026_043ad7b929_Content.class, intent).setup();
        // Idling runs the work the pager posts while creating its pages, so the fragments exist
        // before TestSupport.page looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetImageLoading();
    }

    @Test
    public void opensAtTheGivenPhotoWithItsTitleAndCaption() {
        Photogallery_1627286026_043ad7b929_Content activity = controller.get();
        assertEquals(2, activity.viewPager.getCurrentItem());
        View page = TestSupport.page(activity, 2);
        assertEquals("Coral", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A plain coral background", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // Positions 1 to 3 are the current page and its neighbours, the pages a ViewPager keeps
        // built with its default offscreen limit of one.
        for (int position = 1; position <= 3; position++) {
            assertEquals(View.GONE, TestSupport.page(controller.get(), position).findViewById(R.id.caption_panel).getVisibility());
        }

        // recreate rebuilds the activity through saved instance state, so the asserts that follow
        // pass only if the current page and the captions choice are restored.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        Photogallery_1627286026_043ad7b929_Content recreated = controller.get();
        assertEquals(2, recreated.viewPager.getCurrentItem());
        for (int position = 1; position <= 3; position++) {
            assertEquals(View.GONE, TestSupport.page(recreated, position).findViewById(R.id.caption_panel).getVisibility());
        }
    }

    @Test
    public void shareSendsAReadableCopyThroughTheFileProvider() throws Exception {
        Photogallery_1627286026_043ad7b929_Content activity = controller.get();
        shadowOf(activity).clickMenuItem(R.id.share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.quavitix.white.whitebackground.provider", uri.getAuthority());
        // This is the asset of position 2, the page the share acts on.
        byte[] photo = TestSupport.read(activity.getAssets().open("Photogallery_1627286026_043ad7b929/gallery_0/photo_2.jpg"));
        // Comparing every byte shows the URI serves a full copy of the asset, not just a
        // well-formed address.
        assertArrayEquals(photo, TestSupport.read(activity.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void shareThatCannotCopyThePhotoStartsNothing() throws Exception {
        Photogallery_1627286026_043ad7b929_Content activity = controller.get();
        File filesDir = activity.getFilesDir();
        // Children are deleted first because File.delete refuses a non-empty directory. A nested
        // non-empty folder would make the assert below fail.
        for (File file : filesDir.listFiles()) {
            file.delete();
        }
        // Once the directory is gone, a plain file takes its name, so writing the share copy under
        // it fails.
        assertTrue(filesDir.delete());
        assertTrue(filesDir.createNewFile());

        shadowOf(activity).clickMenuItem(R.id.share);
        // A failed copy must leave no chooser or other activity started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
