// Stand-in for PLDroid player's PLOnInfoListener (com.pili.pldroid, not served).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    /** The first video frame is drawn. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}
