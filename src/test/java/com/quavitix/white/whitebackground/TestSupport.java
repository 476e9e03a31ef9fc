/*
 * Gives the Robolectric tests a way into app state that has no public hook. It clears process-wide
 * image-loading singletons by reflection, pumps the main looper while images load asynchronously,
 * and builds context menus and pager pages the way the app would.
 */
package com.quavitix.white.whitebackground;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the tests. */
final class TestSupport {
    private TestSupport() {
    }

    /** Glide and the image loader are process singletons; each test starts a new application. */
    static void resetImageLoading() throws Exception {
        // Reflection with setAccessible reaches tearDown whatever its visibility, and the null
        // receiver fits a static method.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // Nulling ImageLoader's static instance makes the next use build a new one for the new
        // application.
        Field instance = ImageLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until Glide has delivered a bitmap to the view. */
    static BitmapDrawable awaitBitmap(ImageView view) throws InterruptedException {
        // Runs at most 200 rounds of about 20 ms, roughly four seconds. The sleep lets Glide's
        // background decoding progress between idles.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // After a timeout this returns null when there is no drawable, but throws
        // ClassCastException when some other drawable type is showing.
        return (BitmapDrawable) view.getDrawable();
    }

    /** The context menu a long press on the view builds, as the window builds it. */
    static ContextMenu longPressMenu(View view) {
        // createContextMenu fills the builder through the view's context menu callbacks, giving
        // the items a real long press would show.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }

    /** The view of the viewer's page at that position. */
    static View page(Photogallery_1627286026_043ad7b929_Content activity, int position) {
        // A position with no stored reference, or with a collected fragment, throws here instead
        // of returning null.
        WeakReference<Fragment> ref = activity.pagerAdapter.fragmentRefs.get(position);
        return ref.get().getView();
    }

    /** Reads the stream to its end and closes it. */
    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
