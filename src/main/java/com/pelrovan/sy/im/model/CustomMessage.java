/*
 * Wraps a custom IM element whose bytes are UTF-8 JSON holding a type name and a data object. The
 * outgoing constructor builds that JSON and the element, and the incoming one parses the first
 * element. The incoming constructor leaves type null when the JSON or the type name is not
 * recognised, and showMessage and getSummary then show a plain text placeholder. GOODINFO is the
 * only known type, and it is rendered as a product card with name, image and price.
 */
package com.pelrovan.sy.im.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.im.adapters.ChatAdapter;
import com.pelrovan.sy.manager.GlideManager;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * 自定义消息，数据为 {"type":"GOODINFO","data":{...}}；商品链接的 data 为
 * {'commodityName':'...','productPrice':'...','mainPicture':'...'}
 */
public class CustomMessage extends Message {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Type type;
    private JSONObject data;

    public CustomMessage(Type type, JSONObject data) {
        this.type = type;
        this.data = data;
        message = new TIMMessage();
        JSONObject json = new JSONObject();
        try {
            // The string written here is the one Type.valueOf parses on receipt, so renaming an
            // enum constant stops already-sent messages from being recognised.
            json.put("type", type.name());
            json.put("data", data);
        } catch (JSONException e) {
            // Rethrown unchecked so callers of the constructor need no checked exception handling.
            throw new IllegalArgumentException(e);
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toString().getBytes(UTF_8));
        message.addElement(elem);
    }

    /**
     * 收到的或历史里的消息；认不出的数据 type 为 null
     */
    public CustomMessage(TIMMessage message) {
        this.message = message;
        try {
            JSONObject json = new JSONObject(new String(((TIMCustomElem) message.getElement(0)).getData(), UTF_8));
            type = Type.valueOf(json.getString("type"));
            data = json.getJSONObject("data");
        } catch (JSONException | IllegalArgumentException e) {
            type = null;
        }
    }

    public Type getType() {
        return type;
    }

    @Override
    public void setDesc(String desc) {
        ((TIMCustomElem) message.getElement(0)).setDesc(desc);
    }

    /**
     * 商品链接显示为商品卡片
     */
    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        if (type == Type.GOODINFO) {
            View card = LayoutInflater.from(context).inflate(R.layout.item_chat_good_header, getBubbleView(viewHolder), true);
            ChatAdapter.HeaderViewHolder holder = new ChatAdapter.HeaderViewHolder(card);
            holder.tvName.setText(data.optString("commodityName"));
            GlideManager.loadImg(API.getFullImageUrl(data.optString("mainPicture")), holder.ivGood);
            // optString gives an empty string for a missing key, so the card shows only the yuan
            // sign when no price is stored.
            holder.tvPrice.setText("¥" + data.optString("productPrice"));
            holder.tvSend.setVisibility(View.GONE);
        } else {
            TextView tv = new TextView(context);
            tv.setText(getSummary());
            getBubbleView(viewHolder).addView(tv);
        }
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return type == Type.GOODINFO ? "[商品]" + data.optString("commodityName") : "[自定义消息]";
    }

    @Override
    public void save() {
    }

    public enum Type {
        GOODINFO
    }
}
