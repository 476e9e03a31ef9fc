/*
 * Shows a swipeable pager of photos stored in the app's assets, one fragment per entry in a
 * resource array of file names, with titles and captions read from parallel arrays. One
 * captionsShown flag is shared by the pager callbacks, the options menu and saved state, and it is
 * pushed into each fragment as pages are created, scrolled or toggled. Sharing copies the current
 * asset into private app storage and sends it through a provider URI. Setting a wallpaper first
 * asks for storage write permission, then either copies the asset to the public Pictures folder
 * and offers an attach-data chooser, or streams the asset straight to the wallpaper manager. A
 * broadcast receiver is registered in onCreate and removed in onDestroy, and it shows a success
 * toast only when one of those direct writes is pending.
 */
package com.quavitix.white.whitebackground;

import android.Manifest;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1627286026_043ad7b929_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	PhotoViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	int pendingIndex = -1;
	/**
	 * When true, onCreate jumps to the page given by the "index_position" intent extra.
	 */
	private boolean restorePosition = true;
	/**
	 * Read once per instance; when false the wallpaper menu and context items are not added and
	 * setWallpaper does nothing.
	 */
	private boolean wallpaperSupported = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set just before a direct stream write to the wallpaper manager, and cleared on failure or by
	 * the receiver, so the success toast only follows this activity's own writes.
	 */
	private boolean wallpaperSetPending = false;
	private boolean captionsShown = captionsEnabled; // 캡션을 처음보이게 하려면 true.
	
	/**
	 * Static, so every instance of this activity uses the same checker.
	 */
	private static ParentChecker parentChecker = new ParentChecker();
	
	@Override
	protected boolean isParentReachable() {
		return Photogallery_1627286026_043ad7b929_Content.parentChecker.isReachable(this, "material");
	}
	
	private ImageLoader imageLoader = null;
	
	 @Override
	 protected int getDetailOverridesResId() {
		// Swaps the two unpinned detail styles for their pinned counterparts; any other style id
		// is returned unchanged.
		int res = super.getDetailOverridesResId();
		
		if (res == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			res = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (res == R.style.DetailOverrides_UnpinnedNoImage) {
			res = R.style.DetailOverrides_PinnedNoImage;
		}
		
		return res;
	 }
	 
	 @Override
	 public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	 }

	@Override
	protected String getActivityTitleForAnalytics(){
		return getString(R.string.Photogallery_1627286026_043ad7b929_activity_title);
	}

	@Override
	protected void setContentView()
	{
		  setContentView(R.layout.photo_main);
	}

	  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1627286026_043ad7b929_activity_title);
		 
		// A saved flag wins over the configured default; a bundle without the key gives true.
		if (savedInstanceState != null) {
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsShown = captionsEnabled;
		}

		// Fetched before the adapter exists, because getItem hands it to every fragment it
		// creates.
		imageLoader = ImageLoader.getInstance(this); 
		
		// Register our receiver for the wallpaper change notification
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
		// registered throws IllegalArgumentException, so the two must stay balanced.
		registerReceiver(wallpaperReceiver, filter);
		
		 	pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
			viewPager = findViewById(R.id.pager);
				
			// Converts 16dp to pixels for the current density; for example a density of 2.0 gives
			// a 32px gap between pages.
			int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
			viewPager.setPageMargin(pixels);
				
			viewPager.setAdapter(pagerAdapter);
			// Lets this activity receive page callbacks so captions stay in step with the shared
			// flag.
			viewPager.setOnPageChangeListener(this);
				
			if (restorePosition) {
				Bundle extras = getIntent().getExtras();
				int lastIndex = -1;
				if (extras != null) {
					lastIndex = extras.getInt("index_position", -1);
				}
					
				if (lastIndex != -1) {
					// Without the extra (-1) the pager stays on page 0; false jumps there without
					// a scroll animation.
					viewPager.setCurrentItem(lastIndex, false);
				}
			}		
			
			// ------ AD PLACEHOLDER ------
			AdHelper.loadAd(this, this.findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}
	
	 @Override
	 public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	 }
	 
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// (try to retrieve the ad...)
		// ------ AD PLACEHOLDER ------
		AdHelper.loadAd(this, this.findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	/**
	 * Returns null when sharing is off, the index has no photo, or the copy fails. The copy is
	 * named by the current time in milliseconds plus the original extension, so "gallery_0/a.png"
	 * becomes something like "<millis>.png" in the files directory.
	 */
	private Intent createShareIntent(int index) {
		if (shareEnabled) {	
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
				
		   String filePath = getPhotoPath(index);
						
		   if ((filePath != "")) {
			   String ext = filePath.substring(filePath.lastIndexOf("."));
			   String destFileName = System.currentTimeMillis() + ext;
			  
			   // Copy the asset into the app's files directory so it can be shared
			   File outFile = new File(this.getFilesDir(), destFileName);

			   InputStream in = null;
			   FileOutputStream output = null;
			   try {
				   in = getAssets().open(filePath);
				   byte[] buffer = new byte[1024];
				   int read;
				   output = new FileOutputStream(outFile);
				   // Writes only the bytes actually read on each pass, so a short final read does
				   // not append stale buffer data.
				   while((read = in.read(buffer, 0, buffer.length)) > 0){
					   output.write(buffer, 0, read);
				   }
				   output.close();
				   in.close();
					
				   // Turns the private file into a content URI under the "<package>.provider"
				   // authority; the read-grant flag lets the receiving app open it.
				   Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), this.getPackageName()+".provider", outFile); 
				   intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				   intent.putExtra(Intent.EXTRA_STREAM, uri);
				   return intent;
			   }
			   catch (Exception e) {
				   try {
					   if (in != null)
						   in.close();
					   if (output != null)
						   output.close();
				   } catch (IOException closeError) {
				   }
				   return null;
			   }
		   }
		}
		
		return null;
	}
	
	/**
	 * Wraps the send intent in a chooser titled with share_using; a null from the copy step passes
	 * through so callers skip startActivity.
	 */
	private Intent createShareChooser(int index) {
		if (shareEnabled) {
			Intent intent = createShareIntent(index);

			if (intent != null) {
				return Intent.createChooser(intent, getString(R.string.share_using));
			}
		}
		
		return null;
	}
	
	/**
	 * Builds the asset path for a page, for example index 0 with entry "a.jpg" gives the gallery_0
	 * folder path plus "a.jpg". Out-of-range indexes and blank entries give the empty string,
	 * which every caller treats as no photo.
	 */
	private String getPhotoPath(int index) {
		String res = "";
		
		String folderPath = "Photogallery_1627286026_043ad7b929/gallery_0/";
		
		Resources resources = getResources();		
		String[] photoPaths = resources.getStringArray(R.array.Photogallery_1627286026_043ad7b929_photo_files);
		if (index >= 0 && index < photoPaths.length && !"".equals(photoPaths[index])) {
			res = folderPath + photoPaths[index];
		}
		
		return res;
	}
		
	
	/**
	 * Goes through the adapter's instantiateItem so the fragment is also recorded in fragmentRefs;
	 * the bounds check drops positions such as count when position+1 runs past the last page.
	 */
	private void applyCaptionState(int index, boolean shouldShow, boolean animate) {
		if ((index >= 0) && (index < pagerAdapter.getCount())) {
			PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
			if (frag != null) {
				frag.setCaptionsVisible(shouldShow, animate);
			}
		}
	}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a drag, position is the page on the left and position+1 the one coming in, so
		// both carry the current caption state before they show; on the last page position+1 fails
		// the bounds check.
		applyCaptionState(position, captionsShown, false);
		applyCaptionState(position+1, captionsShown, false);
	}


	@Override
	public final void onPageScrollStateChanged(int state) {}


	@Override
	public final void onPageSelected(int position) {
		viewPager.pendingView = null;
		applyCaptionState(position, captionsShown, false);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			
			if (!wallpaperSupported) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		
		// Share is added in code rather than from the menu resource and shown as an action with
		// its icon.
		if (shareEnabled) {
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			
				if (item != null) {
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					
					item.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.set_as_wallpaper:
			// Permission is checked first; the wallpaper is set now or after the permission result
			// arrives.
			setWallpaperWithPermission();
			
			return true;
		case R.id.share:
			Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
			if (shareChooser != null) {
				startActivity(shareChooser);
			}
			return true;
		case R.id.captions:
			// Flips the shared flag; the current page animates the change and the others switch at
			// once.
			captionsShown = !captionsShown;
				
			// Apply for the current one (with animation)
			int curItem = viewPager.getCurrentItem();
			applyCaptionState(curItem, captionsShown, true);
				
			// Apply for all others (without animation)
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				Fragment fragment = null;
				// Only fragments still held by a weak reference are updated; pages that are gone
				// get the new flag from getItem when they are rebuilt, because getItem reads
				// captionsShown.
				WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
				if (ref != null) {
					fragment = ref.get();
				}
				PhotoViewerFragment viewerFrag = (PhotoViewerFragment) fragment;
				if (i != curItem) {
					if (viewerFrag != null) {
						viewerFrag.setCaptionsVisible(captionsShown, false);
					}
				}
			}
			
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	

	/**
	 * Request code for the storage permission; onRequestPermissionsResult matches it as case 2.
	 */
	private int storagePermissionCode;
	
    /**
     * If write access is already granted the wallpaper is set at once; otherwise a rationale
     * dialog is shown when the user refused before, or the permission is requested directly. In
     * both cases flow resumes in onRequestPermissionsResult.
     */
    private void setWallpaperWithPermission() {
		storagePermissionCode = 2;
		// Check if the user has already granted permission
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// Check if the user has previously denied this permission
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { 
				
				showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(DialogInterface dialog, int result) {
					                // Both dialog buttons share this listener, so only the
					                // positive button starts the request; cancel does nothing.
					                if (result == DialogInterface.BUTTON_POSITIVE) {
					                    ActivityCompat.requestPermissions(Photogallery_1627286026_043ad7b929_Content.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE }, storagePermissionCode);
					                }
					            }
				});
				return;
			}
			else {
			   ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
				return;
			}
		}
		
		setWallpaper(viewPager.getCurrentItem());
    }
	
	private void showPermissionRationale(String message, DialogInterface.OnClickListener okCallback){
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		  builder.setMessage(message).setPositiveButton(android.R.string.ok, okCallback).setNegativeButton(android.R.string.cancel, okCallback);
		  builder.create().show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
								String[] permissions,
								int[] grantResults) {
		switch (requestCode)
		{
		// An empty grantResults array, as when the request is cancelled, leaves the wallpaper
		// unchanged. The page used is the one current when the result arrives, not when the
		// request was made.
		case 2: {
					if (grantResults.length > 0 && grantResults[0] 
							== PackageManager.PERMISSION_GRANTED) {
						setWallpaper(viewPager.getCurrentItem());
					}
				} break;
		// Other request codes go to the superclass.
		default: { super.onRequestPermissionsResult(requestCode, permissions, grantResults); } break;
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperSupported) {
			// The action is encoded in the group id (1 for wallpaper, 3 for share) and every item
			// id is 0, so onContextItemSelected switches on getGroupId.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int viewerPosition = viewPager.getCurrentItem();
		
		if (viewerPosition != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperSupported)
						setWallpaperWithPermission();	
					break;
				case 2:
					break;
				case 3:
					if (shareEnabled) {
						Intent shareChooser = createShareChooser(viewerPosition);
						if (shareChooser != null) {
							startActivity(shareChooser);
						}
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}
		
			return true;
		}
		else {
			return super.onContextItemSelected(item);
		}
	}
	

	/**
	 * Uses the attach-data chooser from GINGERBREAD on, or when the helper asks for it; older
	 * versions write the asset straight to the wallpaper manager.
	 */
	private void setWallpaper(int index) {
		if (wallpaperSupported) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.shouldUseChooser()) {
				setPictureAs(index);
			} 
			else 
			{
				String filePath = getPhotoPath(index);
				assetSetWallpaper(filePath);
			}
		}
	}
	
	/**
	 * Streams the asset bytes to the wallpaper manager. The pending flag is raised before the
	 * write so the wallpaper-changed broadcast it causes brings up the success toast; an
	 * IOException lowers the flag and shows a failure toast instead. The inner finally closes the
	 * asset stream even when setStream throws.
	 */
	private void assetSetWallpaper(String assetPath) {
    	if (assetPath != "") {
			try {
				wallpaperSetPending = true;
				InputStream imageIn = this.getResources().getAssets().open(assetPath);
				try {
					WallpaperManager.getInstance(this).setStream(imageIn);
				} finally {
					imageIn.close();
				}
				getActivityTitleForAnalytics();
				Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
			} catch (IOException e) {
				wallpaperSetPending = false;
				Toast.makeText(Photogallery_1627286026_043ad7b929_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();				
			}
    	}
    }
	
	/**
	 * Copies the asset to the public Pictures folder, resolves a MediaStore content URI for the
	 * copy, and offers an ACTION_ATTACH_DATA chooser so another app can use the image. If no
	 * activity can take the intent, the helper may prompt for an app; otherwise the direct
	 * wallpaper write is tried.
	 */
	private void setPictureAs(int index) {
		if (wallpaperSupported) {
			String assetPath = getPhotoPath(index);

			if (assetPath != "") {
				// Copy the image into the public pictures folder
				Uri tempImagePath = saveImageToPictures(index, wallpaperSupported);

				// Get the media URI for the file
				Uri uri = getMediaUriForFile(this, new File(tempImagePath.getPath()));

				if (uri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK is added to the chooser intent itself before it is started.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					getActivityTitleForAnalytics();
					Analytics.logEvent("Photo", "Set picture as", assetPath);

					try {
					   startActivity(chooser);
					} catch (ActivityNotFoundException anf) {
						if (WallpaperHelper.canPromptForApp())
							WallpaperHelper.promptForApp(this);
						else {
							try {
								assetSetWallpaper(assetPath);
							} catch (NullPointerException npe) {
								// Nothing left to fall back to
							}
						}
					}
				}
			}
		}
	}
	
    /**
     * Looks up an existing MediaStore row by its DATA path and returns content URI plus row id.
     * With no row, an existing file gets a new row holding only its path and that row's URI is
     * returned; a missing file gives null. The cursor is closed on both paths.
     */
    private static Uri getMediaUriForFile(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
        		new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }
	
	
	/**
	 * Names the copy after the asset's last path segment, keeping its extension, or "wallpaper"
	 * when asWallpaper is set; for example "gallery_0/sunset.png" becomes "wallpaper.png", or
	 * "wallpaper1.png" if that exists. After copying, a media-scanner broadcast makes the file
	 * visible to gallery apps. On an IOException the partial file is deleted and a toast shown,
	 * but the URI is still returned.
	 */
	private Uri saveImageToPictures(int index, boolean asWallpaper) {
		Uri newUri = null;
		
		String assetPath = getPhotoPath(index);

		if (assetPath != "") {
			Uri sourceUri = Uri.parse(assetPath);
	
			if (sourceUri != null) {
				File file = null;
				
				String fileName = "image";
				String fileExt = ".jpg";

				String lastPathSegment = sourceUri.getLastPathSegment();
				String segmentExt = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
				if (lastPathSegment != null && !"".equals(lastPathSegment)) {
					fileName = lastPathSegment;
					fileExt = segmentExt;
				}
				
				if (asWallpaper)
					fileName = "wallpaper";						
				
				File folder = null;
				// getExternalStoragePublicDirectory only exists from API 8 (FROYO), so older
				// versions build the same Pictures path by hand.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
					folder = new File(Environment.getExternalStorageDirectory()+File.separator+Environment.DIRECTORY_PICTURES+File.separator+"White Background");
				} 
				else {
					folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator+"White Background");
				}
				if (!folder.exists())
					folder.mkdirs();
			
				fileName = uniqueFileUri(folder.getAbsolutePath(),fileName, fileExt);
								
				if (fileName != null) {
					newUri = Uri.parse(fileName);
					
					if (newUri != null) {
					
						file = new File(newUri.getPath());
					}
				}
				
				if (file != null) {
					try {
						// openFd only works for assets stored uncompressed in the package; a
						// compressed asset makes it throw FileNotFoundException, which lands in
						// the IOException branch.
						AssetFileDescriptor inputDesc =this.getResources().getAssets().openFd(assetPath);
						copyAssetToFile(inputDesc, file);
						this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));	
					} catch (IOException e1) {
						e1.printStackTrace();
						file.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		
		return newUri;
	}
	
	
   private static String uniqueFileUri(String folderPath, String fileName, String ext)
   {
	  String newFileName = fileName + ext;
	  
      File newFile = new File(folderPath, newFileName);
      
      int i = 0;
      
      while (newFile.exists())  { // Another file with the same name exists?
         i++;
         newFileName = fileName + i + ext;
         newFile = new File(folderPath, newFileName);
      }
      
      return "file://" + folderPath + File.separator + newFileName;
   }
	
	
	/**
	 * Copies in 8 KB chunks until read returns -1. Streams are closed in finally, which also
	 * flushes the buffered output, and any IOException is logged and rethrown so the caller can
	 * delete the partial file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor input, File destination) throws IOException {
		   byte[] buffer = new byte[8192];

		   InputStream in = null;
		   OutputStream out = null;

		   try {
			   in = new BufferedInputStream(input.createInputStream());
			   out = new BufferedOutputStream(new FileOutputStream(destination));

			   int len;
			   while ((len = in.read(buffer)) != -1) {
				   out.write(buffer, 0, len);
			   }
		   }
		   catch (IOException e) {
			   e.printStackTrace();
			   throw e;
		   } finally {
			   try {
				   if (in != null)
					   in.close();
				   if (out != null)
					   out.close();
			   } catch (IOException e) {
				   e.printStackTrace();
				   throw e;
			   }
		   }
	 }
	

	 /**
	  * Inner (non-static) so it can read and clear wallpaperSetPending. Wallpaper changes made
	  * through the chooser path never set the flag, so they bring no toast here.
	  */
	 final class WallpaperChangeReceiver extends BroadcastReceiver {
		 @Override
		 public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		 }
	 }

	/**
	 * Builds one viewer fragment per photo entry and keeps a weak reference per position, so the
	 * caption toggle can reach live pages without keeping destroyed ones in memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		@Override
		public final int getCount() {
			// Re-reads the resource array on each call; the count is the number of file entries,
			// blank ones included.
			return getResources().getStringArray(R.array.Photogallery_1627286026_043ad7b929_photo_files).length;
		}
		
		@Override
		public final Fragment getItem(int position) {
			Fragment fragment = null;
			Resources resources = getResources();
			
			if (resources != null) {
				String folderPath = "Photogallery_1627286026_043ad7b929/gallery_0/";
				
				String[] photoFiles = resources.getStringArray(R.array.Photogallery_1627286026_043ad7b929_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Photogallery_1627286026_043ad7b929_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1627286026_043ad7b929_photo_captions);
				
				if (photoFiles == null || photoTitles == null || photoCaptions == null) {
					return null;
				}		
				
				// Titles and captions are indexed by the same position as files, so both arrays
				// need at least as many entries as the file array or this throws
				// ArrayIndexOutOfBoundsException. The current caption flag is fixed into each new
				// fragment.
				fragment = PhotoViewerFragment.newInstance(folderPath + photoFiles[position], photoTitles[position], photoCaptions[position], captionsShown, imageLoader);
			}
			
			return fragment;
		}
		
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

			// Only the reference is cleared; the map key stays and is overwritten when the
			// position is instantiated again.
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if(ref != null) {
				ref.clear();
			}
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// The superclass returns the fragment it already holds for this position or one made
			// by getItem; the old reference for the position is cleared and replaced.
			Object obj = super.instantiateItem(container, position);
			if(obj != null) {
				PhotoViewerFragment viewerFragment = (PhotoViewerFragment) obj;
				WeakReference<Fragment> ref = fragmentRefs.get(position);
				if(ref != null) {
					ref.clear();
				}

				fragmentRefs.put(position, new WeakReference<>(viewerFragment));
			}
			return obj;
		}
	}
	


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Stored under "CaptionState", the same key onCreate and onRestoreInstanceState read
			// back.
			outState.putBoolean("CaptionState", captionsShown);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}
	
		super.onRestoreInstanceState(savedInstanceState);	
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
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
}
