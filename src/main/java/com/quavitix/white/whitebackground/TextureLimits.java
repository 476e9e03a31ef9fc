/*
 * Static limits shared by the whole process; ImageTarget reads them when it is created, and the
 * tests set them back to 2048.
 */
package com.quavitix.white.whitebackground;

/**
 * The largest bitmap the hardware renderer takes; 2048 suits every GL ES 2 device until
 * MaxTextureSizeLinearLayout reads the real limits on its first hardware draw.
 */
public class TextureLimits {
    public static int maxWidth = 2048;
    public static int maxHeight = 2048;
}
