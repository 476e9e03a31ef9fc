/*
 * Stand-in for an API 36 platform class that Robolectric's WallpaperManager shadow names and the
 * android-all 15 jar lacks; empty, so that WallpaperManager can be used under Robolectric.
 */
package android.app.wallpaper;

/**
 * Empty here, unlike the platform class, which is a Parcelable description of a wallpaper.
 */
public final class WallpaperDescription {
}
