package com.amap.api.maps2d;

/**
 * Listener type that the map SDK's MapDelegate takes for taps on polylines; map2d 6.0.0 has none.
 * Nothing in the project calls it yet, so it declares no callback.
 */
public interface OnPolylineClickListener {
}
