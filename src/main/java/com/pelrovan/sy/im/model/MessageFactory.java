/*
 * Picks the Message subclass for a received or stored IM message from the type of its first
 * element only. Text and face elements both become TextMessage, and any other type becomes
 * CustomMessage, which sets its type to null if its data does not parse.
 */
package com.pelrovan.sy.im.model;

import com.tencent.imsdk.TIMMessage;

/**
 * 按消息的第一个元素得到对应的 Message
 */
public class MessageFactory {

    public static Message getMessage(TIMMessage message) {
        switch (message.getElement(0).getType()) {
            case Text:
            case Face:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Video:
                return new VideoMessage(message);
            case File:
                return new FileMessage(message);
            default:
                return new CustomMessage(message);
        }
    }
}
