package com.mivorio.dev700274.app1028074;

/**
 * When an interstitial helper runs its pending action, compared with the helper's state.
 */
public final class ActionTiming {
    /**
     * Values start at 1, so none equals InterstitialHelper.STATE_DISABLED, which is 0.
     */
    public static final int IMMEDIATE = 1;
    public static final int AFTER_SHOW = 2;
    public static final int ON_SHOWN = 3;
    public static final int ON_SHOWN_OR_DISMISSED = 4;

    private ActionTiming() {
    }
}
