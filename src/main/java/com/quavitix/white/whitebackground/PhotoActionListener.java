/*
 * Callback that receives the position of a clicked photo.
 */
package com.quavitix.white.whitebackground;

public interface PhotoActionListener {
    void onPhotoClicked(int position);
}
