/*
 * Connects one chat screen to one SDK conversation, chosen at construction by peer id and type.
 * start registers with MessageEvent, loads the latest page and shows any draft. stop must be
 * called to unregister, or the event keeps a reference to the presenter and its view. Incoming
 * events for this peer are shown and mark the conversation read, and so does each loaded page of
 * history. Sends, revokes and history loads report back to the view through SDK callbacks.
 */
package com.pelrovan.sy.im.presenter;

import com.pelrovan.sy.im.event.MessageEvent;
import com.pelrovan.sy.im.view.ChatView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天界面逻辑：发送、接收、历史消息、已读、草稿、撤回
 */
public class ChatPresenter implements Observer {

    /**
     * Each history request asks for at most 20 messages.
     */
    private static final int LAST_MESSAGE_NUM = 20;

    private ChatView view;
    private TIMConversation conversation;

    /**
     * @param identify 对方的IM账号
     */
    public ChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    /**
     * 开始监听新消息，取最近的消息和草稿
     */
    public void start() {
        MessageEvent.getInstance().addObserver(this);
        getMessage(null);
        if (conversation.getDraft() != null) {
            view.showDraft(conversation.getDraft());
        }
    }

    /**
     * 界面关闭时调用
     */
    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * 发送消息：先显示在列表里（发送中），结果回到 onSendMessageSuccess / onSendMessageFail
     */
    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                view.onSendMessageSuccess(msg);
            }
        });
        // The view shows the message right after the send starts, without waiting; later it gets
        // onSendMessageSuccess or onSendMessageFail for the same send.
        view.showMessage(message);
    }

    /**
     * 撤回消息，成功后界面按 locator 显示为已撤回
     */
    public void revokeMessage(final TIMMessage message) {
        conversation.revokeMessage(message, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                view.showToast("撤回失败");
            }

            @Override
            public void onSuccess() {
                // The view receives only the message locator to find which shown entry was
                // revoked.
                view.showRevokeMessage(message.getMessageLocator());
            }
        });
    }

    /**
     * 分页取历史消息（新的在前），lastMessage 为 null 时取最近的
     */
    public void getMessage(TIMMessage lastMessage) {
        conversation.getMessage(LAST_MESSAGE_NUM, lastMessage, new TIMValueCallBack<List<TIMMessage>>() {
            // Load errors are ignored, so a failed page leaves the list unchanged and marks
            // nothing read.
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                view.showMessage(timMessages);
                readMessages();
            }
        });
    }

    /**
     * 把会话的消息全部设为已读
     */
    public void readMessages() {
        conversation.setReadMessage(null, null);
    }

    /**
     * 保存草稿，message 为 null 或没有内容时清除草稿
     */
    public void saveDraft(TIMMessage message) {
        TIMMessageDraft draft = null;
        if (message != null && message.getElementCount() > 0) {
            draft = new TIMMessageDraft();
            // Elements are copied one by one in their order, so text and face elements come back
            // in the same sequence when the draft is shown.
            for (int i = 0; i < message.getElementCount(); i++) {
                draft.addElem(message.getElement(i));
            }
        }
        conversation.setDraft(draft);
    }

    @Override
    public void update(Observable observable, Object data) {
        TIMMessage msg = (TIMMessage) data;
        // Only messages whose conversation peer equals this one's are shown here; the rest are
        // left to other observers such as the notification helper.
        if (msg.getConversation().getPeer().equals(conversation.getPeer())) {
            view.showMessage(msg);
            readMessages();
        }
    }
}
