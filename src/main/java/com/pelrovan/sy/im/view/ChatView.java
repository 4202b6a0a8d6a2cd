/*
 * Declares the callbacks a chat screen implements: showing single, batched, revoked and drafted
 * messages, reporting each send result, and starting text, voice, image, photo, file and video
 * sends.
 */
package com.pelrovan.sy.im.view;

import android.text.Editable;

import com.pelrovan.sy.base.BaseView;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

public interface ChatView extends BaseView {

    void showMessage(TIMMessage message);

    void showMessage(List<TIMMessage> messageList);

    /**
     * The locator identifies which already shown message was revoked.
     */
    void showRevokeMessage(TIMMessageLocator locator);

    void clearAllMessage();

    void showDraft(TIMMessageDraft draft);

    void onSendMessageSuccess(TIMMessage message);

    /**
     * Receives the error code and description together with the message that failed to send.
     */
    void onSendMessageFail(int code, String desc, TIMMessage message);

    void sending();

    void startSendVoice();

    void endSendVoice();

    void cancelSendVoice();

    void sendText(Editable editable);

    void sendImage();

    void sendPhoto();

    void sendFile();

    void videoAction();

    void transform(String filePath);

    void sendVideo(String filePath);

    void showToast(String msg);
}
