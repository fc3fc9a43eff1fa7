package com.amap.api.remote;

import android.location.Location;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.GroundOverlayOptions;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.maps2d.model.TextOptions;
import com.amap.api.maps2d.model.TileOverlayOptions;
import com.amap.api.maps2d.model.o;

import java.util.List;

/**
 * Contract for the object that backs the public map API. Most calls declare the checked
 * RemoteException, so callers must catch or rethrow it. A few declare none and can be called
 * without a try block: zoom bounds, the touch listener, compass, scale, gestures and the render
 * and lifecycle helpers.
 */
public interface MapDelegate {

    float getMinZoomLevel();

    float getMaxZoomLevel();

    com.amap.api.maps2d.k getUiSettings()
            throws RemoteException;

    List<com.amap.api.maps2d.model.d> getMapScreenMarkers() throws RemoteException;

    com.amap.api.maps2d.model.b_2 addCircle(CircleOptions options)
            throws RemoteException;

    com.amap.api.maps2d.model.c_2 addGroundOverlay(GroundOverlayOptions options)
            throws RemoteException;

    com.amap.api.maps2d.model.d addMarker(MarkerOptions options)
            throws RemoteException;

    com.amap.api.maps2d.model.i addPolygon(PolygonOptions options)
            throws RemoteException;

    com.amap.api.maps2d.model.j addPolyline(PolylineOptions options)
            throws RemoteException;

    com.amap.api.maps2d.model.m addText(TextOptions options)
            throws RemoteException;

    o addTileOverlay(TileOverlayOptions options)
            throws RemoteException;

    void setLocationSource(com.amap.api.maps2d.h source)
            throws RemoteException;

    void setOnMapLoadedListener(com.amap.api.maps2d.a_2.m listener)
            throws RemoteException;

    void setOnMyLocationChangeListener(com.amap.api.maps2d.a_2.k listener)
            throws RemoteException;

    void setOnMapLongClickListener(com.amap.api.maps2d.a_2.d listener)
            throws RemoteException;

    void setOnMapClickListener(com.amap.api.maps2d.a_2.c_2 listener)
            throws RemoteException;

    void moveCamera(com.amap.api.maps2d.e update)
            throws RemoteException;

    /**
     * There are three animateCamera overloads: update plus callback, update plus a long duration
     * plus callback, and update alone. This signature does not fix the unit of the duration.
     */
    void animateCamera(com.amap.api.maps2d.e update, com.amap.api.maps2d.a_2.a_3 cb)
            throws RemoteException;

    void animateCamera(com.amap.api.maps2d.e update, long duration, com.amap.api.maps2d.a_2.a_3 cb)
            throws RemoteException;

    void stopAnimation()
            throws RemoteException;

    void setOnCameraChangeListener(com.amap.api.maps2d.a_2.b_2 listener)
            throws RemoteException;

    void setOnPOIClickListener(com.amap.api.maps2d.a_2.l listener)
            throws RemoteException;

    void setOnPolylineClickListener(com.amap.api.maps2d.a_2.j listener)
            throws RemoteException;

    /**
     * Unlike the other listener setters, this one declares no RemoteException.
     */
    void setOnMapTouchListener(com.amap.api.maps2d.a_2.i listener);

    void setInfoWindowAdapter(com.amap.api.maps2d.a_2.h adapter)
            throws RemoteException;

    void setOnInfoWindowClickListener(com.amap.api.maps2d.a_2.g listener)
            throws RemoteException;

    void setOnMarkerDragListener(com.amap.api.maps2d.a_2.f listener)
            throws RemoteException;

    void setOnMarkerClickListener(com.amap.api.maps2d.a_2.e listener)
            throws RemoteException;

    void setMyLocationStyle(MyLocationStyle myLocationStyle)
            throws RemoteException;

    void setMyLocationEnabled(boolean enabled)
            throws RemoteException;

    void setTrafficEnabled(boolean enabled)
            throws RemoteException;

    /**
     * setMyLocation declares no RemoteException, while getMyLocation does. A caller using both
     * needs the catch only when reading.
     */
    void setMyLocation(Location location);

    void animateCamera(com.amap.api.maps2d.e update)
            throws RemoteException;

    void setCustomMapStylePath(String stylePath)
            throws RemoteException;

    void setCompassEnabled(boolean enabled);

    void setScaleControlsEnabled(boolean enabled);

    CameraPosition getCameraPosition()
            throws RemoteException;

    Location getMyLocation()
            throws RemoteException;

    boolean isMyLocationEnabled()
            throws RemoteException;

    boolean isTrafficEnabled()
            throws RemoteException;

    /**
     * Only the long-click listener has a getter here. The other listeners can only be set through
     * this interface.
     */
    com.amap.api.maps2d.a_2.d getOnMapLongClickListener()
            throws RemoteException;

    /**
     * The map type is a plain int, and getMapType returns the same int form. This signature does
     * not limit which values are accepted.
     */
    void setMapType(int mapTypeId)
            throws RemoteException;

    int getMapType()
            throws RemoteException;

    void setZoomLevel(float zoom)
            throws RemoteException;

    void setZoomGesturesEnabled(boolean enabled);

    void setScrollGesturesEnabled(boolean enabled);

    void setRotateGesturesEnabled(boolean enabled)
            throws RemoteException;

    LatLngBounds getMapBounds();

    float getScalePerPixel();

    void reloadMap();

    void onPause();

    void refreshMap();

    float getRotation();

    void resetRenderTime();

    /**
     * The argument is named fpsTime, and its unit is not fixed here.
     */
    void setRenderFps(int fpsTime);

    /**
     * Loading and removing a custom style both report the outcome as a boolean. Only loading
     * declares RemoteException.
     */
    boolean loadCustomStyle(String data)
            throws RemoteException;

    boolean removeMapCustomStyle(String styleData);

    void setMapDisplayMode(int arg);

    int getLogoPosition();

    int getScaleControlsPosition();

    void setLogoPosition(int arg);

    View getMapView() throws RemoteException;

    com.amap.api.maps2d.m getMapTouchHelper() throws RemoteException;

    Handler getUiHandler();

    /**
     * destroy, reset and clear are separate operations. destroy and clear declare RemoteException;
     * reset does not.
     */
    void destroy()
            throws RemoteException;

    void reset();

    void clear()
            throws RemoteException;

    int getMapTextZIndex();
}
