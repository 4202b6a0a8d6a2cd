// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. There is no map
// renderer here: the view draws a plain background with the map's polylines as lines and its markers
// as their icons (or dots), placed around the status centre at its zoom. A drag moves the centre
// (setting the status, so the status listener hears of it); a tap near a marker clicks it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * The SDK's view renders map tiles and takes gestures such as pinch zoom, but this stub paints a
 * flat colour with lines and icons placed around the status centre, and handles only a one-finger
 * drag and a tap.
 */
public class MapView extends View {

    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mDownY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * This is empty here, as are onPause and onDestroy, while the SDK's MapView uses these
     * lifecycle calls to run and release its map renderer, so calling them in this stub changes
     * nothing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private double degreesPerPixel() {
        return 360 / (256 * Math.pow(2, mMap.getMapStatus().zoom));
    }

    private float x(LatLng point) {
        return (float) (getWidth() / 2 + (point.longitude - mMap.getMapStatus().target.longitude) / degreesPerPixel());
    }

    private float y(LatLng point) {
        return (float) (getHeight() / 2 - (point.latitude - mMap.getMapStatus().target.latitude) / degreesPerPixel());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMap.getMapStatus().target == null) {
            return;
        }
        for (Overlay overlay : mMap.mOverlays) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                List<LatLng> points = line.getPoints();
                mPaint.setColor(line.mColor);
                mPaint.setStrokeWidth(line.mWidth);
                for (int i = 1; i < points.size(); i++) {
                    canvas.drawLine(x(points.get(i - 1)), y(points.get(i - 1)), x(points.get(i)), y(points.get(i)), mPaint);
                }
            }
        }
        for (Overlay overlay : mMap.mOverlays) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                float x = x(marker.getPosition());
                float y = y(marker.getPosition());
                Drawable icon = marker.mIcon == null ? null : getResources().getDrawable(marker.mIcon.mResId);
                if (icon != null) {
                    icon.setBounds((int) x - icon.getIntrinsicWidth() / 2, (int) y - icon.getIntrinsicHeight(),
                            (int) x + icon.getIntrinsicWidth() / 2, (int) y);
                    icon.draw(canvas);
                } else {
                    mPaint.setColor(0xFFE53935);
                    canvas.drawCircle(x, y, 12, mPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && mMap.getMapStatus().target != null) {
            float dx = event.getX() - mDownX;
            float dy = event.getY() - mDownY;
            MapStatus status = mMap.getMapStatus();
            if (Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                LatLng target = new LatLng(status.target.latitude + dy * degreesPerPixel(),
                        status.target.longitude - dx * degreesPerPixel());
                mMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(target).build()));
            } else {
                for (Overlay overlay : mMap.mOverlays) {
                    if (overlay instanceof Marker && Math.hypot(x(((Marker) overlay).getPosition()) - mDownX,
                            y(((Marker) overlay).getPosition()) - mDownY) < 48) {
                        mMap.clickMarker((Marker) overlay);
                        break;
                    }
                }
            }
        }
        return true;
    }
}
