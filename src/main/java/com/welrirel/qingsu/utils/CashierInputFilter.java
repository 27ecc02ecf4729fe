package com.welrirel.qingsu.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Limits money input to digits and one dot, with at most two decimals, no second digit after a
 * leading "0", and a value no larger than Integer.MAX_VALUE (2147483647).
 */
public class CashierInputFilter implements InputFilter {
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    /**
     * 小数点后的数字的位数
     */
    private static final int POINTER_LENGTH = 2;
    /**
     * 输入金额的最大值
     */
    private final static int MAX_VALUE = Integer.MAX_VALUE;

    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        //验证非法字符
        Matcher matcher = mPattern.matcher(source);
        //已经输入小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) {  //只能输入一个小数点
                    return "";
                }
            }

            //验证小数点精度，保证小数点后只能输入前两位
            int index = destText.indexOf(POINTER);
            // Counts the characters from the dot to the edit end, plus any inserted after the first
            // when the edit is past the dot. For example, dest "12.34" with
            // the dot at 2 and dend 5 gives 3, which is over 2, so the input is refused.
            int length = dend > index ? dend - index + (end - start) - 1 : dend - index;

            if (length > POINTER_LENGTH) {
                // Returning the replaced text leaves dest unchanged, which rejects the new input.
                return dest.subSequence(dstart, dend);
            }
        } else {
            //没有输入小数点的情况下，可以输入小数点和数字
            if (!matcher.matches()) {
                return "";
            } else {
                //如果第一个输入的是小数点，不允许输入
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }

                //如果首个输入的是0，只能输入一位。
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    return "";
                }
            }
        }


        //验证输入金额的大小
        double sumText;
        try {
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        String temp = sourceText;
        return temp;
    }

}
