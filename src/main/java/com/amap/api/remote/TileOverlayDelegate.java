/*
 * Declares controls for a named tile layer: visibility, scale, refresh and clearing, with an
 * identity check through isSameTile.
 */
package com.amap.api.remote;

public interface TileOverlayDelegate {
    void setVisible(boolean visible);

    boolean isVisible();

    void setScale(float tileScale);

    float getTransparency();

    int getZIndex();

    boolean isSameTile(TileOverlayDelegate other);

    void refresh();

    void clear();

    String getName();
}
