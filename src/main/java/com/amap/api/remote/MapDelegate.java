/*
 * Declares the control surface of one map instance. It covers adding overlays from option objects,
 * registering listeners for map events, moving or animating the camera, and toggling layers,
 * gestures and controls. It also drives rendering, styling and teardown. Most methods declare the
 * checked android.os.RemoteException, so callers must catch or rethrow it; some do not, including
 * the zoom limits, the touch listener, several gesture and compass toggles, and the render
 * settings. MapFragmentDelegate hands out an instance through getMapDelegate.
 */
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
import com.amap.api.maps2d.model.TileOverlay;

import java.util.List;

public interface MapDelegate {

    /**
     * The zoom limits declare no RemoteException, unlike getCameraPosition, so they can be read
     * outside a try block.
     */
    float getMinZoomLevel();

    float getMaxZoomLevel();

    com.amap.api.maps2d.UiSettings getUiSettings()
            throws RemoteException;

    /**
     * The list holds public Marker model objects, not MarkerDelegate values.
     */
    List<com.amap.api.maps2d.model.Marker> getMapScreenMarkers() throws RemoteException;

    /**
     * Each add method takes an options object describing the new overlay and returns the model
     * object for it.
     */
    com.amap.api.maps2d.model.Circle addCircle(CircleOptions options)
            throws RemoteException;

    com.amap.api.maps2d.model.GroundOverlay addGroundOverlay(GroundOverlayOptions options)
            throws RemoteException;

    com.amap.api.maps2d.model.Marker addMarker(MarkerOptions options)
            throws RemoteException;

    com.amap.api.maps2d.model.Polygon addPolygon(PolygonOptions options)
            throws RemoteException;

    com.amap.api.maps2d.model.Polyline addPolyline(PolylineOptions options)
            throws RemoteException;

    com.amap.api.maps2d.model.Text addText(TextOptions options)
            throws RemoteException;

    TileOverlay addTileOverlay(TileOverlayOptions options)
            throws RemoteException;

    void setLocationSource(com.amap.api.maps2d.LocationSource source)
            throws RemoteException;

    void setOnMapLoadedListener(com.amap.api.maps2d.AMap.OnMapLoadedListener listener)
            throws RemoteException;

    void setOnMyLocationChangeListener(com.amap.api.maps2d.AMap.OnMyLocationChangeListener listener)
            throws RemoteException;

    void setOnMapLongClickListener(com.amap.api.maps2d.AMap.OnMapLongClickListener listener)
            throws RemoteException;

    void setOnMapClickListener(com.amap.api.maps2d.AMap.OnMapClickListener listener)
            throws RemoteException;

    /**
     * moveCamera takes neither a callback nor a duration, while the three animateCamera overloads
     * take a CancelableCallback, a long duration with a callback, or the update alone.
     */
    void moveCamera(com.amap.api.maps2d.CameraUpdate update)
            throws RemoteException;

    void animateCamera(com.amap.api.maps2d.CameraUpdate update, com.amap.api.maps2d.AMap.CancelableCallback cb)
            throws RemoteException;

    void animateCamera(com.amap.api.maps2d.CameraUpdate update, long duration, com.amap.api.maps2d.AMap.CancelableCallback cb)
            throws RemoteException;

    void stopAnimation()
            throws RemoteException;

    void setOnCameraChangeListener(com.amap.api.maps2d.AMap.OnCameraChangeListener listener)
            throws RemoteException;

    void setOnPOIClickListener(com.amap.api.maps2d.OnPOIClickListener listener)
            throws RemoteException;

    void setOnPolylineClickListener(com.amap.api.maps2d.OnPolylineClickListener listener)
            throws RemoteException;

    /**
     * Unlike the other listener setters, the touch listener setter declares no RemoteException.
     */
    void setOnMapTouchListener(com.amap.api.maps2d.AMap.OnMapTouchListener listener);

    void setInfoWindowAdapter(com.amap.api.maps2d.AMap.InfoWindowAdapter adapter)
            throws RemoteException;

    void setOnInfoWindowClickListener(com.amap.api.maps2d.AMap.OnInfoWindowClickListener listener)
            throws RemoteException;

    void setOnMarkerDragListener(com.amap.api.maps2d.AMap.OnMarkerDragListener listener)
            throws RemoteException;

    void setOnMarkerClickListener(com.amap.api.maps2d.AMap.OnMarkerClickListener listener)
            throws RemoteException;

    /**
     * Location display is split across a style object, an enabled flag and setMyLocation, which
     * passes a Location in directly and is the only one of the three without RemoteException.
     */
    void setMyLocationStyle(MyLocationStyle myLocationStyle)
            throws RemoteException;

    void setMyLocationEnabled(boolean enabled)
            throws RemoteException;

    void setTrafficEnabled(boolean enabled)
            throws RemoteException;

    void setMyLocation(Location location);

    void animateCamera(com.amap.api.maps2d.CameraUpdate update)
            throws RemoteException;

    /**
     * A custom style can be given here as a file path or as a String of data through
     * loadCustomStyle, which reports its outcome as a boolean.
     */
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

    com.amap.api.maps2d.AMap.OnMapLongClickListener getOnMapLongClickListener()
            throws RemoteException;

    /**
     * Map types are identified by plain int ids, and getMapType returns the same kind of id.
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

    /**
     * getMapBounds and getScalePerPixel describe the current view and, like getRotation, declare
     * no RemoteException.
     */
    LatLngBounds getMapBounds();

    float getScalePerPixel();

    void reloadMap();

    void onPause();

    void refreshMap();

    float getRotation();

    void resetRenderTime();

    void setRenderFps(int fpsTime);

    boolean loadCustomStyle(String data)
            throws RemoteException;

    /**
     * removeMapCustomStyle also returns a boolean, but unlike loadCustomStyle it declares no
     * RemoteException.
     */
    boolean removeMapCustomStyle(String styleData);

    void setMapDisplayMode(int arg);

    /**
     * Logo and scale-control positions are exchanged as int codes, and only the logo position has
     * a setter here.
     */
    int getLogoPosition();

    int getScaleControlsPosition();

    void setLogoPosition(int arg);

    View getMapView() throws RemoteException;

    com.amap.api.maps2d.MapTouchHelper getMapTouchHelper() throws RemoteException;

    /**
     * The returned android.os.Handler lets callers post Runnables to the thread it is bound to.
     */
    Handler getUiHandler();

    /**
     * Teardown is split across destroy, reset and clear, and only destroy and clear declare
     * RemoteException.
     */
    void destroy()
            throws RemoteException;

    void reset();

    void clear()
            throws RemoteException;

    /**
     * The text z-index is read as an int, matching TextDelegate.getZIndex.
     */
    int getMapTextZIndex();
}
