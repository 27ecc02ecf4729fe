// Stand-in for Chuanglan Shanyan's com.chuanglan.shanyan_sdk.OneKeyLoginManager (one-key login
// through the carrier, not available). No carrier and no auth page: init and getPhoneInfo report
// success (1022), openLoginAuth reports the auth page opened (1000) and then a one-key login (1000)
// whose result is {"token":"<new random token>"}; the app sends that token to its own server.
// Callbacks run on the main looper; removeAllListener drops those not yet delivered.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class OneKeyLoginManager {

    private static final int CODE_INIT_OR_PREFETCH_OK = 1022;
    private static final int CODE_OK = 1000;

    private static final OneKeyLoginManager instance = new OneKeyLoginManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String appId;
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private OpenLoginAuthListener openLoginAuthListener;
    private OneKeyLoginListener oneKeyLoginListener;
    private boolean authPageOpen;
    private boolean loadingVisible;
    private boolean checkBoxChecked;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, final InitListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(CODE_INIT_OR_PREFETCH_OK, message("init success"));
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(CODE_INIT_OR_PREFETCH_OK, message("prefetch success"));
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    /**
     * isFinish is ignored here, while the SDK uses it to decide whether its auth page closes by
     * itself after login.
     */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openLoginAuthListener = openListener;
        oneKeyLoginListener = loginListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OpenLoginAuthListener open = openLoginAuthListener;
                if (open == null) {
                    return;
                }
                authPageOpen = true;
                open.getOpenLoginAuthStatus(CODE_OK, message("auth page opened"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        OneKeyLoginListener login = oneKeyLoginListener;
                        if (login != null && authPageOpen) {
                            loadingVisible = true;
                            login.getOneKeyLoginStatus(CODE_OK, tokenResult());
                        }
                    }
                });
            }
        });
    }

    /**
     * Only stores the flag, where the SDK shows or hides the loading view on its auth page.
     */
    public void setLoadingVisibility(boolean visible) {
        loadingVisible = visible;
    }

    /**
     * Only clears flags, where the SDK closes its auth activity; a login still queued is then not
     * delivered.
     */
    public void finishAuthActivity() {
        authPageOpen = false;
        loadingVisible = false;
    }

    public void removeAllListener() {
        openLoginAuthListener = null;
        oneKeyLoginListener = null;
    }

    /**
     * Only stores the flag, where the SDK ticks its privacy check box.
     */
    public void setCheckBoxValue(boolean checked) {
        checkBoxChecked = checked;
    }

    private static String tokenResult() {
        try {
            return new JSONObject().put("token", UUID.randomUUID().toString().replace("-", "")).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String message(String text) {
        try {
            return new JSONObject().put("message", text).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
