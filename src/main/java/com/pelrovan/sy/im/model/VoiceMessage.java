/*
 * Wraps a sound element of an IM message; the sending constructor stores the local recording path
 * and the duration in seconds. The list shows that duration followed by a double quote, with a
 * voice icon at the right for own messages and at the left for others. Tapping plays the element's
 * path through one MediaPlayer shared by all voice messages.
 */
package com.pelrovan.sy.im.model;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.im.adapters.ChatAdapter;
import com.pelrovan.sy.util.Utils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

import java.io.IOException;

/**
 * 语音消息：显示时长，点击播放
 */
public class VoiceMessage extends Message {

    private static MediaPlayer sPlayer;

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param duration 时长（秒）
     */
    public VoiceMessage(long duration, String filePath) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(filePath);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        final TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        TextView tv = new TextView(context);
        tv.setTextSize(16);
        tv.setTextColor(isSelf() ? Color.WHITE : Color.BLACK);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setCompoundDrawablePadding(10);
        tv.setText(elem.getDuration() + "\"");
        if (isSelf()) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_voice, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_voice, 0, 0, 0);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(elem.getPath());
            }
        });
        getBubbleView(viewHolder).addView(tv);
        showStatus(viewHolder);
    }

    /**
     * 同一时间只放一条语音
     */
    private static void play(String path) {
        if (sPlayer != null) {
            // Releasing the previous player stops any clip still playing, so a new tap cuts the
            // old clip off; the static field keeps the current player referenced while it plays.
            sPlayer.release();
        }
        sPlayer = new MediaPlayer();
        try {
            sPlayer.setDataSource(path);
            // prepare blocks until the file is ready; an IOException from setDataSource or prepare
            // only shows a toast.
            sPlayer.prepare();
            sPlayer.start();
        } catch (IOException e) {
            Utils.showToast("语音播放失败");
        }
    }

    @Override
    public String getSummary() {
        return "[语音]";
    }

    @Override
    public void save() {
    }
}
