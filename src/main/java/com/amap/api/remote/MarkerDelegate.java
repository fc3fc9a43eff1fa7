/*
 * Declares the operations on a single map marker. These cover its position and anchor, one icon or
 * a list of icons with a period, the title and snippet, an attached object, dragging, visibility,
 * z-order, alpha and rotation. It does not extend OverlayDelegate and carries its own id,
 * comparison, removal and destruction methods.
 */
package com.amap.api.remote;

import android.os.RemoteException;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;

public interface MarkerDelegate {
    String getId();

    void setPosition(LatLng position);

    LatLng getPosition();

    /**
     * A list of icons is set together with a period through separate calls, and getIcons and
     * getPeriod read them back.
     */
    void setIcons(ArrayList<BitmapDescriptor> icons)
            throws RemoteException;

    void setPeriod(int period)
            throws RemoteException;

    void setIcon(BitmapDescriptor bitmapDescriptor);

    void setAnchor(float anchorU, float anchorV);

    void setTitle(String title);

    String getTitle();

    void setSnippet(String snippet);

    String getSnippet();

    void setObject(Object object);

    Object getObject();

    void setDraggable(boolean draggable);

    void showInfoWindow();

    void hideInfoWindow();

    boolean isInfoWindowShown()
            throws RemoteException;

    boolean remove();

    void destroy();

    boolean equalsMarker(MarkerDelegate markerDelegate);

    void setVisible(boolean visible);

    /**
     * The z-index is set as a float but read back as an int, so a fractional value such as 1.5
     * cannot come back unchanged.
     */
    void setZIndex(float zIndex)
            throws RemoteException;

    boolean isVisible()
            throws RemoteException;

    boolean isDraggable();

    ArrayList<BitmapDescriptor> getIcons()
            throws RemoteException;

    int getPeriod()
            throws RemoteException;

    int getZIndex();

    boolean isFlat();

    LatLng getRealPosition();

    void setInfoWindowOffset(int offsetX, int offsetY)
            throws RemoteException;

    int getOffsetX();

    int getOffsetY();

    void setAlpha(float alpha);

    float getRotateAngle();
}
