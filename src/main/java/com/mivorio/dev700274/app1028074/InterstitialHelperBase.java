/*
 * Base for interstitial ad helpers: subclasses report readiness and a timing state, and this class
 * decides when a caller's deferred action runs relative to the ad. showInterstitialThen stores the
 * action and, depending on getState, runs it at once, right after the readiness check, or later
 * when a subclass calls onShown or onDismissed. The stored action is cleared once it has run, and
 * AdBanner is told the interstitial finished at each of those points. Static fields hold audio
 * state that the nested receiver reads and updates.
 */
package com.mivorio.dev700274.app1028074;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context appContext = null;
    static android.support.v4.content.LocalBroadcastManager broadcastManager = null;
    static AudioServiceReceiver audioReceiver = null;
    static boolean audioPaused = false;
    static AudioItem pendingAudio = null;
    private Runnable pendingAction = null;
    boolean ready = true;

    protected abstract int getState();

    protected abstract boolean isAdLoading();

    protected abstract boolean isLoaded();

    protected abstract boolean isReady();

    protected abstract void loadAd();

    protected abstract boolean showInterstitial(Activity activity);

    /**
     * Does nothing when no action is pending; clearing after the run stops a later callback from
     * repeating it.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    public String getPlacementId() {
        return "developer_forgot_about_this_one";
    }

    /**
     * Example: with AFTER_SHOW the action runs here even when an ad is ready; with ON_SHOWN it
     * waits for onShown unless isReady returns false, in which case it runs here.
     */
    public final boolean showInterstitialThen(Runnable action) {
        this.pendingAction = action;
        if (getState() == ActionTiming.IMMEDIATE) {
            runPendingAction();
            AdBanner.onInterstitialFinished();
        }
        boolean shown = isReady();
        // Run the action right away when nothing was shown
        if (!shown || getState() == ActionTiming.AFTER_SHOW) {
            runPendingAction();
            AdBanner.onInterstitialFinished();
        }
        return shown;
    }

    /**
     * AdBanner is notified on every shown callback, whether or not the state runs the action.
     */
    protected final void onShown() {
        if (getState() == ActionTiming.ON_SHOWN || getState() == ActionTiming.ON_SHOWN_OR_DISMISSED) {
            runPendingAction();
        }
        AdBanner.onInterstitialFinished();
    }

    protected final void onDismissed() {
        // Under ON_SHOWN the action already ran in onShown, so dismissal only runs it under
        // ON_SHOWN_OR_DISMISSED.
        if (getState() == ActionTiming.ON_SHOWN_OR_DISMISSED) {
            runPendingAction();
        }
        AdBanner.onInterstitialFinished();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String stringExtra = intent.getStringExtra("");
                // Only the Paused state acts: when audioPaused is set it stores the intent's
                // parcelable extra in pendingAudio and clears the flag; other states are ignored.
                switch (AudioPlayback.State.valueOf(stringExtra)) {
                    case Paused:
                        if (InterstitialHelperBase.audioPaused) {
                            InterstitialHelperBase.pendingAudio = intent.getParcelableExtra("");
                            InterstitialHelperBase.audioPaused = false;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
