/*
 * Builds a tab strip from a HomeTabInfo's category list and reports tab picks outward. When a bind
 * brings a different list object, the tabs are rebuilt with custom views, each tagged with its
 * category's activity id. One listener then recolours the titles, toggles the indicators and
 * forwards the position and id to the callback set through setOnTabSelectedListener. The TabLayout
 * from the latest bind is kept in a field so setTabSelected can pick a tab from outside; before
 * the first bind that call does nothing.
 */
package com.pelrovan.sy.view;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.modle.CategoryInfo;
import com.pelrovan.sy.modle.HomeTabInfo;
import com.pelrovan.sy.util.Global;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

import java.util.List;

public class HomeItemVTab extends MultiItemView<HomeTabInfo> {

    /**
     * Strip found in the most recent bind; setTabSelected acts on it.
     */
    private TabLayout mTabLayout;
    /**
     * Optional outward callback, read at selection time, so it can be set before or after binding.
     */
    private OnTabSelectedListener mOnTabSelectedListener;

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.item_home_tab;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeTabInfo item, int position) {
        mTabLayout = holder.getView(R.id.body_tabLayout);
        List<CategoryInfo> categoryInfos = item.getCategoryInfos();
        // A rebind of the same list (a scroll, another block's answer) keeps the tabs and the pick.
        if (categoryInfos != null && categoryInfos != mTabLayout.getTag()) {
            // The list object itself is the tag, so the identity check tells rebinds apart; a new
            // list with equal contents still forces a rebuild.
            mTabLayout.setTag(categoryInfos);
            // More than five categories switch to scrolling, so seven tabs scroll while five share
            // the width.
            if(categoryInfos.size()>5){
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }else{
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            // Clearing first keeps a rebind from stacking a second set of tabs, and a second
            // listener that would report each selection again.
            mTabLayout.clearOnTabSelectedListeners();
            mTabLayout.removeAllTabs();
            for (int i = 0; i < categoryInfos.size(); i++) {
                View view = LayoutInflater.from(Global.sContext).inflate(R.layout.item_tab, null);
                TextView tv = view.findViewById(R.id.title);
                TextView tvIndicator = view.findViewById(R.id.tv_indicator);
                TabLayout.Tab tab = mTabLayout.newTab();
                tv.setText(categoryInfos.get(i).getActivityName());
                tv.setTextSize(12);
                // The first tab is styled as selected here because it is added as selected before
                // the listener is attached. That initial pick therefore never reaches
                // mOnTabSelectedListener.
                if(i==0){
                    tv.setTextColor(Global.getColor(R.color.color_ff6e00));
                    tvIndicator.setEnabled(true);
                }else{
                    tv.setTextColor(Global.getColor(R.color.color_000000));
                }
                tab.setCustomView(view);
                // The listener casts this tag back to Long, so the id has to end up boxed as a
                // Long.
                tab.setTag(categoryInfos.get(i).getActivityId());
                mTabLayout.addTab(tab, i == 0);
            }

            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Every tab is restyled, not just the old and new pair. For example, picking
                    // position 2 of 4 turns tab 2 orange with its indicator enabled and tabs 0, 1
                    // and 3 black with indicators disabled.
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        View view = mTabLayout.getTabAt(i).getCustomView();
                        TextView tv = view.findViewById(R.id.title);
                        TextView tvIndicator = view.findViewById(R.id.tv_indicator);
                        if (tab.getPosition() == i) {
                            tv.setTextColor(Global.getColor(R.color.color_ff6e00));
                            tvIndicator.setEnabled(true);
                        } else {
                            tv.setTextColor(Global.getColor(R.color.color_000000));
                            tvIndicator.setEnabled(false);
                        }
                    }
                    if(mOnTabSelectedListener!=null){
                        mOnTabSelectedListener.onTabSelected(tab.getPosition(),(Long) tab.getTag());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * An index out of range yields no tab and is ignored. Picking a tab that is already selected
     * goes to the empty onTabReselected, so the callback does not fire.
     */
    public void setTabSelected(int index) {
        if (mTabLayout != null) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(index);
            if (tabAt != null) {
                tabAt.select();
            }
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mOnTabSelectedListener = onTabSelectedListener;
    }

    /**
     * Receives the selected position and the activity id stored in that tab's tag.
     */
    public interface OnTabSelectedListener{
        void onTabSelected(int position,long activityId);
    }

}
