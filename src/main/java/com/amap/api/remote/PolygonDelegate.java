/*
 * Declares operations on a polygon overlay, on top of the shared OverlayDelegate methods: its
 * vertex list, stroke width and color, fill color, a geodesic flag and clickability.
 */
package com.amap.api.remote;

import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

public interface PolygonDelegate extends OverlayDelegate {
    float getStrokeWidth()
            throws RemoteException;

    /**
     * Vertices are passed and returned as a List of LatLng, and isGeodesic, isFillEnabled and
     * setClickable declare no RemoteException.
     */
    void setPoints(List<LatLng> list)
            throws RemoteException;

    void setStrokeWidth(float width)
            throws RemoteException;

    int getFillColor()
            throws RemoteException;

    List<LatLng> getPoints()
            throws RemoteException;

    void setGeodesic(boolean geodesic)
            throws RemoteException;

    boolean isGeodesic();

    boolean isFillEnabled();

    void setStrokeColor(int color)
            throws RemoteException;

    void setClickable(boolean clickable);
}
