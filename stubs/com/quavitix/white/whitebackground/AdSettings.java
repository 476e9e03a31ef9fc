/*
 * Stand-in for the ad service's settings, which are not rebuilt here: the one placement the screens name.
 */
package com.quavitix.white.whitebackground;

public class AdSettings {
    public enum Placement { CONTENT }
}
