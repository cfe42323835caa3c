/*
 * Tests the interstitial helper's path when no ad is ready, and the static audio state in
 * InterstitialHelperBase. That state is changed by a broadcast sent synchronously through the
 * class's shared broadcast manager.
 */
package com.mivorio.dev700274.app1028074;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {
    @Test
    public void theActionRunsOnceWhenNoAdIsReady() {
        // A lambda can capture only effectively final locals, so the run count lives in a
        // one-element array.
        final int[] runs = {0};
        assertFalse(new AppBrainInterstitialHelper().showInterstitialThen(() -> runs[0]++));
        assertEquals(1, runs[0]);
    }

    @Test
    public void aPauseIsKeptOnlyWhilePausedAudioIsAwaited() {
        AudioItem earlier = AudioItem.CREATOR.createFromParcel(null);
        InterstitialHelperBase.pendingAudio = earlier;
        InterstitialHelperBase.audioPaused = false;
        // The application registered the receiver with the broadcast manager.
        Intent paused = new Intent("").putExtra("", AudioPlayback.State.Paused.name());
        InterstitialHelperBase.broadcastManager.sendBroadcastSync(paused);
        // The static fields keep their values between steps. pendingAudio is compared by identity:
        // it stays the same while audioPaused is false, and it is replaced, with the flag cleared,
        // once audioPaused is true.
        assertSame(earlier, InterstitialHelperBase.pendingAudio);

        InterstitialHelperBase.audioPaused = true;
        InterstitialHelperBase.broadcastManager.sendBroadcastSync(paused);
        assertNotSame(earlier, InterstitialHelperBase.pendingAudio);
        assertFalse(InterstitialHelperBase.audioPaused);
    }
}
