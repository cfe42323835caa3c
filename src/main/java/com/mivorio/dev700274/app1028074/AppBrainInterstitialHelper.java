/*
 * An interstitial helper under the "appbrain" placement id that stays inert: it reports the
 * disabled state, is never ready, loaded or loading, and showing always returns false.
 */
package com.mivorio.dev700274.app1028074;

import android.app.Activity;

public final class AppBrainInterstitialHelper extends InterstitialHelperBase {

    @Override
    public final String getPlacementId() {
		return "appbrain";
	}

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
	 * Loads nothing, so the constant answers above never change.
	 */
	@Override
    protected final void loadAd() {

	}
}
