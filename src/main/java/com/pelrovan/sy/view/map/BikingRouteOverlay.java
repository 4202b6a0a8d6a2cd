/*
 * Draws one cycling route on a map and keeps each overlay it adds and each point it places.
 * setData stores the route. addToMap joins the way points of all steps into one polyline and adds
 * start and end markers. zoomToSpan fits the map to every recorded point, so it does nothing until
 * addToMap has run. The kept overlays let marker clicks be matched to this route.
 */
package com.pelrovan.sy.view.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.BikingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线图层：把一条骑行路线（起点、终点标记和沿途路线）画到地图上，并能缩放到整条路线。
 * 它也是地图的标记点击监听：点到自己的标记时消费这次点击。
 */
public class BikingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap mBaiduMap;
    /**
     * Every overlay this object added; onMarkerClick checks membership here.
     */
    private final List<Overlay> mOverlays = new ArrayList<>();
    /**
     * The line points plus both marker positions: the set of points that zoomToSpan must fit.
     */
    private final List<LatLng> mPoints = new ArrayList<>();
    private BikingRouteLine mRouteLine;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(BikingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    /**
     * 画出路线：各路段的途经点连成一条线，起点（骑手）和终点（收货地址）各一个标记
     */
    public void addToMap() {
        // With no route, nothing is drawn and the point list stays empty, so zoomToSpan also does
        // nothing.
        if (mRouteLine == null) {
            return;
        }
        List<LatLng> line = new ArrayList<>();
        for (BikingRouteLine.BikingStep step : mRouteLine.getAllStep()) {
            line.addAll(step.getWayPoints());
        }
        // A polyline needs at least two points; a route with fewer still gets its two markers.
        if (line.size() >= 2) {
            mOverlays.add(mBaiduMap.addOverlay(new PolylineOptions().points(line).color(0xFFFF6E00).width(10)));
        }
        // Each call adds again, and nothing drawn or recorded earlier is removed.
        mPoints.addAll(line);
        addMarker(mRouteLine.getStarting().getLocation(), android.R.drawable.ic_menu_directions);
        addMarker(mRouteLine.getTerminal().getLocation(), android.R.drawable.ic_menu_mylocation);
    }

    private void addMarker(LatLng position, int iconRes) {
        mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions().position(position)
                .icon(BitmapDescriptorFactory.fromResource(iconRes))));
        mPoints.add(position);
    }

    /**
     * 缩放地图，使整条路线可见
     */
    public void zoomToSpan() {
        if (mPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : mPoints) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns true, consuming the click, only for this route's own markers, and false for any
        // other marker.
        return mOverlays.contains(marker);
    }
}
