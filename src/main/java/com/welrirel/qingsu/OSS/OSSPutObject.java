/*
 * Uploads local files to the OSS bucket asynchronously through one shared static client.
 * initOSSClient must run before any upload, because every upload method dereferences `oss`. Each
 * upload builds a PutObjectRequest for BUCKET_NAME and reports progress, success and failure to
 * the caller through OnUploadListener. putObjectFromFile and uploadChatMediaFile also ask OSS to
 * POST a form body to the callback URL, and they count as successful only if that server reply has
 * status "OK" or "CONFIRMED". uploadFile sends no callback and reports success whenever the SDK
 * does.
 */
package com.welrirel.qingsu.OSS;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.welrirel.qingsu.bean.ServerCallbackReturnBean;
import com.welrirel.qingsu.bean.StsTokenBean;
import com.welrirel.qingsu.im.bean.Message;
import com.welrirel.qingsu.utils.DateUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.MediaRecorderManager;
import com.welrirel.qingsu.utils.SPUtils;

import java.util.HashMap;

/**
 * OSS 上传到云
 */
public class OSSPutObject {

    /**
     * Shared by every upload method and replaced on each initOSSClient call; it stays null until
     * the first call, so uploading earlier throws NullPointerException.
     */
    public static OSS oss;

    // 客户端初始化
    public static void initOSSClient(Context context, StsTokenBean.DataBean token) {
        // 使用STS临时凭证初始化OSSClient
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken());

        // 客户端配置
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(10 * 1000); // 连接超时
        conf.setSocketTimeout(10 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        // With zero retries, a single failed attempt goes straight to onFailure.
        conf.setMaxErrorRetry(0); // 失败后最大重试次数
        conf.setHttpDnsEnable(false);
        OSSLog.enableLog();        // 在控制台查看请求的debug信息

        // The credential provider keeps only the token passed in here, so switching to a new STS
        // token means calling initOSSClient again.
        oss = new OSSClient(context, OSSConfig.OSS_ENDPOINT, credentialProvider, conf);
    }


    /**
     * Progress arrives as an integer percentage; each finished upload ends in exactly one of
     * onUploadSuccess or onUploadFail.
     */
    public interface OnUploadListener {
        void onUploadSuccess(PutObjectRequest request, PutObjectResult result);
        void onProgressChanged(int progress);
        void onUploadFail();
    }



    /*
     * 上传音频
     *
     */
    public static void putObjectFromFile(
            Context context,
            String order_id,
            String objectKey,
            int duration,
            OnUploadListener uploadListener) {

        // The local path is derived from the last key segment, e.g.
        // "tarot/tarot-app/audio/tarotist/a.mp3" gives "a.mp3"; a key without "/" gives
        // lastIndexOf -1 + 1 = 0, so the whole key is used.
        String filePath = MediaRecorderManager.getFilePathByNotJudge(context, objectKey.substring(objectKey.lastIndexOf("/") + 1));
        PutObjectRequest put = new PutObjectRequest(OSSConfig.BUCKET_NAME, objectKey, filePath);

        // Read from stored preferences, falling back to the given default when no id is saved; the
        // value goes into the callback variables.
        String user_id = SPUtils.getString(context, Global.USER_ID_KEY, "");

        Log.i("OSS-Android-SDK", "----------putObjectFromFile: -----order_id-----" + order_id +
                "----------\n----------user_id-----" + user_id +
                "----------\n----------voice_url-----" + OSSConfig.OSS_ENDPOINT + objectKey +
                "----------\n----------duration-----" + duration +
                "----------");



        // 文件元信息的设置是可选的
        ObjectMetadata metadata = new ObjectMetadata();
        // The content type is fixed to audio/mpeg, whatever the file actually holds.
        metadata.setContentType("audio/mpeg");
        put.setMetadata(metadata);

        // 回调参数，回调参数将放在CallbackBody中
        HashMap<String, String> params = new HashMap<>();
        // This audio upload posts to the IM callback URL, not OSS_CALLBACK_URL.
        params.put("callbackUrl", OSSConfig.OSS_CALLBACK_URL_IM);
        // OSS fills each ${x:name} placeholder from the matching "x:name" entry in vars, so any
        // key renamed here must be renamed there too.
        params.put("callbackBody", "order_id=${x:order_id}&user_id=${x:user_id}&voice_url=${x:voice_url}&duration=${x:duration}");
        put.setCallbackParam(params);

        // 自定义变量，供回调参数引用
        HashMap<String, String> vars = new HashMap<String, String>();
        vars.put("x:order_id", order_id);
        vars.put("x:user_id", user_id);
        // The URL sent to the server is OSS_ENDPOINT plus the object key, i.e. GlobalBase.SERVER +
        // "/" + objectKey.
        vars.put("x:voice_url", OSSConfig.OSS_ENDPOINT+objectKey);
        vars.put("x:duration", duration+"");
        put.setCallbackVars(vars);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Multiplying in long before dividing keeps precision, e.g. 512 of 2048 bytes
                // gives 51200 / 2048 = 25; a totalSize of 0 makes this long division throw
                // ArithmeticException.
                int progress = (int)(currentSize * 100 / totalSize);

                // 更新进度条
                uploadListener.onProgressChanged(progress);
            }
        });

        // Returns at once; the result arrives later in one of the two callbacks below.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("OSS-Android-SDK", "statusCode-----" + result.getStatusCode());
                Log.d("OSS-Android-SDK","PutObject-----UploadSuccess");
                Log.d("OSS-Android-SDK", "ETag-----" + result.getETag() + "-----" + "result.getServerCallbackReturnBody-----" + result.getServerCallbackReturnBody());
                Log.d("OSS-Android-SDK", "RequestId-----"+ result.getRequestId());

                // 获取到服务器返回的 status 判断是否上传成功
                ServerCallbackReturnBean serverCallbackReturnBean = new Gson().fromJson(result.getServerCallbackReturnBody(), ServerCallbackReturnBean.class);

                // The object can already be stored when this runs, but any status other than "OK"
                // or "CONFIRMED" in the callback reply is still reported as a failure.
                if (serverCallbackReturnBean.getStatus().equals("OK") || serverCallbackReturnBean.getStatus().equals("CONFIRMED")) {// 上传成功
                    uploadListener.onUploadSuccess(request, result);
                }
                else {
                    uploadListener.onUploadFail();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.d("OSS-Android-SDK","UploadFail");

                // The SDK may pass either exception as null, so each is checked on its own.
                if (clientException != null) {
                    // 本地异常，如网络异常等
                    Log.d("OSS-Android-SDK", clientException.getMessage());
                    clientException.printStackTrace();
                }

                if (serviceException != null) {
                    // 服务异常
                    Log.d("OSS-Android-SDK", serviceException.getMessage());
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }

                // Reached for both client and service errors, so the listener hears of a failure
                // even when both exceptions are null.
                uploadListener.onUploadFail();
            }
        });
    }



    /*
     *
     * 即时聊天中图片与语音上传
     *
     */
    public static void uploadChatMediaFile(
            Context context,
            String receiver_id,
            String reveiver_name,
            String reveiver_icon,
            int message_type,
            String objectKey,
            String filePath,
            int is_read,
            int duration,
            OnUploadListener uploadListener) {
        // Unlike putObjectFromFile, the caller supplies the local path directly instead of
        // deriving it from the key.
        PutObjectRequest put = new PutObjectRequest(OSSConfig.BUCKET_NAME, objectKey, filePath);

        /*
         * 需回传参数
         * s_id 发送者id
         * b_id 接收者id
         * s_nickname 发送者昵称
         * s_avatar 发送者头像
         * b_nickname 接收者昵称
         * b_avatar 接收者头像
         * send_type 消息发送类型
         * is_asc 消息升序方式
         * message_type 消息类型
         * message_content 消息内容
         * timestamp 时间戳
         * is_read 消息是否已读
         * voice_duration 语音时长
         * system_msg_title 特殊消息内容标题
         * is_count、is_filter
         */

        Log.i("OSS-Android-SDK", "----------uploadChatMediaFile: -----s_id-----" + Global.USER_ID +
                "----------\n----------b_id-----" + receiver_id +
                "----------\n----------send_type-----" + 0 +
                "----------\n----------is_asc-----" + 1 +
                "----------\n----------message_type-----" + (message_type) +
                "----------\n----------timestamp-----" + DateUtils.Companion.getCurrentTime() +
                "----------\n----------filePath-----" + filePath +
                "----------\n----------is_read-----" + is_read +
                "----------\n----------voice_duration-----" + duration +
                "----------\n----------system_msg_title---------------" +
                "\n----------message_content-----" + OSSConfig.OSS_ENDPOINT+objectKey +
                "----------\n----------is_count-----" + Global.is_count +
                "----------\n----------is_filter-----" + 0 +
                "----------\n");



        // 文件元信息的设置是可选的
        ObjectMetadata metadata = new ObjectMetadata();
        // Only image and voice messages get a content type; any other message_type uploads with
        // empty metadata.
        if(message_type == Message.Companion.getTYPE_IMG()){
            metadata.setContentType("image/jpeg");
        } else if(message_type == Message.Companion.getTYPE_RECORD()) {
            metadata.setContentType("audio/mpeg");
        }
        put.setMetadata(metadata);

        // 回调参数，回调参数将放在CallbackBody中
        HashMap<String, String> params = new HashMap<>();
        params.put("callbackUrl", OSSConfig.OSS_CALLBACK_URL_IM);
        // The template has 16 placeholders, and vars below sets exactly those 16 keys; an x: key
        // missing from vars would leave its placeholder unfilled.
        params.put("callbackBody", "s_id=${x:s_id}&b_id=${x:b_id}&send_type=${x:send_type}&is_asc=${x:is_asc}&message_type=${x:message_type}&timestamp=${x:timestamp}&message_content=${x:message_content}&is_read=${x:is_read}&voice_duration=${x:voice_duration}&system_msg_title=${x:system_msg_title}&s_nickname=${x:s_nickname}&s_avatar=${x:s_avatar}&b_nickname=${x:b_nickname}&b_avatar=${x:b_avatar}&is_count=${x:is_count}&is_filter=${x:is_filter}");
        put.setCallbackParam(params);

        // 自定义变量，供回调参数引用
        HashMap<String, String> vars = new HashMap<String, String>();
        // The sender fields come from Global statics, not from parameters, so they must be set
        // before uploading.
        vars.put("x:s_id", Global.USER_ID);
        vars.put("x:b_id", receiver_id);
        vars.put("x:s_nickname", Global.USER_NAME);
        vars.put("x:s_avatar", Global.USER_AVATAR);
        vars.put("x:b_nickname", reveiver_name);
        vars.put("x:b_avatar", reveiver_icon);
        // send_type and is_asc are always sent as the fixed strings "0" and "1".
        vars.put("x:send_type", 0+"");
        vars.put("x:is_asc", 1+"");
        vars.put("x:message_type", message_type+"");
        // The current time is read again here, separately from the call used for logging, so the
        // two values may differ.
        vars.put("x:timestamp", DateUtils.Companion.getCurrentTime() + "");
        // The message content is the object's URL, built from the same endpoint-plus-key rule as
        // in putObjectFromFile.
        vars.put("x:message_content", OSSConfig.OSS_ENDPOINT+objectKey);
        vars.put("x:is_read", is_read+"");
        vars.put("x:voice_duration", duration+"");
        vars.put("x:system_msg_title", "");
        vars.put("x:is_count", Global.is_count +"");
        vars.put("x:is_filter", 0+"");
        put.setCallbackVars(vars);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Same percentage rule as in putObjectFromFile, e.g. 300 of 1200 bytes gives 25.
                int progress = (int)(currentSize * 100 / totalSize);

                // 更新进度条
                uploadListener.onProgressChanged(progress);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("OSS-Android-SDK", "statusCode-----" + result.getStatusCode());
                Log.d("OSS-Android-SDK","PutObject-----UploadSuccess");
                Log.d("OSS-Android-SDK", "ETag-----" + result.getETag() + "-----" + "result.getServerCallbackReturnBody-----" + result.getServerCallbackReturnBody());
                Log.d("OSS-Android-SDK", "RequestId-----"+ result.getRequestId());

                // 获取到服务器返回的 status 判断是否上传成功
                ServerCallbackReturnBean serverCallbackReturnBean = new Gson().fromJson(result.getServerCallbackReturnBody(), ServerCallbackReturnBean.class);
                // The same "OK" / "CONFIRMED" rule decides success here as in putObjectFromFile.
                if (serverCallbackReturnBean.getStatus().equals("OK") || serverCallbackReturnBean.getStatus().equals("CONFIRMED")) {// 上传成功
                    uploadListener.onUploadSuccess(request, result);
                }
                else {
                    uploadListener.onUploadFail();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.d("OSS-Android-SDK","UploadFail");

                if (clientException != null) {
                    // 本地异常，如网络异常等
                    Log.d("OSS-Android-SDK", clientException.getMessage());
                    clientException.printStackTrace();
                }

                if (serviceException != null) {
                    // 服务异常
                    Log.d("OSS-Android-SDK", serviceException.getMessage());
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }

                // Every failure path ends here after logging, whichever exception was set.
                uploadListener.onUploadFail();
            }
        });
    }





    // 不带回调
    // 上传音频等文件
    public static void uploadFile(String objectKey, String filePath, OnUploadListener uploadListener) {
        // No metadata or callback parameters are set, so OSS sends no server callback and the
        // content type is left to the SDK.
        PutObjectRequest put = new PutObjectRequest(OSSConfig.BUCKET_NAME, objectKey, filePath);

        // 异步设置进度回调 可选
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Same long-arithmetic percentage as the other uploads; a totalSize of 0 throws.
                int progress = (int)(currentSize * 100 / totalSize);

                // 更新进度条
                uploadListener.onProgressChanged(progress);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag() + "-----" + "result.getServerCallbackReturnBody-----" + result.getServerCallbackReturnBody());
                Log.d("RequestId", result.getRequestId());

                ServerCallbackReturnBean serverCallbackReturnBean = new Gson().fromJson(result.getServerCallbackReturnBody(), ServerCallbackReturnBean.class);
                // Success is reported for any SDK success; the callback reply is not checked for a
                // status.
                uploadListener.onUploadSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常，如网络异常等
                    clientException.printStackTrace();
                }
                // Only service errors are logged here; client errors are printed as stack traces
                // above.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }

                // Called for every failure, whichever exception the SDK provided.
                uploadListener.onUploadFail();
            }
        });
    }
}
