/*
 * Declares the operations on a circle overlay: its center and radius, fill and stroke styling, and
 * a point-containment test. It builds on the id, z-order, visibility and removal methods inherited
 * from OverlayDelegate, and every method declared here throws RemoteException.
 */
package com.amap.api.remote;

import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;

public interface CircleDelegate extends OverlayDelegate {
    boolean contains(LatLng point)
            throws RemoteException;

    double getRadius()
            throws RemoteException;

    /**
     * Fill and stroke colors travel as plain ints, and this type does not fix their channel
     * layout.
     */
    int getFillColor()
            throws RemoteException;

    int getStrokeColor()
            throws RemoteException;

    float getStrokeWidth()
            throws RemoteException;

    LatLng getCenter()
            throws RemoteException;

    void setStrokeWidth(float width)
            throws RemoteException;

    void setFillColor(int fillColor)
            throws RemoteException;

    void setCenter(LatLng latLng)
            throws RemoteException;

    void setRadius(double radius)
            throws RemoteException;

    void setStrokeColor(int color)
            throws RemoteException;
}
