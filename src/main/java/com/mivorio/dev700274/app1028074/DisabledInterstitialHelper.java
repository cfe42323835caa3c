/*
 * An interstitial helper with no ad behind it: every query answers not ready, not loaded and not
 * loading, the state is always disabled, and showing returns false.
 */
package com.mivorio.dev700274.app1028074;

import android.app.Activity;

public final class DisabledInterstitialHelper extends InterstitialHelperBase {

	
	@Override
    protected final boolean isReady() {

		return false;
	}

	@Override
    protected final boolean isLoaded() {

		return false;
	}

	@Override
    protected final boolean showInterstitial(Activity activity) {

		return false;
	}

	@Override
    protected final int getState() {

		return InterstitialHelper.STATE_DISABLED;
	}

	@Override
    protected final boolean isAdLoading() {

		return false;
	}

	/**
	 * Does nothing, so no query above changes.
	 */
	@Override
    protected final void loadAd() {

	}
}
