// Stand-in for PLDroid player's PLOnCompletionListener (com.pili.pldroid, not served).
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
