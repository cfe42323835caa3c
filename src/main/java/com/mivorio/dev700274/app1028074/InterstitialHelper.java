package com.mivorio.dev700274.app1028074;

/**
 * Holds only the disabled-state constant and has no instances.
 */
public final class InterstitialHelper {
    /** The state of a placement that shows no interstitials; no ActionTiming value equals it. */
    public static final int STATE_DISABLED = 0;

    private InterstitialHelper() {
    }
}
