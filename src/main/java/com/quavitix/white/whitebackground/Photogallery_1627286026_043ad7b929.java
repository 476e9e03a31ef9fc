/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo, share it,
 * or set it as wallpaper. onCreate sizes square columns from the display and builds a
 * PhotoAdapter. Its ThumbnailHolders report taps to onPhotoClicked and build a long-press menu
 * whose item ids carry the adapter position. onContextItemSelected routes that menu: sharing sends
 * a content URI for the asset, while the wallpaper action first needs storage write permission and
 * saves the position in pendingMenuItemId so onRequestPermissionsResult can resume.
 * applyAsWallpaper either writes the asset straight to WallpaperManager or hands off to
 * setAsPicture, which copies the asset to the public pictures folder, registers it in MediaStore
 * and offers an ATTACH_DATA chooser; wallpaperPending is set before a direct write so
 * WallpaperChangeReceiver can confirm it with a toast.
 */
package com.quavitix.white.whitebackground;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Acts as its own PhotoActionListener, so thumbnail taps come back to onPhotoClicked in this
 * class.
 */
public class Photogallery_1627286026_043ad7b929 extends AndromoActivity implements PhotoActionListener {

    /**
     * Static and set to true here, so the share entry is added to the thumbnail context menu and
     * handled as group 3.
     */
    private static boolean canShare = true;
    /**
     * Read once when the class loads; when false, no wallpaper menu entry is added and
     * applyAsWallpaper and setAsPicture return without acting.
     */
    private static boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    /**
     * Registered in onCreate and unregistered in onDestroy, so it hears wallpaper changes for the
     * activity's whole lifetime.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Thumbnail edge length in pixels, computed in onCreate and passed to the adapter.
     */
    private int columnWidth = 0;
    PhotoAdapter adapter;
    /**
     * -1 means not yet read; onCreate fills it from PhotoIndexProvider.
     */
    int cachedIndex = -1;
    /**
     * 0 picks a vertical list, 1 a grid with spanCount columns and spacing; any other value falls
     * back to the list.
     */
    private int layoutType = 1;
    protected RecyclerView.LayoutManager layoutManager;
    private int pendingIndex = -1;
    /**
     * Adapter position of the photo chosen for wallpaper, kept across the permission request so
     * onRequestPermissionsResult can resume with it.
     */
    private int pendingMenuItemId;
    /**
     * Request code used by the rationale dialog's permission request; set to 2 before the dialog
     * is shown.
     */
    int pendingRequestCode;
    protected RecyclerView recyclerView;
    private int spanCount = 0;
    /**
     * Set just before a direct WallpaperManager write and cleared by the receiver or on failure,
     * so the success toast follows this activity's own writes.
     */
    private boolean wallpaperPending = false;

    // Confirms a wallpaper change that this activity started
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A change that arrives while the flag is false, such as one from another app, shows
            // nothing; clearing it keeps later changes silent.
            if (Photogallery_1627286026_043ad7b929.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1627286026_043ad7b929.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Binds the names in the photo index files array to square thumbnails loaded through the
     * shared ImageLoader instance.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        String[] photoFiles;
        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;
        private PhotoActionListener listener;
        private int thumbnailSize;
        Resources resources;
        /**
         * Each entry is a file name relative to the gallery_0 asset folder, and the array length
         * is the item count.
         */
        int photoFilesArrayId = R.array.Photogallery_1627286026_043ad7b929_photo_index_files;

        /**
         * Holds one square thumbnail and turns a tap or long press into work for the listener,
         * using the holder's current adapter position.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private PhotoActionListener listener;
            ImageView thumbnail = null;

            public ThumbnailHolder(View view, int size, PhotoActionListener photoActionListener) {
                super(view);
                this.listener = photoActionListener;
                view.setOnClickListener(this);
                // With both actions off no context menu listener is set, so a long press opens no
                // menu.
                if (Photogallery_1627286026_043ad7b929.canSetWallpaper || Photogallery_1627286026_043ad7b929.canShare) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces the image to size by size pixels, so each cell is a square of the
                    // column width computed in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.listener != null) {
                    // getAdapterPosition gives RecyclerView.NO_POSITION (-1) if the item was
                    // removed before the click is handled.
                    this.listener.onPhotoClicked(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                int adapterPosition = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Photogallery_1627286026_043ad7b929.canSetWallpaper) {
                    // The item id carries the adapter position and the group id the action, 1 for
                    // wallpaper and 3 for share; onContextItemSelected decodes both.
                    contextMenu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Photogallery_1627286026_043ad7b929.canShare) {
                    contextMenu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context, int thumbnailSize, PhotoActionListener photoActionListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            // The names are read once, when the adapter is built.
            this.photoFiles = this.resources.getStringArray(this.photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.listener = photoActionListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches the inflated row itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailHolder(view, this.thumbnailSize, this.listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) viewHolder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // For a name such as beach.jpg this gives
                // Photogallery_1627286026_043ad7b929/gallery_0/beach.jpg.
                String assetPath = "Photogallery_1627286026_043ad7b929/gallery_0/" + this.photoFiles[position];
                ImageTarget imageTarget = new ImageTarget(thumbnailHolder.thumbnail, assetPath);
                // The asset path goes into the view's tag before loading; when loadDrawable
                // returns a drawable at once it is shown and the tag cleared, otherwise the view
                // keeps the tag alongside imageTarget built with the same path.
                thumbnailHolder.thumbnail.setTag(assetPath);
                BitmapDrawable drawable = this.imageLoader.loadDrawable(assetPath, imageTarget);
                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1627286026_043ad7b929_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the unregister call in onDestroy; without the pairing the toast would be
        // missed or the receiver leaked.
        registerReceiver(this.wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        if (this.cachedIndex == -1) {
            this.cachedIndex = PhotoIndexProvider.getIndex(this);
        }
        setToolbarTitle(R.string.Photogallery_1627286026_043ad7b929_activity_title);
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService("window");
            Display defaultDisplay = windowManager.getDefaultDisplay();
            // Square thumbnails sized so that whole columns fill the display width
            this.columnWidth = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            // Rounds the column count up: on a 1000 by 1500 display columnWidth starts at min(333,
            // 500) = 333, 1000 / 333 = 3, and since 3 is less than 3.003 the count becomes 4.
            this.spanCount = defaultDisplay.getWidth() / this.columnWidth;
            if (this.spanCount < ((double) defaultDisplay.getWidth()) / this.columnWidth) {
                this.spanCount++;
            }
            // Resizes columns so spanCount of them share the width: 1000 / 4 = 250 in that
            // example, while 1080 by 1920 gives 3 columns of 360.
            this.columnWidth = defaultDisplay.getWidth() / this.spanCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter gets the final column width as thumbnail size and this activity as the
            // listener for taps.
            this.adapter = new PhotoAdapter(this, this.columnWidth, this);
            if (this.layoutType == 1) {
                // Spacing is added only in grid mode; the list layout gets none.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // The ad is requested whether or not the recycler was found.
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the ad again into the same contentAdLayout container used in onCreate.
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Item ids hold adapter positions; NO_POSITION (-1) means the row is gone, so the event
        // goes to the superclass.
        if (itemId != RecyclerView.NO_POSITION) {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (!canSetWallpaper) {
                        break;
                    }
                    // Request code and position are stored before any branch so the dialog
                    // callback and onRequestPermissionsResult can pick them up.
                    this.pendingRequestCode = 2;
                    this.pendingMenuItemId = itemId;
                    // With write permission already granted the wallpaper is applied at once,
                    // without a dialog.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        applyAsWallpaper(this.pendingMenuItemId);
                        break;
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        // One listener serves both buttons; only OK requests the permission, so
                        // Cancel leaves the wallpaper unset.
                        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1627286026_043ad7b929.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Photogallery_1627286026_043ad7b929.this.pendingRequestCode);
                                }
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, dialogListener).setNegativeButton(android.R.string.cancel, dialogListener).create().show();
                        break;
                    } else {
                        // Without a rationale the system prompt opens directly, and its result
                        // arrives in onRequestPermissionsResult with code 2.
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                        break;
                    }
                case 2:
                    break;
                case 3:
                    if (canShare) {
                        Intent shareIntent;
                        if (canShare) {
                            Intent sendIntent = new Intent("android.intent.action.SEND");
                            sendIntent.setType("image/jpeg");
                            // The share URI is the same asset path used for wallpapers, appended
                            // to the FileAssetProvider authority.
                            String photoPath = getPhotoPath(itemId);
                            // An empty entry in the photo files array yields no share intent, and
                            // the event is still consumed.
                            if (photoPath != "") {
                                sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.quavitix.white.whitebackground.provider.FileAssetProvider/".concat(String.valueOf(photoPath))));
                                // Wrapped in a chooser titled share_using so the user picks the
                                // receiving app.
                                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        } else {
                            shareIntent = null;
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                            break;
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
            }
            // Groups 1, 2 and 3 return true whether or not any action ran, so the superclass never
            // sees them.
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 belongs to the wallpaper flow; other codes go to the superclass.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            applyAsWallpaper(this.pendingMenuItemId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    private String getPhotoPath(int index) {
        // Reads the photo files array, not the index files array the adapter uses, so a grid
        // position maps to the right photo when both arrays list photos in the same order.
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1627286026_043ad7b929_photo_files);
        // An empty entry gives the empty string, which each caller checks before touching assets;
        // an index past the array end throws ArrayIndexOutOfBoundsException.
        return !"".equals(photoFiles[index]) ? "Photogallery_1627286026_043ad7b929/gallery_0/" + photoFiles[index] : "";
    }

    private void applyAsWallpaper(int index) {
        if (canSetWallpaper) {
            String photoPath;
            // On Gingerbread and later, or when WallpaperHelper.shouldUseChooser() is true, the
            // work passes to setAsPicture and the direct write below is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.shouldUseChooser()) {
                setAsPicture(index);
                return;
            }
            photoPath = getPhotoPath(index);
            if (photoPath != "") {
                try {
                    // Set before the write so the broadcast that follows setStream finds it true
                    // and shows the success toast.
                    this.wallpaperPending = true;
                    InputStream stream = getResources().getAssets().open(photoPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(stream);
                    } finally {
                        // Closed in finally so the asset stream is released even when setStream
                        // throws.
                        stream.close();
                    }
                    getActivityTitleForAnalytics();
                    Analytics.logEvent("Photo", "Set as wallpaper", photoPath);
                } catch (IOException e) {
                    // A failed open or write clears the flag so a later unrelated wallpaper change
                    // shows no toast.
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void setAsPicture(int index) {
        if (canSetWallpaper) {
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                // canSetWallpaper is true on this path, so the copy is named wallpaper with the
                // asset's extension.
                Uri wallpaperUri = buildWallpaperUri(index, canSetWallpaper);
                // Turns the copied file's path into a MediaStore content URI; a null result, when
                // the file is neither indexed nor present, ends the method without a message.
                Uri mediaUri = findOrInsertMediaUri(this, new File(wallpaperUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Lets the chosen app open the media URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    // Logged before the chooser opens, so the event is recorded even if
                    // startActivity then fails.
                    Analytics.logEvent("Photo", "Set picture as", photoPath);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // If WallpaperHelper allows it, the user is prompted for an app instead of
                        // falling back to a direct write.
                        if (WallpaperHelper.canPromptForApp()) {
                            WallpaperHelper.promptForApp(this);
                        } else {
                            // No "set as" handler: set the wallpaper directly
                            try {
                                if (photoPath != "") {
                                    // Same flag handling as in applyAsWallpaper: set before the
                                    // write, cleared if it fails.
                                    this.wallpaperPending = true;
                                    InputStream stream = getResources().getAssets().open(photoPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(stream);
                                    } finally {
                                        stream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                    Analytics.logEvent("Photo", "Set as wallpaper", photoPath);
                                }
                            } catch (IOException e2) {
                                this.wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException e3) {
                            }
                        }
                    }
                }
            }
        }
    }

    private static Uri findOrInsertMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        // Looks for an existing image row whose _data column equals the file's absolute path,
        // asking only for its _id.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            // A match with id 42, for instance, becomes the images collection URI with /42
            // appended.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        // The cursor is closed on both paths, also when it exists but holds no rows.
        if (cursor != null) {
            cursor.close();
        }
        // With no row, a new one holding only the path is inserted; a missing file gives null, and
        // insert itself may also return null.
        if (file.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return null;
    }

    // Copies the photo asset into the public pictures folder and returns its file URI
    private Uri buildWallpaperUri(int index, boolean asWallpaper) {
        String photoPath = getPhotoPath(index);
        File file = null;
        if (photoPath != "") {
            // The asset path is parsed as a URI only to take its last path segment, the file name.
            Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                // The extension starts at the last dot, so photo.large.jpg gives .jpg.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // For wallpapers the base name becomes wallpaper in both branches, keeping the
                // asset's extension when there is a name; otherwise the asset's own name is kept.
                if (asWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File folder;
                // Froyo and later use the platform's public Pictures directory; both branches end
                // in a White Background subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "White Background");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "White Background");
                }
                if (!folder.exists()) {
                    // mkdirs also creates any missing parent folders.
                    folder.mkdirs();
                }
                String absolutePath = folder.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = nextAvailablePath(absolutePath, fileName, extension);
                }
                Uri fileUri;
                if (absolutePath != null) {
                    fileUri = Uri.parse(absolutePath);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }
                if (file != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package; a
                        // compressed one throws here and lands in the catch.
                        copyAsset(getResources().getAssets().openFd(photoPath), file);
                        // The media scanner broadcast lets the copy show up in gallery apps and
                        // the media database.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The partial copy is deleted, but the file URI is still returned to the
                        // caller.
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    // Appends a counter to the name until no file with that name exists
    private static String nextAvailablePath(String folder, String name, String extension) {
        // For name wallpaper and extension .jpg, with wallpaper.jpg and wallpaper1.jpg present,
        // the loop tries wallpaper1.jpg, then returns the path ending in wallpaper2.jpg.
        int i = 0;
        File file = new File(folder, name + extension);
        String fileName = name + extension;
        while (file.exists()) {
            i++;
            fileName = name + i + extension;
            file = new File(folder, fileName);
        }
        // The result is a file URI string, not a bare path, which buildWallpaperUri parses back
        // with Uri.parse.
        return "file://" + folder + File.separator + fileName;
    }

    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Copies in 8 KB chunks until read returns -1, writing only the bytes actually read
            // each time.
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Logged and rethrown, so buildWallpaperUri deletes the partial file and shows its
            // toast.
            throw e;
        } finally {
            // Streams are closed even after a failed copy; closing the output flushes its buffer,
            // so a close error is rethrown as a failed copy too.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    @Override
    public final void onPhotoClicked(int position) {
        try {
            // The detail screen is looked up by name at run time; if that class is absent the
            // exception is ignored and the tap does nothing.
            Class contentClass = Class.forName("com.quavitix.white.whitebackground.Photogallery_1627286026_043ad7b929_Content");
            Intent intent = new Intent(this, contentClass);
            // CLEAR_TOP makes an instance already in the task come to the front, closing the
            // activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The tapped adapter position travels as index_position for the detail screen to read.
            intent.putExtra("index_position", position);
            Navigator.open(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }
}
