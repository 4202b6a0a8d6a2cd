/*
 * Binds one cart goods row and turns taps into calls on four optional listeners set by the owner:
 * selection change, quantity change, delete, and opening the goods. The shown total is unit price
 * times quantity, with institutional users priced by suggestPrice. The plus and minus buttons
 * change the bound item's number in place and update only the tv_num text, then pass the new count
 * to the listener. The other figures on the row follow on the next bind.
 */
package com.pelrovan.sy.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.pelrovan.sy.util.DoubleUtils;
import com.pelrovan.sy.util.UserUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 购物车的子适配器
 */

public class ShoppingCarChildAdapter extends BaseQuickAdapter<ShoppingCarInfo.DataBean.ValueBean, BaseViewHolder> {

    /**
     * Each of the four listeners may be null, and every callback checks before calling.
     */
    private ChildCallBackListener mChildCallBackListener;
    private AddOrReduceListener mAddOrReduceListener;
    private DeleteListener mDeleteListener;
    private GoodClickListener mGoodClickListener;

    public ShoppingCarChildAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShoppingCarInfo.DataBean.ValueBean item) {
        GlideManager.loadImg("http://shop-server.example" + item.getMainPicture(), (ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, "【" + item.getBrandName() + "】" + item.getCommodityName());
        helper.setText(R.id.tv_num, String.valueOf(item.getNumber()));
        helper.setText(R.id.tv_goods_num, String.valueOf(item.getNumber()));
        if (UserUtils.isInstitutionalUser()) {
            helper.setText(R.id.tv_price, "¥ " + DoubleUtils.format(item.getSuggestPrice()));
            // For example, suggestPrice 12.5 and number 3 give 37.5 before DoubleUtils.format.
            helper.setText(R.id.tv_all_money, "¥" + DoubleUtils.format(item.getSuggestPrice() * item.getNumber()));
        } else {
            helper.setText(R.id.tv_price, "¥ " + DoubleUtils.format(item.getProductPrice()));
            helper.setText(R.id.tv_all_money, "¥" + DoubleUtils.format(item.getProductPrice() * item.getNumber()));
        }

        //判断是否是最后一条数据，最后一条显示底部分隔线
        if (helper.getLayoutPosition() == getData().size() - 1) {
            // With three rows, only position 2 gets here and shows the bottom line.
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.line).setVisibility(View.GONE);
        }

        //第一件商品不显示间隔线
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.line2).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line2).setVisibility(View.VISIBLE);
        }

        //商品数量为1不可减少
        if (item.getNumber() == 1) {
            ((ImageView) helper.getView(R.id.iv_reduce)).setImageResource(R.mipmap.icon_delete_gray);
        } else {
            ((ImageView) helper.getView(R.id.iv_reduce)).setImageResource(R.mipmap.icon_delete_black);
        }

        CheckBox checkBox = helper.getView(R.id.check);
        // The old listener is cleared before setChecked, so restoring the state on a reused row
        // does not report a change to mChildCallBackListener.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelected());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mChildCallBackListener != null) {
                    // The position is read at tap time rather than bind time, so it follows later
                    // moves of the row.
                    mChildCallBackListener.onChildBackListener(isChecked, helper.getLayoutPosition());
                }
            }
        });
        // The row view's id becomes its layout position and changes whenever the row is bound at a
        // new place.
        helper.itemView.setId(helper.getLayoutPosition());
        //加号
        helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, number 3 becomes 4 on the item and in tv_num, and addGoods receives
                // 4.
                int num = item.getNumber();
                helper.setText(R.id.tv_num, num + 1 + "");
                item.setNumber(num + 1);
                if (null != mAddOrReduceListener) {
                    mAddOrReduceListener.addGoods(item.getNumber());
                }
            }
        });
        //减号
        helper.getView(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = item.getNumber();
                // At 1 a tap does nothing, matching the gray minus icon set above. For example, 3
                // becomes 2 and reduceGoods receives 2.
                if (num == 1) {
                    //数量为1时不再减少
                } else {
                    helper.setText(R.id.tv_num, num - 1 + "");
                    item.setNumber(num - 1);
                    if (null != mAddOrReduceListener) {
                        mAddOrReduceListener.reduceGoods(item.getNumber());
                    }
                }
            }
        });
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mDeleteListener) {
                    // Delete reports getAdapterPosition, while the checkbox callback reports
                    // getLayoutPosition.
                    mDeleteListener.onDelete(helper.getAdapterPosition());
                }
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mGoodClickListener) {
                    // A tap on the whole row passes the item's detailId, not a position.
                    mGoodClickListener.onGoodClickListener(item.getDetailId());
                }
            }
        });
    }


    public void setChildCallBackListener(ChildCallBackListener childCallBackListener) {
        this.mChildCallBackListener = childCallBackListener;
    }

    public void setAddOrReduceListener(AddOrReduceListener listener) {
        this.mAddOrReduceListener = listener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.mDeleteListener = deleteListener;
    }

    public void setOnGoodClickListener(GoodClickListener listener) {
        this.mGoodClickListener = listener;
    }

    /**
     * Receives the new checked state and the row's layout position.
     */
    public interface ChildCallBackListener {
        void onChildBackListener(boolean isCheck, int pos);
    }

    /**
     * Both methods receive the item's number after the change, not the difference.
     */
    public interface AddOrReduceListener {
        void addGoods(int count);

        void reduceGoods(int count);
    }

    /**
     * position is the adapter position at the time of the tap.
     */
    public interface DeleteListener {
        void onDelete(int position);
    }

    public interface GoodClickListener {
        void onGoodClickListener(long detailId);
    }
}
