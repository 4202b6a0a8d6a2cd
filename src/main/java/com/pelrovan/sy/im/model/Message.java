/*
 * Base of every chat list entry: it holds the SDK message that subclasses fill in and gives them
 * shared rendering steps. A subclass's showMessage calls getBubbleView first, then adds its own
 * view and calls showStatus. getBubbleView sets the time line and the visible side and empties
 * that side's bubble. setHasTime must run before getBubbleView, since it decides whether the time
 * line shows.
 */
package com.pelrovan.sy.im.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelrovan.sy.im.adapters.ChatAdapter;
import com.pelrovan.sy.util.DateUtils;
import com.tencent.imsdk.TIMMessage;

/**
 * 聊天列表里的一条消息，每种消息一个子类（见 MessageFactory）
 */
public abstract class Message {

    /**
     * Package-private so each subclass constructor sets it, either to a received message or to one
     * it builds.
     */
    TIMMessage message;

    /**
     * 是否在消息上方显示时间
     */
    private boolean hasTime;

    /**
     * 在聊天列表里显示
     */
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    /**
     * 消息的文字摘要
     */
    public abstract String getSummary();

    /**
     * 把消息的内容（图片、文件、视频）存到手机上
     */
    public abstract void save();

    /**
     * 消息的描述（对方收到通知时显示的文字），只有自定义消息带描述
     */
    public void setDesc(String desc) {
    }

    public TIMMessage getMessage() {
        return message;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * 和上一条消息隔了5分钟以上（或是第一条）时显示时间
     */
    public void setHasTime(TIMMessage lastMessage) {
        // Timestamps are in seconds: a gap of 301 s shows the time and exactly 300 s does not.
        hasTime = lastMessage == null || message.timestamp() - lastMessage.timestamp() > 300;
    }

    /**
     * 显示时间和发送方那一侧，清空并返回那一侧的气泡
     */
    RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder) {
        viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        // The text is set even when the line is hidden; seconds are multiplied by 1000 into the
        // milliseconds the formatter takes.
        viewHolder.systemMessage.setText(DateUtils.DateTotime(message.timestamp() * 1000, "yyyy-MM-dd HH:mm"));
        viewHolder.leftPanel.setVisibility(message.isSelf() ? View.GONE : View.VISIBLE);
        viewHolder.rightPanel.setVisibility(message.isSelf() ? View.VISIBLE : View.GONE);
        RelativeLayout bubble = message.isSelf() ? viewHolder.rightMessage : viewHolder.leftMessage;
        // Rows are reused by the list, so the bubble may still hold an earlier message's views and
        // is emptied before the subclass adds its own.
        bubble.removeAllViews();
        return bubble;
    }

    /**
     * 自己发的消息显示发送状态：发送中转圈，失败显示叹号
     */
    void showStatus(ChatAdapter.ViewHolder viewHolder) {
        switch (message.status()) {
            case Sending:
                viewHolder.sending.setVisibility(View.VISIBLE);
                viewHolder.error.setVisibility(View.GONE);
                break;
            case SendFail:
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.error.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.error.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 撤回的消息只显示一行提示
     */
    public void showRevoke(ChatAdapter.ViewHolder viewHolder) {
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.systemMessage.setVisibility(View.VISIBLE);
        viewHolder.systemMessage.setText(message.isSelf() ? "你撤回了一条消息" : "对方撤回了一条消息");
    }
}
