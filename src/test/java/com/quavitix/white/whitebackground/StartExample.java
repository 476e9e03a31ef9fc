/*
 * Launches whatever activity the app's launch intent names, draws its decor view into a bitmap and
 * writes it as a PNG under target/screens. The native graphics mode makes the drawing produce real
 * pixels.
 */
package com.quavitix.white.whitebackground;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;

/**
 * The start example (README's start command): launches the app from its launcher intent and
 * saves a picture of the first screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A null launch intent means the manifest declares no launcher activity, and the message
        // names that case.
        assertNotNull("no launcher activity", launch);
        // The class is loaded from the intent's component, so the test follows the manifest
        // instead of naming a screen.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        View root = activity.getWindow().getDecorView();
        // setup has laid out the window, so the decor view's width and height give the bitmap its
        // size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists; the result is not checked, because
        // opening the stream below fails if the folder is missing.
        dir.mkdirs();
        File file = new File(dir, "launcher.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher screen saved to " + file.getAbsolutePath());
    }
}
