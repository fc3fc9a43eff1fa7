/*
 * Builds a map screen centred on a position read from two double extras, with one marker whose
 * info window opens at once. The MapView is created in onCreate and then gets each lifecycle call
 * the activity receives, so the map's own state follows the screen's.
 */
package com.raltetix.news.qhqss.activity.shop;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;

/**
 * 地图: the handed position (INTENT_LATITUDE, INTENT_LONGITUDE) on a map, its marker titled by the
 * shop's name (INTENT_SHOP_NAME) and address (INTENT_SHOP_ADDRESS).
 */
public class MyMapActivity extends BaseActivity {
    /**
     * Set in onCreate and used by every lifecycle method below, so those methods rely on onCreate
     * having run first.
     */
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_map);
        PlainScreen.titleBar(this, PlainScreen.title(this, R.string.act_map, "INTENT_SHOP_NAME"));
        mapView = (MapView) findViewById(R.id.map_view);
        // The MapView is given the saved state before getMap is called, so a recreated screen can
        // restore the map.
        mapView.onCreate(savedInstanceState);
        // A missing latitude or longitude extra defaults to 0, so an intent with neither centres
        // the map at 0,0.
        LatLng position = new LatLng(getIntent().getDoubleExtra("INTENT_LATITUDE", 0),
                getIntent().getDoubleExtra("INTENT_LONGITUDE", 0));
        AMap map = mapView.getMap();
        // Moves the camera straight to zoom level 16 on the position, with no animation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
        map.addMarker(new MarkerOptions().position(position)
                .title(getIntent().getStringExtra("INTENT_SHOP_NAME"))
                .snippet(getIntent().getStringExtra("INTENT_SHOP_ADDRESS"))).showInfoWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // Pause and destroy reach the map before the activity's own super call, the reverse of the
        // resume order.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
