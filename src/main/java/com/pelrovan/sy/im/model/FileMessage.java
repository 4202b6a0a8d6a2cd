/*
 * Wraps a file element of an IM message: one constructor builds it from a local path and uses that
 * file's own name, and the other wraps a received message. The element is rendered as tappable
 * text with its name and readable size. Tapping calls save, which copies the element's local path
 * into the public Downloads folder under the same name and reports the outcome in a toast.
 */
package com.pelrovan.sy.im.model;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.pelrovan.sy.im.adapters.ChatAdapter;
import com.pelrovan.sy.im.helper.FileUtil;
import com.pelrovan.sy.util.Utils;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;

import java.io.File;

/**
 * 文件消息：显示文件名和大小，点击存到下载目录
 */
public class FileMessage extends Message {

    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    public FileMessage(String filePath) {
        message = new TIMMessage();
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(filePath);
        elem.setFileName(new File(filePath).getName());
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        TIMFileElem elem = (TIMFileElem) message.getElement(0);
        TextView tv = new TextView(context);
        tv.setTextSize(16);
        tv.setTextColor(isSelf() ? Color.WHITE : Color.BLACK);
        // formatFileSize turns the byte count into a localized string with a unit such as KB or
        // MB.
        tv.setText("[文件] " + elem.getFileName() + "\n" + Formatter.formatFileSize(context, elem.getFileSize()));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        getBubbleView(viewHolder).addView(tv);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[文件]" + ((TIMFileElem) message.getElement(0)).getFileName();
    }

    @Override
    public void save() {
        TIMFileElem elem = (TIMFileElem) message.getElement(0);
        File to = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                elem.getFileName());
        Utils.showToast(FileUtil.copy(elem.getPath(), to) ? "已保存到" + to.getAbsolutePath() : "保存失败");
    }
}
