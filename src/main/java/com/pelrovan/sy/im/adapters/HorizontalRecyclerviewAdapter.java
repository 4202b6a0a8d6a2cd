/*
 * Binds a list of ImageModel tabs into a RecyclerView, drawing each icon with a darker background
 * when its isSelected flag is set. Taps and long presses go to one listener with the current
 * adapter position and the same list; the adapter never changes selection flags or refreshes
 * itself, so that is left to the listener.
 */
package com.pelrovan.sy.im.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.im.model.ImageModel;

import java.util.List;

/**
 * 表情键盘底部的标签（每页一个图标），选中的标签背景变深
 */
public class HorizontalRecyclerviewAdapter extends RecyclerView.Adapter<HorizontalRecyclerviewAdapter.ViewHolder> {

    private List<ImageModel> mDatas;
    private LayoutInflater mInflater;
    private OnClickItemListener mOnClickItemListener;

    public HorizontalRecyclerviewAdapter(Context context, List<ImageModel> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mOnClickItemListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_horizontal_emotion, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageModel model = mDatas.get(position);
        holder.ivIcon.setImageDrawable(model.icon);
        // Both branches set a background, so a recycled holder never keeps another tab's
        // highlight.
        holder.itemView.setBackgroundResource(model.isSelected ? R.color.color_e6e6e6 : R.color.color_ffffff);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    // getAdapterPosition is read at click time rather than the bound position, so
                    // it stays right after items move; it can be RecyclerView.NO_POSITION while a
                    // layout is pending.
                    mOnClickItemListener.onItemClick(holder.itemView, holder.getAdapterPosition(), mDatas);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onItemLongClick(holder.itemView, holder.getAdapterPosition(), mDatas);
                }
                // Returning true consumes the long press, so a normal click does not follow it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    public interface OnClickItemListener {

        void onItemClick(View view, int position, List<ImageModel> datas);

        void onItemLongClick(View view, int position, List<ImageModel> datas);
    }
}
