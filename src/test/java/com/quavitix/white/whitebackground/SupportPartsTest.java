/*
 * Robolectric tests of two gallery layout parts: MaxTextureSizeLinearLayout recording the canvas
 * bitmap limits on a hardware draw, and the RecyclerView giving up its adapter when it is removed.
 * tearDown sets TextureLimits back to 2048 and resets image loading, because both are static state
 * that would otherwise carry into other tests.
 */
package com.quavitix.white.whitebackground;

import android.app.Activity;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SupportPartsTest {
    @After
    public void tearDown() throws Exception {
        TextureLimits.maxWidth = 2048;
        TextureLimits.maxHeight = 2048;
        TestSupport.resetImageLoading();
    }

    @Test
    public void firstHardwareDrawRecordsTheTextureLimits() {
        Activity activity = Robolectric.setupActivity(Photogallery_1627286026_043ad7b929.class);
        // The layout is found as the recycler's parent, so this depends on the gallery layout
        // holding the recycler directly inside it.
        MaxTextureSizeLinearLayout layout = (MaxTextureSizeLinearLayout) activity.findViewById(R.id.recycler).getParent();
        // This Canvas reports hardware acceleration and 4096x8192, values that differ from the
        // 2048 defaults, so the assertions can tell they came from the canvas.
        layout.onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 8192;
            }
        });

        assertEquals(4096, TextureLimits.maxWidth);
        assertEquals(8192, TextureLimits.maxHeight);
        // willNotDraw being true shows the layout switched off its own drawing after recording, so
        // onDraw stops being called.
        assertTrue(layout.willNotDraw());
    }

    @Test
    public void recyclerDropsItsAdapterWhenDetached() {
        Activity activity = Robolectric.setupActivity(Photogallery_1627286026_043ad7b929.class);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // The attached adapter is the activity's own, so the later null comes from the removal and
        // not from an adapter that was never set.
        assertSame(((Photogallery_1627286026_043ad7b929) activity).adapter, adapter);

        ((ViewGroup) recycler.getParent()).removeView(recycler);

        assertNull(recycler.getAdapter());
    }
}
