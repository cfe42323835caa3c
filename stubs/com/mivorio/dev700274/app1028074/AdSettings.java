/*
 * Stand-in for the ad network's settings, which are not part of this build: only the placement
 * that the photo pager names.
 */
package com.mivorio.dev700274.app1028074;

public final class AdSettings {
    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
