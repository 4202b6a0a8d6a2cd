// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the model behind a
// MapView. It keeps the status, the my-location flag and the overlays, redraws the view when they
// change, and tells the status listener at once when the status is set (start, change, finish).
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mView;
    private MapStatus mStatus = new MapStatus(null, 12);
    private OnMapStatusChangeListener mStatusListener;
    private OnMarkerClickListener mMarkerListener;
    private boolean mMyLocationEnabled;
    final List<Overlay> mOverlays = new ArrayList<>();

    BaiduMap(MapView view) {
        mView = view;
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus old = mStatus;
        mStatus = update.apply(old, mView.getWidth(), mView.getHeight());
        mView.invalidate();
        if (mStatusListener != null) {
            mStatusListener.onMapStatusChangeStart(old);
            mStatusListener.onMapStatusChange(mStatus);
            mStatusListener.onMapStatusChangeFinish(mStatus);
        }
    }

    /** The same as setMapStatus: nothing is animated. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.mMap = this;
        mOverlays.add(overlay);
        mView.invalidate();
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay overlay : new ArrayList<>(mOverlays)) {
            overlay.remove();
        }
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
        mView.invalidate();
    }

    void clickMarker(Marker marker) {
        if (mMarkerListener != null) {
            mMarkerListener.onMarkerClick(marker);
        }
    }
}
