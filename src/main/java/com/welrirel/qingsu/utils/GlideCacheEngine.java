/*
 * Singleton that implements PictureSelector's cache engine by asking Glide to download a URL into
 * its disk cache, then returning the path of the local file.
 */
package com.welrirel.qingsu.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * PictureSelector 取网络图片本地缓存文件的引擎（Glide 磁盘缓存）
 */
public class GlideCacheEngine implements CacheResourcesEngine {

    private static volatile GlideCacheEngine instance;

    private GlideCacheEngine() {
    }

    public static GlideCacheEngine createCacheEngine() {
        if (instance == null) {
            synchronized (GlideCacheEngine.class) {
                if (instance == null) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 返回 url 对应的缓存文件路径，没有缓存时先下载；失败返回 null。会阻塞，不能在主线程调用。
     */
    @Override
    public String onCachePath(Context context, String url) {
        try {
            // submit().get() blocks until Glide has the file; a failed load arrives as
            // ExecutionException, and both kinds of failure give null.
            File file = Glide.with(context).downloadOnly().load(url).submit().get();
            return file != null ? file.getAbsolutePath() : null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, since get() cleared it, so the calling thread can
            // still see that it was interrupted.
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
