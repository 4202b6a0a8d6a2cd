/*
 * Converts between editor text and IM text messages. Sending scans the text for bracketed names
 * and turns each name found in EmoticonUtil.emoticonData into a face element holding its index and
 * UTF-8 name, with the text between names as text elements. Displaying rebuilds the string from
 * the elements, mapping faces back through the same index, and covers each bracketed name that has
 * a bitmap with an ImageSpan. Both directions depend on the same emoticonData order.
 */
package com.pelrovan.sy.im.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.pelrovan.sy.im.adapters.ChatAdapter;
import com.pelrovan.sy.im.helper.EmoticonUtil;
import com.pelrovan.sy.im.helper.EmotionUtils;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本消息，文字里的表情名（如 [微笑]）作为表情元素发送
 */
public class TextMessage extends Message {

    /**
     * Matches one bracket pair with no brackets inside: in "a[[ok]" only "[ok]" matches, and "[]"
     * never does.
     */
    private static final Pattern EMOTICON = Pattern.compile("\\[[^\\[\\]]+\\]");

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * 把输入框的内容拆成文本元素和表情元素
     */
    public TextMessage(CharSequence s) {
        message = new TIMMessage();
        List<String> names = Arrays.asList(EmoticonUtil.emoticonData);
        String text = s.toString();
        Matcher matcher = EMOTICON.matcher(text);
        int start = 0;
        // start only moves past recognised names, so unknown bracketed text stays in the pending
        // text run; with "[ok]" unknown and "[x]" at index 3, "a[ok][x]b" gives text "a[ok]", face
        // 3, then text "b".
        while (matcher.find()) {
            int index = names.indexOf(matcher.group());
            if (index >= 0) {
                addText(text.substring(start, matcher.start()));
                TIMFaceElem face = new TIMFaceElem();
                face.setIndex(index);
                face.setData(matcher.group().getBytes(Charset.forName("UTF-8")));
                message.addElement(face);
                start = matcher.end();
            }
        }
        addText(text.substring(start));
    }

    private void addText(String text) {
        // Empty runs, such as the gap between two adjacent faces, add no element, so a message of
        // faces only has no text elements.
        if (text.length() > 0) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            message.addElement(elem);
        }
    }

    /**
     * 文本和表情元素（消息的或草稿的）拼成的文字，表情显示为图片
     */
    public static SpannableString getString(List<TIMElem> elems, Context context) {
        SpannableString text = new SpannableString(getText(elems));
        Matcher matcher = EMOTICON.matcher(text);
        while (matcher.find()) {
            Bitmap bitmap = EmotionUtils.getImgByName(EmotionUtils.EMOTION_CLASSIC_TYPE, matcher.group());
            if (bitmap != null) {
                text.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    private static String getText(List<TIMElem> elems) {
        StringBuilder result = new StringBuilder();
        for (TIMElem elem : elems) {
            // Elements other than faces and text are skipped, so only those two reach the display
            // string and the summary.
            if (elem instanceof TIMFaceElem) {
                result.append(EmoticonUtil.emoticonData[((TIMFaceElem) elem).getIndex()]);
            } else if (elem instanceof TIMTextElem) {
                result.append(((TIMTextElem) elem).getText());
            }
        }
        return result.toString();
    }

    private List<TIMElem> getElems() {
        List<TIMElem> elems = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            elems.add(message.getElement(i));
        }
        return elems;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        TextView tv = new TextView(context);
        tv.setTextSize(16);
        tv.setTextColor(isSelf() ? Color.WHITE : Color.BLACK);
        tv.setText(getString(getElems(), context));
        getBubbleView(viewHolder).addView(tv);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return getText(getElems());
    }

    @Override
    public void save() {
    }
}
