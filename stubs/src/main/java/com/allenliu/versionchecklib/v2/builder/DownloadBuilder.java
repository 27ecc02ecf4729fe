// Stand-in for AllenVersionChecker's com.allenliu.versionchecklib.v2.builder.DownloadBuilder.
// executeMission sends the version request with OkHttp (GET query, POST form or POSTJSON body from
// the params) and hands the response body to RequestVersionListener.onRequestVersionSuccess on the
// main looper (a failed call or non-2xx status goes to onRequestVersionFailure). When that returns
// UIData, the version dialog is shown: the custom one from the CustomVersionDialogListener (its
// buttons found by the app's ids versionchecklib_version_dialog_commit / _cancel), or a plain
// AlertDialog. Commit closes the dialog; no APK is downloaded. Cancelling (cancel button, back,
// outside touch) calls the ForceUpdateListener when one is set.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {

    private final RequestVersionBuilder requestVersionBuilder;
    private final RequestVersionListener requestVersionListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NotificationBuilder notificationBuilder;
    private String apkName;
    private boolean forceRedownload;
    private CustomDownloadingDialogListener customDownloadingDialogListener;
    private CustomVersionDialogListener customVersionDialogListener;
    private ForceUpdateListener forceUpdateListener;
    private UIData versionBundle;

    DownloadBuilder(RequestVersionBuilder requestVersionBuilder, RequestVersionListener listener) {
        this.requestVersionBuilder = requestVersionBuilder;
        this.requestVersionListener = listener;
    }

    /**
     * The builder is stored, but nothing in this stub reads it, so no download notification
     * appears; in the library it sets up the notification shown while the APK downloads.
     */
    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    /**
     * The name is stored, but nothing in this stub reads it, since no file is written; in the
     * library it names the downloaded APK.
     */
    public DownloadBuilder setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    /**
     * The listener is stored, but nothing in this stub calls it, since nothing is downloaded; in
     * the library it supplies the dialog shown while the download runs.
     */
    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener listener) {
        this.customDownloadingDialogListener = listener;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        this.forceUpdateListener = listener;
        return this;
    }

    /**
     * The flag is stored, but nothing in this stub reads it; in the library it makes the APK
     * download again even when a copy is already on the device.
     */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public void executeMission(final Context context) {
        Request request;
        try {
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            failOnMain(e.getMessage());
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failOnMain(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        failOnMain("HTTP " + response.code() + " " + response.message());
                        return;
                    }
                    final String result = body != null ? body.string() : "";
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            UIData uiData = requestVersionListener.onRequestVersionSuccess(DownloadBuilder.this, result);
                            if (uiData != null) {
                                versionBundle = uiData;
                                showVersionDialog(context);
                            }
                        }
                    });
                }
            }
        });
    }

    private Request buildRequest() {
        String url = requestVersionBuilder.requestUrl;
        HttpParams params = requestVersionBuilder.requestParams != null ? requestVersionBuilder.requestParams : new HttpParams();
        HttpRequestMethod method = requestVersionBuilder.requestMethod;
        Request.Builder builder = new Request.Builder();
        if (method == HttpRequestMethod.POSTJSON) {
            String json = new JSONObject(params).toString();
            builder.url(url).post(RequestBody.create(json, MediaType.parse("application/json; charset=utf-8")));
        } else if (method == HttpRequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                httpUrl.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            builder.url(httpUrl.build()).get();
        }
        return builder.build();
    }

    private void failOnMain(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                requestVersionListener.onRequestVersionFailure(message);
            }
        });
    }

    private void showVersionDialog(Context context) {
        final Dialog dialog;
        if (customVersionDialogListener != null) {
            dialog = customVersionDialogListener.getCustomVersionDialog(context, versionBundle);
            View commit = findAppView(context, dialog, "versionchecklib_version_dialog_commit");
            if (commit != null) {
                commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            View cancel = findAppView(context, dialog, "versionchecklib_version_dialog_cancel");
            if (cancel != null) {
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        } else {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(versionBundle.getTitle())
                    .setMessage(versionBundle.getContent())
                    .setPositiveButton("确定", null)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            d.cancel();
                        }
                    })
                    .create();
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (forceUpdateListener != null) {
                    forceUpdateListener.onShouldForceUpdate();
                }
            }
        });
        dialog.show();
    }

    private static View findAppView(Context context, Dialog dialog, String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id != 0 ? dialog.findViewById(id) : null;
    }
}
