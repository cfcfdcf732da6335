// Stand-in for the Pili player's listener interface PLOnVideoSizeChangedListener.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
