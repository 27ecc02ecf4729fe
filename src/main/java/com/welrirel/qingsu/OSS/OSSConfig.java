/*
 * Central constants for the OSS upload code: the endpoint, built from GlobalBase.SERVER, the
 * bucket name, the callback URLs, built from Global.BASE_URL, the object-key prefixes for each
 * kind of upload, and integer status and request codes. OSSPutObject reads OSS_ENDPOINT,
 * BUCKET_NAME and OSS_CALLBACK_URL_IM from here.
 */
package com.welrirel.qingsu.OSS;

import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.GlobalBase;

/**
 * OSS 配置
 */
public class OSSConfig {

    //服务端点
    public static final String OSS_ENDPOINT = GlobalBase.SERVER + "/";
    //STS鉴权服务器地址
    public static final String STS_SERVER_URL = "http://****/sts/getsts";
    //bucket名字
    public static final String BUCKET_NAME = "toolres-hangzhou";
    //基础url
    public static final String BASE_OSS_URL = "http://media.example/";

    //回调地址（非im）
    public static final String OSS_CALLBACK_URL = Global.BASE_URL + "/api/getStsTokenCallback";
    //回调地址（im）
    public static final String OSS_CALLBACK_URL_IM = Global.BASE_URL + "/api/getImTokenCallback";

    //基础文件路径
    public static final String UPLOAD_PATH = "tarot/tarot-app/audio/tarotist/";

    /**
     * Each key prefix ends in "/", so appending a file name gives a full object key, e.g.
     * USER_AVATAR_PATH + "a.jpg".
     */
    public static final String USER_AVATAR_PATH = "tarot/tarot-app/images/user_avatar/";// 用户头像路径
    public static final String USER_PALM_PATH = "zhunzhun/image/palm/";// 用户手掌路径

    // 发送的聊天信息中的图片或语音存储的目录
    public static final String CHAT_MESSAGE_IMAGES_UPLOAD_PATH = "tarot/tarot-app/message/tarot/image/";
    /**
     * Chat uploads split images and voice into separate sibling directories under the same message
     * root.
     */
    public static final String CHAT_MESSAGE_VOICE_UPLOAD_PATH = "tarot/tarot-app/message/tarot/voice/";


    //    请求状态信息
    public static final int FAIL = 9999;
    /**
     * The hex literals 0x00001 to 0x00009 are simply 1 to 9, so with BUCKET_SUC onward the codes
     * run 1 through 13 without gaps or repeats, apart from FAIL and the two request codes.
     */
    public static final int DOWNLOAD_SUC = 0x00001;
    public static final int DOWNLOAD_Fail = 0x00002;
    public static final int UPLOAD_SUC = 0x00003;
    public static final int UPLOAD_Fail = 0x00004;
    public static final int UPLOAD_PROGRESS = 0x00005;
    public static final int LIST_SUC = 0x00006;
    public static final int HEAD_SUC = 0x00007;
    public static final int RESUMABLE_SUC = 0x00008;
    public static final int SIGN_SUC = 0x00009;
    public static final int BUCKET_SUC = 10;
    public static final int GET_STS_SUC = 11;
    public static final int MULTIPART_SUC = 12;
    public static final int STS_TOKEN_SUC = 13;
    public static final int REQUESTCODE_AUTH = 10111;
    public static final int REQUESTCODE_LOCALPHOTOS = 10112;

}
