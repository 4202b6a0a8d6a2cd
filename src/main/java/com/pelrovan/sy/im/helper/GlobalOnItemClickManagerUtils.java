/*
 * Turns taps on emoji grid cells into edits of one EditText. A named cell inserts the emoji name
 * as text covered by an ImageSpan of its bitmap, and a null cell deletes backwards from the
 * cursor. One process-wide instance holds the application context and the attached EditText, so
 * attachToEditText must be called before any listener fires. Attaching another EditText redirects
 * every listener already handed out, because all of them read the same field.
 */
package com.pelrovan.sy.im.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * 表情格子的点击：表情插入绑定的输入框（显示为图片），删除键删掉光标前的一个表情或字
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils sInstance;
    private Context mContext;
    private EditText mEditText;

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GlobalOnItemClickManagerUtils();
        }
        // The application context is stored rather than the caller's, so the static instance does
        // not hold an Activity; it is refreshed on each call.
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    /**
     * 格子的数据是表情名，删除键为 null
     */
    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotionType) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = (String) parent.getAdapter().getItem(position);
                if (name == null) {
                    delete();
                } else {
                    insert(emotionType, name);
                }
            }
        };
    }

    private void insert(int emotionType, String name) {
        Bitmap bitmap = EmotionUtils.getImgByName(emotionType, name);
        SpannableString emotion = new SpannableString(name);
        // The span covers the whole name, so the text still holds the name while it shows the
        // image; replacing between selection start and end inserts at a bare cursor and overwrites
        // a selection.
        emotion.setSpan(new ImageSpan(mContext, bitmap), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = mEditText.getSelectionStart();
        mEditText.getText().replace(start, mEditText.getSelectionEnd(), emotion);
    }

    private void delete() {
        Editable text = mEditText.getText();
        int end = mEditText.getSelectionStart();
        if (end == 0) {
            return;
        }
        // If an ImageSpan covers the character before the cursor, the deletion widens back to the
        // span's start so the whole emoji goes at once; e.g. cursor at 6 after a four-character
        // name starting at 2 deletes 2..6 instead of only 5..6.
        int start = end - 1;
        ImageSpan[] spans = text.getSpans(start, end, ImageSpan.class);
        if (spans.length > 0) {
            start = text.getSpanStart(spans[0]);
        }
        text.delete(start, end);
    }
}
