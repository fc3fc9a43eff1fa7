/*
 * Declares the operations on an image laid over the map: a position with width, height and anchor,
 * geographic bounds, bearing, transparency and the bitmap itself. Unlike the circle, polygon and
 * polyline delegates it does not extend OverlayDelegate, so it has no id, z-index, visibility or
 * removal methods.
 */
package com.amap.api.remote;

import android.os.RemoteException;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public interface GroundOverlayDelegate {

    float getBearing()
            throws RemoteException;

    float getTransparency()
            throws RemoteException;

    LatLngBounds getBounds()
            throws RemoteException;

    float getWidth()
            throws RemoteException;

    float getHeight()
            throws RemoteException;

    LatLng getPosition()
            throws RemoteException;

    /**
     * This overload takes only a width, while the two-argument setDimensions further down also
     * takes the height.
     */
    void setDimensions(float width)
            throws RemoteException;

    void setPosition(LatLng latLng)
            throws RemoteException;

    void setTransparency(float transparency)
            throws RemoteException;

    void setBearing(float bearing)
            throws RemoteException;

    void setImage(BitmapDescriptor bitmapDescriptor)
            throws RemoteException;

    void setBounds(LatLngBounds bounds)
            throws RemoteException;

    void setAnchor(float anchorU, float anchorV)
            throws RemoteException;

    void setDimensions(float width, float height)
            throws RemoteException;
}
