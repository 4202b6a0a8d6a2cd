// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: one biking
// route, its start, end, length (metres), time (seconds) and steps, each step with its way points.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class BikingRouteLine {

    public static class BikingStep {
        private final List<LatLng> mWayPoints;

        BikingStep(List<LatLng> wayPoints) {
            mWayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return mWayPoints;
        }
    }

    private final RouteNode mStarting;
    private final RouteNode mTerminal;
    private final int mDistance;
    private final int mDuration;
    private final List<BikingStep> mSteps;

    BikingRouteLine(RouteNode starting, RouteNode terminal, int distance, int duration, List<BikingStep> steps) {
        mStarting = starting;
        mTerminal = terminal;
        mDistance = distance;
        mDuration = duration;
        mSteps = steps;
    }

    public RouteNode getStarting() {
        return mStarting;
    }

    public RouteNode getTerminal() {
        return mTerminal;
    }

    public int getDistance() {
        return mDistance;
    }

    public int getDuration() {
        return mDuration;
    }

    public List<BikingStep> getAllStep() {
        return mSteps;
    }
}
