/*
 * Shows a map centred on one boarding point and marks a list of points, each with an info window
 * naming it. onCreate reads the intent extras into final locals that the map-ready callback
 * captures. The MapView gets each lifecycle call of the activity forwarded to it, starting with
 * onCreate before getMapAsync.
 */
package com.galrevan.exmanuser;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrevan.exmanuser.item.LocationInfoItem;
import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.OverlayImage;

import java.util.ArrayList;

/**
 * Where the child got on or off the bus, opened from a boarding row of the renewal bus detail:
 * the extras "location" (the row's text, the title), "lat"/"lon" (the point, where the camera goes)
 * and "mLocationInfoArr" (the points to mark, each with its name in an info window).
 */
public class RenewalBusDetailNMapMyLocationActivity extends BaseActivity {

    private MapView mapView;
    /**
     * Zoom of the library's default camera position; the camera moves to the given point at this
     * zoom.
     */
    private double nZoomLevel = NaverMap.DEFAULT_CAMERA_POSITION.zoom;

    protected int getLayoutResourceId() {
        return R.layout.corp_map_activity;
    }

    protected int getRootViewId() {
        return R.id.corp_map_root_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String sLocation = getIntent().getStringExtra("location");
        final String sLat = getIntent().getStringExtra("lat");
        final String sLon = getIntent().getStringExtra("lon");
        // Null when the extra is absent; the map callback then stops after placing the camera.
        final ArrayList<LocationInfoItem> mLocationInfoArr = getIntent().getParcelableArrayListExtra("mLocationInfoArr");

        ((TextView) findViewById(R.id.title_text)).setText(sLocation);
        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView needs onCreate with the saved state before getMapAsync; the lifecycle
        // methods below forward the rest of the activity's lifecycle to it.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(NaverMap naverMap) {
                naverMap.getUiSettings().setZoomControlEnabled(true);
                naverMap.getUiSettings().setLocationButtonEnabled(false);
                try {
                    // A missing or non-numeric lat or lon makes parseDouble throw, and the catch
                    // leaves the camera unmoved; isValid also rejects coordinates out of range,
                    // e.g. a latitude of 91.
                    LatLng point = new LatLng(Double.parseDouble(sLat), Double.parseDouble(sLon));
                    if (point.isValid()) naverMap.setCameraPosition(new CameraPosition(point, nZoomLevel));
                } catch (Exception e) {
                    // no point given: the camera stays where it is
                }
                if (mLocationInfoArr == null) return;
                for (int i = 0; i < mLocationInfoArr.size(); i++) {
                    try {
                        // Each point is parsed inside its own try, so one bad entry is skipped
                        // without ending the loop over the rest.
                        LatLng latLng = new LatLng(Double.parseDouble(mLocationInfoArr.get(i).getLatitude()),
                                Double.parseDouble(mLocationInfoArr.get(i).getLongitude()));
                        if (!latLng.isValid()) continue;
                        Marker marker = new Marker();
                        marker.setPosition(latLng);
                        marker.setIcon(OverlayImage.fromResource(R.drawable.k_iconimg53_2));
                        // The name is kept on the marker's tag, which the info window adapter
                        // reads back as its text.
                        marker.setTag(mLocationInfoArr.get(i).getLocationName());
                        marker.setMap(naverMap);
                        InfoWindow infoWindow = new InfoWindow();
                        infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getApplicationContext()) {
                            @Override
                            public CharSequence getText(InfoWindow window) {
                                // Empty text when the window is not attached to a marker.
                                return window.getMarker() != null ? (String) window.getMarker().getTag() : "";
                            }
                        });
                        // Opened at once, so every marked point shows its name without a tap.
                        infoWindow.open(marker);
                    } catch (Exception e) {
                        // a point without coordinates is not marked
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach the map before super, the reverse of the order used in
        // start and resume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
