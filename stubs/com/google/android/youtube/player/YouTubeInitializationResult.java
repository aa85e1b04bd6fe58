// Stand-in for the YouTube Android Player API, which no registry serves: the result of a failed
// initialization.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * Only this value exists here; the real enum also has SUCCESS, SERVICE_MISSING and others.
     */
    INVALID_APPLICATION_SIGNATURE
}
