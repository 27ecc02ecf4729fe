/*
 * Breaks text into lines by summing each character's paint width against the view's inner width,
 * then joins the lines and, when there are more than the max line count, cuts them and inserts an
 * ellipsis. splitText reads the measured width, so the view must be measured before it is called.
 */
package com.welrirel.qingsu.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 测量TextView 每个字的宽度 ,然后重新构造
 */
public class AutoWrapTextView extends androidx.appcompat.widget.AppCompatTextView {
    public AutoWrapTextView(Context context) {
        super(context);
    }

    public AutoWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWrapTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 注：调用该方法之前必须能获取自定义控件宽度
     * 根据TextView的宽度，分割文本
     */
    public String splitText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        List<StringBuilder> builderLists = new ArrayList<>();

        //筛掉左右的padding
        int viewWidth = getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int count = text.length();

        //单个字的宽度
        float singleWidth = 0;
        //单个字
        char singleChar;

        StringBuilder singleSb = new StringBuilder();
        float totalWidth = 0;
        for (int i = 0; i < count; i++) {
            singleChar = text.charAt(i);
            singleWidth = getSingleCharWidth(singleChar);

            totalWidth += singleWidth;
            // 当前行为空时不换行，避免单个字宽于控件时无限循环
            if (totalWidth > viewWidth && singleSb.length() > 0) { //换行
                builderLists.add(singleSb.append(" "));
                singleSb = new StringBuilder();
                totalWidth = 0;
                // Stepping i back makes the same character be measured again as the first one of
                // the fresh line.
                i--;
            } else {
                singleSb.append(singleChar);
                // 最后一行添加
                if (i == count - 1) {
                    // The final character always reaches this branch, because after a wrap the
                    // line is empty and takes the else path, so the last line is never lost.
                    builderLists.add(singleSb);
                }
            }
        }
        StringBuilder strB = new StringBuilder();
        boolean isEllipsis = false;
        int maxLines = getMaxLines();
        if (builderLists.size() > maxLines) {
            builderLists = builderLists.subList(0, maxLines);
            isEllipsis = true;
        }
        for (StringBuilder builder : builderLists) {
            strB.append(builder);
        }
        if (isEllipsis) {
            // Every kept line was closed by a wrap, so the text ends in the added space; the
            // character before it becomes three dots, e.g. "abcd " (length 5) turns into "abc...
            // ".
            int len = strB.length();
            strB.replace(len - 3 + 1, len - 1, "...");
        }
        return strB.toString();
    }

    /**
     * 获取单个字的宽度
     */
    private float getSingleCharWidth(char c) {
        float[] widths = new float[1];
        getPaint().getTextWidths(new char[]{c}, 0, 1, widths);
        return widths[0];
    }
}
