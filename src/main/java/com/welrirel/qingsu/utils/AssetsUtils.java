/*
 * Reads one file from the app's assets into a single string. Lines are appended without their line
 * breaks, so a file holding "a" and "b" on two lines gives "ab"; on IOException the trace is
 * printed and whatever was read so far is returned, possibly empty.
 */
package com.welrirel.qingsu.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsUtils {
    public static String getFileContent(Context context, String filename){
        StringBuilder respone = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(filename)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                respone.append(line);
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return respone.toString();
    }

}
