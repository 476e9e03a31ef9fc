/*
 * Checks the gallery's long-press actions and the asset provider they rely on. A fake media store
 * is registered under MediaStore.AUTHORITY before the gallery starts, so the wallpaper action's
 * lookups and inserts land in a plain list whose indexes serve as row ids. The tests then read
 * that list to see whether a row was reused or added. Sharing is checked end to end: the chooser
 * carries the provider URI, and querying or opening that URI yields the asset's name, size, type
 * and bytes. Wallpaper is checked with and without the storage permission, and also from the
 * viewer when no set-as app exists.
 */
package com.quavitix.white.whitebackground;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {
    /**
     * Asset path of grid entry 2. SHARED is this path under the FileAssetProvider authority, so
     * tests can match URIs and bytes for the same photo.
     */
    private static final String PHOTO = "Photogallery_1627286026_043ad7b929/gallery_0/photo_2.jpg";
    private static final Uri SHARED = Uri.parse("content://com.quavitix.white.whitebackground.provider.FileAssetProvider/" + PHOTO);

    private Application app;
    private LegacyMediaStore mediaStore;
    private Photogallery_1627286026_043ad7b929 gallery;

    /** The device's media store as an app targeting API 28 sees it: rows named by their file path. */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Row ids are indexes into this list, so the first path added is id 0. Duplicates are
         * kept, and indexOf then finds the first one.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the _ID column is offered, whatever projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
            // selectionArgs[0] is read as the file path, so a query without selection arguments
            // throws here. A known path yields one row holding its index; an unknown path yields
            // an empty cursor.
            if (paths.contains(selectionArgs[0])) {
                cursor.addRow(new Object[] {paths.indexOf(selectionArgs[0])});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The returned URI ends in the new index. For example, the second path added gives the
            // table URI followed by /1.
            return ContentUris.withAppendedId(uri, paths.size() - 1);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Nothing is ever removed or changed; returning 0 reports that no rows were affected.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetImageLoading();
        app = RuntimeEnvironment.getApplication();
        // Registered before the gallery starts so that every media store call the gallery makes
        // resolves to this fake.
        mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        gallery = Robolectric.setupActivity(Photogallery_1627286026_043ad7b929.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetImageLoading();
    }

    /** Long-presses grid entry 2 and picks the menu item at index (0 wallpaper, 1 share). */
    private void pickFromLongPressMenu(int index) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition returns null unless entry 2 is laid out, in which case
        // this line throws.
        ContextMenu menu = TestSupport.longPressMenu(recycler.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(2, menu.size());
        MenuItem item = menu.getItem(index);
        // The assert expects both items to carry id 2, the long-pressed adapter position.
        assertEquals(2, item.getItemId());
        // Called directly in place of the menu's own dispatch; true means the activity handled the
        // item.
        assertTrue(gallery.onContextItemSelected(item));
    }

    private File savedCopy(String name) {
        // Saved wallpaper copies are expected in a named subfolder of the public Pictures
        // directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "White Background/" + name);
    }

    @Test
    public void gridShareSendsTheAssetProviderUri() {
        // Index 1 is the share item.
        pickFromLongPressMenu(1);

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The grid's share passes the asset provider URI, whereas the viewer's share goes through
        // the file provider.
        assertEquals(SHARED, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void assetProviderServesNameSizeTypeAndBytes() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        byte[] photo = TestSupport.read(app.getAssets().open(PHOTO));

        // A null projection must still return the display name, size and MIME type.
        Cursor cursor = resolver.query(SHARED, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        // openAssetFileDescriptor reads through the provider, and the bytes must equal the asset
        // exactly.
        assertArrayEquals(photo, TestSupport.read(resolver.openAssetFileDescriptor(SHARED, "r").createInputStream()));

        Uri missing = Uri.parse("content://com.quavitix.white.whitebackground.provider.FileAssetProvider/none.jpg");
        try {
            // An unknown path must raise FileNotFoundException whose message is
            // unable_to_open_file formatted with the full URI.
            resolver.openAssetFileDescriptor(missing, "r");
            // Reached only if no exception was thrown.
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void wallpaperCopiesThePhotoAndOffersSetAs() throws Exception {
        // Granted up front so the action skips the permission request that
        // wallpaperWaitsForTheStoragePermission covers.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The media store already has a row for the first copy's path: it is reused.
        mediaStore.paths.add(savedCopy("wallpaper.jpg").getAbsolutePath());
        pickFromLongPressMenu(0);

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data URI ends in /0, the id of the pre-added path, which shows the existing row was
        // found by query.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/0", attach.getDataString());
        // Still one path, so nothing was inserted.
        assertEquals(1, mediaStore.paths.size());
        byte[] photo = TestSupport.read(app.getAssets().open(PHOTO));
        assertArrayEquals(photo, TestSupport.read(new FileInputStream(savedCopy("wallpaper.jpg"))));

        // A second copy takes the next free name and gets a new row.
        pickFromLongPressMenu(0);
        // Because wallpaper.jpg already exists, the next copy is named wallpaper1.jpg, and its
        // path goes in as index 1.
        assertEquals(savedCopy("wallpaper1.jpg").getAbsolutePath(), mediaStore.paths.get(1));
        Intent second = ((Intent) shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", second.getDataString());
    }

    @Test
    public void viewerWithNoSetAsAppSetsTheWallpaperDirectly() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, startActivity fails for intents nothing resolves, so the viewer
        // has no set-as app to hand off to and uses WallpaperManager itself.
        shadowOf(app).checkActivities(true);
        Photogallery_1627286026_043ad7b929_Content viewer = Robolectric.buildActivity(
                Photogallery_1627286026_043ad7b929_Content.class, new Intent().putExtra("index_position", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ContextMenu menu = TestSupport.longPressMenu(TestSupport.page(viewer, 2).findViewById(R.id.photo));
        // Item 0 is the wallpaper action here, as it is in the grid menu.
        assertTrue(viewer.onContextItemSelected(menu.getItem(0)));

        // A bitmap stored under FLAG_SYSTEM shows the viewer set the wallpaper directly.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(360, wallpaper.getWidth());
        // The success toast follows delivery of the wallpaper-changed broadcast, so the test sends
        // that broadcast and idles the looper.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperWaitsForTheStoragePermission() {
        pickFromLongPressMenu(0);
        // Without the permission, picking wallpaper requests it with request code 2 instead of
        // copying anything.
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // Robolectric records the permission request as a started activity. Consuming it here
        // means later getNextStartedActivity calls see only what follows.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(gallery).getNextStartedActivity().getAction());

        // A denial must start nothing and leave no copy on disk.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(savedCopy("wallpaper.jpg").exists());

        // A grant under the same request code resumes the action: the copy is written and the
        // chooser opens.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
        assertTrue(savedCopy("wallpaper.jpg").exists());
    }
}
