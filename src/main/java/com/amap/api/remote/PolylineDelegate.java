/*
 * Declares operations on a polyline overlay, on top of the shared OverlayDelegate methods: its
 * point list and point count, width, color and a point hit test.
 */
package com.amap.api.remote;

import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

public interface PolylineDelegate extends OverlayDelegate {
    boolean containsPoint(LatLng latLng)
            throws RemoteException;

    float getWidth()
            throws RemoteException;

    void setPoints(List<LatLng> list)
            throws RemoteException;

    void setWidth(float width)
            throws RemoteException;

    /**
     * Both setColor and setStrokeColor take an int color, but getColor is the only color getter.
     */
    int getColor()
            throws RemoteException;

    void setColor(int color)
            throws RemoteException;

    List<LatLng> getPoints()
            throws RemoteException;

    int getPointCount()
            throws RemoteException;

    void setStrokeColor(int color)
            throws RemoteException;
}
