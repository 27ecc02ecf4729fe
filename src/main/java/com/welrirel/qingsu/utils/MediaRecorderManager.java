/*
 * Maps a recording file name to its path under the app's external music directory and deletes the
 * file at that path; deleteFile reuses the same path builder, so both methods agree on the
 * location.
 */
package com.welrirel.qingsu.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 录音文件的存放位置：应用音乐目录下的 chat_record_file，与 ChatActivity 录音时用的目录一致
 */
public class MediaRecorderManager {

    private static final String RECORD_DIRECTORY = "/chat_record_file/";

    /**
     * 录音文件的完整路径，不判断文件是否存在
     */
    public static String getFilePathByNotJudge(Context context, String fileName) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), RECORD_DIRECTORY + fileName).getAbsolutePath();
    }

    /**
     * 删除录音文件，文件不存在时返回 false
     */
    public static boolean deleteFile(Context context, String fileName) {
        File file = new File(getFilePathByNotJudge(context, fileName));
        // exists() is checked first, so a missing file gives false without calling delete(), and a
        // failed delete also gives false.
        return file.exists() && file.delete();
    }
}
