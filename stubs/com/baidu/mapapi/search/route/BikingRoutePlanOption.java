// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: a biking
// route to plan.
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption {

    PlanNode mFrom;
    PlanNode mTo;

    public BikingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public BikingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }
}
