// Stand-in for the Pili player's listener interface PLOnBufferingUpdateListener.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
