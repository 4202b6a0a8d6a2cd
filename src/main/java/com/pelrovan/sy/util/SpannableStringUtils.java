package com.pelrovan.sy.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.pelrovan.sy.MyApplication;

/**
 * SpannableString的工具类
 */
public class SpannableStringUtils {
    /**
     * 改变字符串的背景颜色
     *
     * @param str          要被改变的字符串
     * @param start        开始位置
     * @param end          结束位置
     * @param flags        Spanned 中的 span 标志，如 SPAN_EXCLUSIVE_EXCLUSIVE
     * @param color        颜色
     */
    public static SpannableStringBuilder getStringChangedBackgroundColor(String str, int start, int end, int flags, int color) {
        // Every method here returns null for a null or empty string. Callers must handle null
        // before using the result.
        SpannableStringBuilder spannableStringBuilder = null;
        if (!TextUtils.isEmpty(str)) {
            spannableStringBuilder = new SpannableStringBuilder(str);
            BackgroundColorSpan span = new BackgroundColorSpan(color);
            // start and end must satisfy 0 <= start <= end <= str.length(), or setSpan throws.
            spannableStringBuilder.setSpan(span, start, end, flags);
        }
        return spannableStringBuilder;
    }

    /**
     * 改变字体的颜色
     *
     * @param str   要被改变的字符串
     * @param start 开始位置
     * @param end   结束位置
     * @param color 颜色
     */
    public static SpannableStringBuilder getStringChangedFontColor(String str, int start, int end, int color) {
        SpannableStringBuilder spannableStringBuilder = null;
        if (!TextUtils.isEmpty(str)) {
            spannableStringBuilder = new SpannableStringBuilder(str);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // Exclusive on both ends, so text inserted at either edge later is not colored.
            spannableStringBuilder.setSpan(span, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * 改变字符串的字符大小
     *
     * @param str          要被改变的字符串
     * @param start        开始位置
     * @param end          结束位置
     * @param flags        Spanned 中的 span 标志，如 SPAN_EXCLUSIVE_EXCLUSIVE
     * @param size         字体大小
     */
    public static SpannableStringBuilder getStringChangedFontSize(String str, int start, int end, int flags, int size) {
        SpannableStringBuilder spannableStringBuilder = null;
        if (!TextUtils.isEmpty(str)) {
            spannableStringBuilder = new SpannableStringBuilder(str);
            // size is in sp and is converted to px using the application context. For example, 14
            // gives 14 × scaledDensity px.
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(UIUtils.sp2px(MyApplication.getContext(), size));
            spannableStringBuilder.setSpan(span, start, end, flags);
        }
        return spannableStringBuilder;
    }

    /**
     * 改变字符串的下划线
     *
     * @param str   要被改变的字符串
     * @param start 开始位置
     * @param end   结束位置
     */
    public static SpannableStringBuilder getStringChangedUnderLine(String str, int start, int end) {
        SpannableStringBuilder spannableStringBuilder = null;
        if (!TextUtils.isEmpty(str)) {
            spannableStringBuilder = new SpannableStringBuilder(str);
            UnderlineSpan span = new UnderlineSpan();
            // Exclusive on both ends, so text inserted at the edges is not underlined.
            spannableStringBuilder.setSpan(span, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * 改变字符串的删除线
     *
     * @param str   要被改变的字符串
     * @param start 开始位置
     * @param end   结束位置
     */
    public static SpannableStringBuilder getStringChangedStrikeLine(String str, int start, int end) {
        SpannableStringBuilder spannableStringBuilder = null;
        if (!TextUtils.isEmpty(str)) {
            spannableStringBuilder = new SpannableStringBuilder(str);
            StrikethroughSpan span = new StrikethroughSpan();
            // Exclusive on both ends, so text inserted at the edges is not struck through.
            spannableStringBuilder.setSpan(span, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * 改变字符串的字体
     *
     * @param str          要被改变的字符串
     * @param start        开始位置
     * @param end          结束位置
     * @param flags        Spanned 中的 span 标志，如 SPAN_EXCLUSIVE_EXCLUSIVE
     * @param typeFace     字符类型Typeface.BOLD:粗体、Typeface.ITALIC：斜体、Typeface.BOLD_ITALIC：粗斜体
     */
    public static SpannableStringBuilder getStringChangedTypeface(String str, int start, int end, int flags, int typeFace) {
        SpannableStringBuilder spannableStringBuilder = null;
        if (!TextUtils.isEmpty(str)) {
            spannableStringBuilder = new SpannableStringBuilder(str);
            // typeFace must be a Typeface style constant, such as BOLD, ITALIC or BOLD_ITALIC.
            StyleSpan span = new StyleSpan(typeFace);
            spannableStringBuilder.setSpan(span, start, end, flags);
        }
        return spannableStringBuilder;
    }
}
