/*
 * Keeps product details as a JSON string and uses it to fill a chat header with the product name,
 * picture and price, instead of the usual message view. Pressing the header's send button builds a
 * product custom message from the same JSON and hands it to the presenter. So showGoodLinkMessage
 * must run before anything can be sent. The summary and save hooks do nothing.
 */
package com.pelrovan.sy.im.model;

import android.content.Context;
import android.view.View;

import com.pelrovan.sy.im.adapters.ChatAdapter;
import com.pelrovan.sy.im.presenter.ChatPresenter;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:发送商品链接消息
 */
public class GoodLinkMessage  extends Message{


    /**
     * Raw JSON text, parsed again each time the header is shown.
     */
    private String data;
    private ChatPresenter mPresenter;
    public GoodLinkMessage(String goodData, ChatPresenter mPresenter) {
        data = goodData;
        Utils.eCut("GoodData = "+goodData);
        this.mPresenter = mPresenter;
    }

    /**实现必要方法*/
    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {}

    /**
     * 不用
     * @return
     */
    @Override
    public String getSummary() {
        return null;
    }

    /**
     * 不用
     */
    @Override
    public void save() {

    }

    /**
     * 显示商品链接, 点击发送时发送自定义商品消息
     * 数据格式
     *
     {'commodityName':'...','productPrice':'...','mainPicture':'...'}
     * @param viewHolder
     * @param context
     */
    public void showGoodLinkMessage(final ChatAdapter.HeaderViewHolder  viewHolder, Context context) {
            try {
                final JSONObject jsonObject = new JSONObject(data);
                viewHolder.tvName.setText(jsonObject.optString("commodityName"));
                // The picture field is a path added to a fixed host prefix.
                GlideManager.loadImg("http://app.example"+jsonObject.optString("mainPicture"),viewHolder.ivGood);
                viewHolder.tvPrice.setText("¥"+jsonObject.optString("productPrice"));

                viewHolder.tvSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new CustomMessage(CustomMessage.Type.GOODINFO, jsonObject);
                        message.setDesc("good");
                        mPresenter.sendMessage(message.getMessage());
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
}
