/*
 * Loads every GIF in the emoticon assets folder once, when the class is first used, enlarges each
 * one threefold, and stores it under the emoticon code at the same index. Lookups are chosen by
 * the type constant. Only the classic type reaches the filled map. Any other type gets null for a
 * single picture, or the shared empty map for the whole set.
 */
package com.pelrovan.sy.im.helper;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.pelrovan.sy.util.Global;
import com.pelrovan.sy.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

public class EmotionUtils {

    public static LinkedHashMap<String,Bitmap> EMPTY_MAP = new LinkedHashMap<>();

    public static LinkedHashMap<String,Bitmap> EMOTION_CLASSIC_MAP = new LinkedHashMap<>();

    /**
     * 经典表情
     */
    public static final int EMOTION_CLASSIC_TYPE = 1;

    /**
     * 填充static变量
     */
    static {
        AssetManager am = Global.sContext.getAssets();
        try {
            String[] list = am.list("emoticon"); // 获取emoticon中的所有图片

            // The number of files sets the loop bound, but names come from the index. So the files
            // must be named 0.gif, 1.gif and so on, and there must be no more files than emoticon
            // codes.
            for (int i=0;i<list.length;i++){
                String avatarName = String.format("emoticon/%d.gif",i);
                InputStream bitmapInputStream = am.open(avatarName);
                Bitmap avatarBitmap = BitmapFactory.decodeStream(bitmapInputStream);

                //获取原图的宽高
                Matrix matrix = new Matrix();
                int width = avatarBitmap.getWidth();
                int height = avatarBitmap.getHeight();
                // A scale of 3 turns a 20 by 20 picture into 60 by 60, and the true flag filters
                // the result.
                matrix.postScale(3f,3f);// 设置缩放比例
                //重新生成图片
                avatarBitmap = Bitmap.createBitmap(avatarBitmap,0,0,width,height,matrix,true);
                EMOTION_CLASSIC_MAP.put(EmoticonUtil.emoticonData[i],avatarBitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getImgByName(int EmotionType,String imgName){
         Bitmap emoji = null;
        switch (EmotionType){
            case EMOTION_CLASSIC_TYPE:
                emoji = EMOTION_CLASSIC_MAP.get(imgName);
                break;
            default:
                Utils.eCut("the emojiMap is null!! Handle Yourself ");
                break;
        }
        return emoji;
    }

    /**获取表情数组的数据*/
    public static LinkedHashMap<String,Bitmap> getEmojiMap(int EmotionType) {
         // The values are the scaled emoticon pictures.
         LinkedHashMap<String,Bitmap> EmojiMap;
        switch (EmotionType) {
            case EMOTION_CLASSIC_TYPE:
                EmojiMap = EMOTION_CLASSIC_MAP;
                break;
            default:
                // The empty map is returned instead of null, so callers can loop over the result
                // without a check.
                EmojiMap = EMPTY_MAP;
                break;
        }
        return EmojiMap;
    }
}
