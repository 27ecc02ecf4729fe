/*
 * Reads a text asset as UTF-8 into one string, appending a newline after every line, the last one
 * included, so a non-empty result always ends with a newline.
 */
package com.welrirel.qingsu.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class GetJsonDataUtil {

    /**
     * 读取 assets 下的 json 文件，读取失败时返回已读到的内容（可能为空串）
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        // try-with-resources closes the reader, and with it the asset stream, both on success and
        // on IOException.
        try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
