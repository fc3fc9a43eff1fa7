/*
 * Declares the object behind a map fragment. Its methods mirror the Android Fragment lifecycle
 * callbacks, while initialize and attachContext supply the host Activity, Context, AMapOptions and
 * saved state. getMapDelegate hands over the MapDelegate through which the map itself is
 * controlled.
 */
package com.amap.api.remote;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMapOptions;

public interface MapFragmentDelegate {
    void initialize(Activity activity, AMapOptions options, Bundle bundle)
            throws RemoteException;

    void attachContext(Context context);

    /**
     * Matches the Fragment.onCreateView signature and returns the View for the fragment inside the
     * given parent.
     */
    View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
            throws RemoteException;

    void onCreate(Bundle bundle)
            throws RemoteException;

    void onResume()
            throws RemoteException;

    void onSaveInstanceState(Bundle outState)
            throws RemoteException;

    void onPause()
            throws RemoteException;

    void onDestroy()
            throws RemoteException;

    void onLowMemory()
            throws RemoteException;

    void onStart()
            throws RemoteException;

    /**
     * setMapOptions and initialize are the two methods that accept AMapOptions, and only this one
     * declares no RemoteException.
     */
    void setMapOptions(AMapOptions options);

    MapDelegate getMapDelegate()
            throws RemoteException;

    boolean isReady()
            throws RemoteException;
}
