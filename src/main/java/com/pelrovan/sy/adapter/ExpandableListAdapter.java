/*
 * Shows an order's goods as an expandable list: each group is a prescription pack and each child
 * is one product in that pack. All data comes from the OrderDetailsInfo passed to the constructor;
 * groups are its commodities list and children are each group's value list. Group and child views
 * are recycled through a holder stored in the view tag. Every bind therefore sets each shown field
 * in both its showing and hiding branches.
 */
package com.pelrovan.sy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.OrderDetailsInfo;
import com.pelrovan.sy.util.DoubleUtils;

import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * This object is read on every call and never replaced, so changes to it appear on the next
     * redraw.
     */
    private OrderDetailsInfo mOrderDetailsInfo;

    public ExpandableListAdapter(Context context, OrderDetailsInfo orderDetailsInfo) {
        mContext = context;
        mOrderDetailsInfo = orderDetailsInfo;
    }

    @Override
    public int getGroupCount() {
        // The group count is the size of the commodities list.
        return mOrderDetailsInfo.getCommodities().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A pack with no goods list has no children, as getGroupView shows it.
        List<OrderDetailsInfo.CommoditiesBean.ValueBean> value = mOrderDetailsInfo.getCommodities().get(groupPosition).getValue();
        return value == null ? 0 : value.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mOrderDetailsInfo.getCommodities().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null check here; the list only asks for children that getChildrenCount
        // counted, and that count is zero for a null list.
        return mOrderDetailsInfo.getCommodities().get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViwHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_details_parent, parent, false);
            viewHolder = new GroupViwHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViwHolder) convertView.getTag();
        }
        String number = mOrderDetailsInfo.getCommodities().get(groupPosition).getName();
        List<OrderDetailsInfo.CommoditiesBean.ValueBean> value = mOrderDetailsInfo.getCommodities().get(groupPosition).getValue();
        // The pack count in the header comes from the first product of the pack. With no products,
        // the count view is cleared and hidden so a recycled header does not keep an old number.
        if (value != null && value.size() > 0) {
            viewHolder.tvNumber.setText("x" + value.get(0).getPackCount());
            viewHolder.tvNumber.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvNumber.setText("");
            viewHolder.tvNumber.setVisibility(View.GONE);
        }

        // A pack named "1" is labelled as the default prescription pack. Any other name follows
        // the word for prescription, so "2" becomes 处方2.
        if ("1".equals(number)) {
            viewHolder.tvName.setText("默认处方包");
        } else {
            viewHolder.tvName.setText("处方" + number);
        }
        // The arrow points up when the group is open and down when it is closed.
        if (isExpanded) {
            viewHolder.ivArrow.setImageResource(R.mipmap.icon_arrow_top);
        } else {
            viewHolder.ivArrow.setImageResource(R.mipmap.icon_arrow_down);
        }

        // The divider is hidden on the first group only.
        if (groupPosition == 0) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_details_child, parent, false);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        OrderDetailsInfo.CommoditiesBean.ValueBean data = mOrderDetailsInfo.getCommodities().get(groupPosition).getValue().get(childPosition);
        // Uses the same image prefix and the same title and price formats as the header rows, but
        // the count shown is the product's commodity count.
        GlideManager.loadImg("http://images.example" + data.getPicturePath(), viewHolder.ivImg);
        viewHolder.tvTitle.setText("【" + data.getBrandName() + "】" + data.getCommodityName());
        viewHolder.tvPrice.setText("¥ " + DoubleUtils.format(data.getProductPrice()));
        viewHolder.tvNum.setText("x" + data.getCommodityCount());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children can't be selected, so a tap on a product row does nothing through the list.
        return false;
    }

    /**
     * Holds the four header views, found once per inflated view.
     */
    class GroupViwHolder {
        private TextView tvName;
        private ImageView ivArrow;
        private View line;
        private TextView tvNumber;

        GroupViwHolder(View convertView) {
            tvName = convertView.findViewById(R.id.tv_name);
            ivArrow = convertView.findViewById(R.id.iv_arr);
            line = convertView.findViewById(R.id.line);
            tvNumber = convertView.findViewById(R.id.tv_number);
        }
    }

    /**
     * Holds the four product row views, found once per inflated view.
     */
    class ChildViewHolder {
        private ImageView ivImg;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvNum;

        ChildViewHolder(View convertView) {
            ivImg = convertView.findViewById(R.id.iv_img);
            tvTitle = convertView.findViewById(R.id.tv_title);
            tvPrice = convertView.findViewById(R.id.tv_price);
            tvNum = convertView.findViewById(R.id.tv_num);
        }
    }

}
