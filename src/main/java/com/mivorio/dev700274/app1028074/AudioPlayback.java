package com.mivorio.dev700274.app1028074;

/**
 * Only a holder for State; the private constructor means it has no instances.
 */
public final class AudioPlayback {
    /** The playback states that audio broadcasts name. */
    public enum State {
        Paused
    }

    private AudioPlayback() {
    }
}
