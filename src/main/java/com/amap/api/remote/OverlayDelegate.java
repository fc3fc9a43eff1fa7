/*
 * Declares the operations shared by circle, polygon and polyline overlays: an id, z-order,
 * visibility, identity comparison, removal and destruction.
 */
package com.amap.api.remote;

import android.os.RemoteException;

public interface OverlayDelegate {
    String getId()
            throws RemoteException;

    void setZIndex(float zIndex)
            throws RemoteException;

    float getZIndex()
            throws RemoteException;

    void setVisible(boolean visible)
            throws RemoteException;

    boolean isVisible()
            throws RemoteException;

    /**
     * isSameAs and getHashCode give identity checks through the delegate interface, and destroy,
     * unlike remove, declares no RemoteException.
     */
    boolean isSameAs(OverlayDelegate other)
            throws RemoteException;

    int getHashCode()
            throws RemoteException;

    void remove()
            throws RemoteException;

    void destroy();
}
