package com.amap.api.maps2d;

/**
 * Type that the map SDK's MapDelegate.getMapTouchHelper returns; map2d 6.0.0 has none. Nothing in
 * the project calls a member of it yet.
 */
public interface MapTouchHelper {
}
