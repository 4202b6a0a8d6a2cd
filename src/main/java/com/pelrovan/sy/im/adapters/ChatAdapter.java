/*
 * Builds chat ListView rows from a list of Message objects plus an optional product card placed
 * first. Positions are shifted by getHeaderCount, which is 1 while a GoodLinkMessage is set and 0
 * otherwise, so each message lookup subtracts it before indexing mData. Each row kind has its own
 * layout and holder kept in the view tag. Rendering is left to the message objects, and long
 * presses on a message's bubble (right side for own messages, left otherwise) go to one listener.
 */
package com.pelrovan.sy.im.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.im.model.GoodLinkMessage;
import com.pelrovan.sy.im.model.Message;
import com.tencent.imsdk.TIMMessageStatus;

import java.util.List;

/**
 * 聊天列表：最上面可带一张商品卡片（点发送把商品链接发给对方），下面是消息，旧的在前
 */
public class ChatAdapter extends BaseAdapter {

    /**
     * View type ids must stay within 0 to getViewTypeCount() - 1 for ListView's view recycling.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE = 1;

    private Context mContext;
    private List<Message> mData;
    private GoodLinkMessage mGoodLinkMessage;
    private OnMessageLongClickListener mOnMessageLongClickListener;

    public ChatAdapter(Context context, List<Message> data) {
        mContext = context;
        mData = data;
    }

    /**
     * 设置列表顶部的商品卡片，null 时不显示
     */
    public void setGoodLinkMessage(GoodLinkMessage goodLinkMessage) {
        mGoodLinkMessage = goodLinkMessage;
        notifyDataSetChanged();
    }

    /**
     * 长按消息的气泡（如撤回、保存）
     */
    public void setOnMessageLongClickListener(OnMessageLongClickListener listener) {
        mOnMessageLongClickListener = listener;
    }

    /**
     * All position math rests on this: with a card set, position 0 is the card and position 3 maps
     * to mData index 2.
     */
    private int getHeaderCount() {
        return mGoodLinkMessage == null ? 0 : 1;
    }

    @Override
    public int getCount() {
        return getHeaderCount() + mData.size();
    }

    @Override
    public Message getItem(int position) {
        // The card is returned as a Message, so GoodLinkMessage has to be a Message subtype for
        // this to compile.
        return position < getHeaderCount() ? mGoodLinkMessage : mData.get(position - getHeaderCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types make ListView hand back only a recycled view of the same kind, so a header
        // view never reaches the message branch holding the wrong holder tag.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : TYPE_MESSAGE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_HEADER) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_good_header, parent, false);
                convertView.setTag(new HeaderViewHolder(convertView));
            }
            // The card is rebound on every call, since a recycled header view may hold an earlier
            // binding.
            mGoodLinkMessage.showGoodLinkMessage((HeaderViewHolder) convertView.getTag(), mContext);
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        int index = position - getHeaderCount();
        final Message message = mData.get(index);
        // Index 0 has no earlier message, so null is passed; this runs on every bind, so it
        // follows inserts and removals in mData.
        message.setHasTime(index == 0 ? null : mData.get(index - 1).getMessage());
        // Revoked messages show only the revoke view and return early, before any long-press
        // listener is set.
        if (message.getMessage().status() == TIMMessageStatus.HasRevoked) {
            message.showRevoke(viewHolder);
            return convertView;
        }
        message.showMessage(viewHolder, mContext);
        // A new listener is set on each bind, capturing this row's message.
        View bubble = message.isSelf() ? viewHolder.rightMessage : viewHolder.leftMessage;
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener field is read at press time, so setting it after rows exist still
                // takes effect.
                if (mOnMessageLongClickListener != null) {
                    mOnMessageLongClickListener.onMessageLongClick(message);
                }
                // Returns true even without a listener, so the long press is always consumed.
                return true;
            }
        });
        return convertView;
    }

    public interface OnMessageLongClickListener {

        void onMessageLongClick(Message message);
    }

    /**
     * 一条消息：时间或撤回提示，对方的一侧和自己的一侧（气泡、发送中、发送失败）
     */
    public static class ViewHolder {

        public TextView systemMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public ProgressBar sending;
        public ImageView error;

        /**
         * Views are looked up once per inflated row and reused through the tag.
         */
        ViewHolder(View view) {
            systemMessage = (TextView) view.findViewById(R.id.tv_system_message);
            leftPanel = (RelativeLayout) view.findViewById(R.id.rl_left_panel);
            rightPanel = (RelativeLayout) view.findViewById(R.id.rl_right_panel);
            leftMessage = (RelativeLayout) view.findViewById(R.id.rl_left_message);
            rightMessage = (RelativeLayout) view.findViewById(R.id.rl_right_message);
            sending = (ProgressBar) view.findViewById(R.id.pb_sending);
            error = (ImageView) view.findViewById(R.id.iv_send_error);
        }
    }

    /**
     * 商品卡片
     */
    public static class HeaderViewHolder {

        public TextView tvName;
        public ImageView ivGood;
        public TextView tvPrice;
        public View tvSend;

        public HeaderViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            ivGood = (ImageView) view.findViewById(R.id.iv_good);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvSend = view.findViewById(R.id.tv_send);
        }
    }
}
