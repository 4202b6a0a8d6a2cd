/*
 * Binds one order summary into a list row. The first commodity of the order supplies the picture,
 * title, unit price and count, while the order itself supplies the code, the totals line, who
 * pays, and the status-dependent bottom bar. convert fills the common texts first, then the
 * pay-for-others row from isInsteader, then the switch on orderStatus, which can override what the
 * payer step decided. Button taps are not handled here: the three button ids are registered as
 * child clicks so the adapter's owner receives them.
 */
package com.pelrovan.sy.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.OrderInfo;
import com.pelrovan.sy.util.DoubleUtils;
import com.pelrovan.sy.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 订单的适配器
 */

public class OrderFragmentAdapter extends BaseQuickAdapter<OrderInfo.ListBean, BaseViewHolder> {

    public OrderFragmentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, OrderInfo.ListBean item) {

        // Only the first commodity is shown, and an order with an empty commodity list makes
        // get(0) throw an IndexOutOfBoundsException.
        OrderInfo.ListBean.CommoditiesBean data = item.getCommodities().get(0);
        // The picture URL is the commodity's picture path appended to a fixed server prefix.
        GlideManager.loadImg("http://shop-server.example" + data.getPicturePath(), (ImageView) holder.getView(R.id.iv_img));
        holder.setText(R.id.tv_order_code, item.getOrderCode());
        holder.setText(R.id.tv_title, "【" + data.getBrandName() + "】" + data.getCommodityName());
        holder.setText(R.id.tv_price, "¥ " + DoubleUtils.format(data.getProductPrice()));
        holder.setText(R.id.tv_num, "x" + data.getCommodityCount());
        if (item.getOrderStatus() == 10) {
            // The decoction fee is added to the totals line only when it is non-zero. For example,
            // totalPrice 58, deliverPrice 8 and supply 0 give 共N件商品，合计58（含运费8） followed by the pay
            // type name, with each amount passed through DoubleUtils.format.
            if (item.getTotalSupplyPrice() == 0.0) {
                holder.setText(R.id.tv_all_msg, "共" + item.getNumber() + "件商品，合计" + DoubleUtils.format(item.getTotalPrice()) + "（含" +
                        "运费" + DoubleUtils.format(item.getDeliverPrice()) + "） " + item.getPayTypeName());
            } else {
                holder.setText(R.id.tv_all_msg, "共" + item.getNumber() + "件商品，合计" + DoubleUtils.format(item.getTotalPrice()) + "（含" +
                        "运费" + DoubleUtils.format(item.getDeliverPrice()) + " 煎药费" + DoubleUtils.format(item.getTotalSupplyPrice()) + "） " + item.getPayTypeName());
            }
        } else {//非待付款
            if (item.getTotalSupplyPrice() == 0.0) {
                holder.setText(R.id.tv_all_msg, "共" + item.getNumber() + "件商品，合计" + DoubleUtils.format(item.getTotalPrice()) + "（含" +
                        "运费" + DoubleUtils.format(item.getDeliverPrice()) + "） " + item.getPayTypeName());
            } else {
                holder.setText(R.id.tv_all_msg, "共" + item.getNumber() + "件商品，合计" + DoubleUtils.format(item.getTotalPrice()) + "（含" +
                        "运费" + DoubleUtils.format(item.getDeliverPrice()) + " 煎药费" + DoubleUtils.format(item.getTotalSupplyPrice()) + "） " + item.getPayTypeName());
            }
        }

        // isInsteader picks the pay-for-others row. 1 asks the user to pay for the named person, 2
        // shows that the order is waiting for that person, and 3 hides the row. Any other value
        // leaves the row as the reused view already had it.
        int isInsteader = item.getIsInsteader();
        if (isInsteader == 1) {//代付
            holder.setVisible(R.id.ll_dai_pay, true);
            holder.setText(R.id.tv_name_hint, "请您代付");
            holder.setText(R.id.tv_name, item.getInsteaderName() + item.getInsteaderPhone());
        } else if (isInsteader == 2) {//等待他人付款
            holder.setVisible(R.id.ll_dai_pay, true);
            holder.setText(R.id.tv_name_hint, "付款");
            holder.setText(R.id.tv_name, "等待" + item.getInsteaderName() + item.getInsteaderPhone());
        } else if (isInsteader == 3) {//其他状态
            holder.setVisible(R.id.ll_dai_pay, false);
        }

        // This switch runs after the payer block, so for statuses 10, 30, 35, 40 and unsplit 100
        // it decides ll_dai_pay again. Statuses not listed change nothing here.
        switch (item.getOrderStatus()) {
            case 10://待付款
                holder.setVisible(R.id.rl_bottom, true);
                holder.setVisible(R.id.state_iv, true);
                // For pending orders the payer row is shown only when payType is 4, whatever
                // isInsteader set above.
                holder.setVisible(R.id.ll_dai_pay, item.getPayType() == 4);
                holder.setVisible(R.id.tv_cancel_order, true);
                holder.setText(R.id.tv_cancel_order, "取消订单");
                holder.setVisible(R.id.tv_pay, true);
                holder.setText(R.id.tv_pay, "支付");
                holder.setVisible(R.id.tv_contact_service, false);
                Utils.d("countdown:" + item.getCountDown()+",time:"+item.getCreateTime());
                // The remaining countdown becomes whole minutes by truncation. For example, 125
                // gives 2, so anything under a minute shows 0.
                int time = (int) (item.getCountDown() / 60);
                holder.setText(R.id.tv_state, "待付款，" + time + "分钟后订单自动取消");
                break;
            case 15://已超时
                // setGone with false removes the bottom bar from the layout, whereas setVisible
                // with false elsewhere only makes views invisible.
                holder.setGone(R.id.rl_bottom, false);
                holder.setText(R.id.tv_state, "已超时");
                break;
            case 20://待发货
            case 23:
            case 26:
                holder.getView(R.id.rl_bottom).setVisibility(View.GONE);
                holder.setText(R.id.tv_state, "待发货");
                // A pharmacyId of 0 selects the logistics label, and any other id selects the
                // delivery-progress label.
                if (item.getPharmacyId() == 0) {
                    holder.setText(R.id.tv_cancel_order, "查看物流信息");
                } else {
                    holder.setText(R.id.tv_cancel_order, "查看配送进度");
                }
                break;
            case 30://待收货
            case 35:
            case 40:
                holder.setVisible(R.id.rl_bottom, true);
                holder.setVisible(R.id.ll_dai_pay, false);
                holder.setVisible(R.id.tv_cancel_order, true);
                if (item.getPharmacyId() == 0) {
                    holder.setText(R.id.tv_cancel_order, "查看物流信息");
                } else {
                    holder.setText(R.id.tv_cancel_order, "查看配送进度");
                }
                holder.setVisible(R.id.tv_pay, true);
                holder.setText(R.id.tv_pay, "确认收货");
                holder.setVisible(R.id.tv_contact_service, true);
                holder.setText(R.id.tv_state, "待收货");
                break;
            case 70://已取消
                holder.setGone(R.id.rl_bottom, false);
                holder.setText(R.id.tv_state, "已取消");
                break;
            case 100://已完成
                // An unsplit completed order offers a review and reads 待评价. A split one gets no
                // bottom bar and reads 已完成.
                if (!item.isSplit()) {
                    holder.setVisible(R.id.rl_bottom, true);
                    holder.setVisible(R.id.ll_dai_pay, false);
                    holder.setVisible(R.id.tv_cancel_order, false);
                    holder.setVisible(R.id.tv_pay, true);
                    holder.setText(R.id.tv_pay, "去评价");
                    holder.setVisible(R.id.tv_contact_service, false);
                    holder.setText(R.id.tv_state, "待评价");
                } else {
                    holder.getView(R.id.rl_bottom).setVisibility(View.GONE);
                    holder.setText(R.id.tv_state, "已完成");
                }
                break;
            default:
                break;
        }

        //支付按钮事件
        holder.addOnClickListener(R.id.tv_pay);
        //联系客服事件
        holder.addOnClickListener(R.id.tv_contact_service);
        //取消订单
        holder.addOnClickListener(R.id.tv_cancel_order);
    }
}
