/*
 * Singleton ImageEngine through which PictureSelector loads previews, grid thumbnails, folder
 * covers and GIFs with Glide. The preview overload that takes a callback is the main path. It
 * decodes to a Bitmap and reports the start and end of loading to the callback. It then shows the
 * bitmap in the SubsamplingScaleImageView for long images or in the plain ImageView otherwise,
 * hiding the other view. The four-argument preview delegates to it with a null callback.
 */
package com.welrirel.qingsu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.welrirel.qingsu.R;

/**
 * PictureSelector 的图片加载引擎（Glide 实现）
 */
public class GlideEngine implements ImageEngine {

    private static volatile GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 预览图片
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // A plain load with Glide's defaults: the request is sized to the ImageView and tied to
        // the lifecycle of the context.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览图片，长图用 longImageView 显示
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // asBitmap forces a static bitmap, so the long-image check can read its pixel width and
        // height; for a GIF only one frame is shown here.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        // ImageViewTarget also passes null here when a load starts, fails or is
                        // cleared, so a null resource only hides the indicator and changes no
                        // view.
                        if (resource == null) {
                            return;
                        }
                        // MediaUtils.isLongImg decides from the bitmap's pixel size. Without a
                        // longImageView every image counts as normal, so passing null for that
                        // view is allowed.
                        boolean isLongImage = longImageView != null
                                && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        if (longImageView != null) {
                            longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
                        }
                        // Only one of the two views is left visible, so reusing the same pair for
                        // a long image and then a normal one shows the right view each time.
                        imageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
                        if (isLongImage) {
                            showLongImage(longImageView, resource);
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    /**
     * 预览图片（无加载回调）
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        loadImage(context, url, imageView, longImageView, null);
    }

    /**
     * 相册目录封面，圆角
     */
    @Override
    public void loadFolderImage(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.picture_image_placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // The corner radius is 8 pixels, not dp, so the rounding looks smaller on
                        // denser screens.
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif makes the load fail for a URL that is not a GIF, rather than falling back to a
        // still image.
        Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView);
    }

    /**
     * 相册列表中的缩略图
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }

    private static void showLongImage(SubsamplingScaleImageView longImageView, Bitmap resource) {
        longImageView.setQuickScaleEnabled(true);
        longImageView.setZoomEnabled(true);
        // Double-tap zoom takes 100 ms and centres on the tap point's view centre, and the
        // CENTER_CROP minimum scale makes a tall image fill the width instead of shrinking to fit.
        longImageView.setDoubleTapZoomDuration(100);
        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        // ImageSource.cachedBitmap tells the view that the bitmap is cached elsewhere, so the view
        // does not recycle it when it resets.
        longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
    }
}
