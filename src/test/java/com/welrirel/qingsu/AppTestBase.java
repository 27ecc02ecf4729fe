package com.welrirel.qingsu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import android.widget.EditText;

import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.SmsLoginActivity;
import com.welrirel.qingsu.kryonet.KryonetManager;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.StubServer;
import com.welrirel.qingsu.utils.Global;

import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the stand-in backend (stubs/server), started once per test JVM. The app
 * reaches it through the qingsu.server setting, which GlobalBase reads when it is first loaded.
 */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {
    /** Robolectric, with the stand-in server's classes shared with the test JVM instead of loaded again in the sandbox. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("com.welrirel.qingsu.server")
                    .build();
        }

        /** As Android does at an app's start, the providers its manifest declares are created (Robolectric only does so when asked). */
        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    public static final String SERVER;

    static {
        // The test class is loaded both outside and inside Robolectric's sandbox; the property keeps it to one server.
        String url = System.getProperty("qingsu.server");
        if (url == null) {
            try {
                url = StubServer.start(0);
            } catch (RuntimeException kryonetPortTaken) {
                // Another test JVM on this machine holds the Kryonet ports the app connects to.
                System.err.println("stub server without Kryonet: " + kryonetPortTaken.getMessage());
                url = StubServer.start(0, -1, -1);
            }
            System.setProperty("qingsu.server", url);
            System.setProperty("qingsu.horoscope", url + "/constellation/getAll"); // the server's stand-in for juhe
        }
        SERVER = url;
    }

    /** Runs the main looper until the condition holds, giving the server's replies time to arrive. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The socket, as SplashActivity opens it when the app starts logged in (send_user_login_log): after a login in
     * this run it is opened by the next start.
     */
    protected static void appRestartOpensTheSocket() {
        if (KryonetManager.Companion.getClient() == null) KryonetManager.Companion.initKryonet();
        waitUntil("the Kryonet socket", () -> KryonetManager.Companion.getClient() != null
                && KryonetManager.Companion.getClient().isConnected());
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view guarded by Global.isFastClick (at most 1000 ms), after waiting out that window. */
    protected static void tapGuarded(android.view.View view) {
        try {
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until the given screen started another one of the expected class, and returns its intent. */
    protected static Intent startedFrom(Activity from, Class<? extends Activity> expected) {
        Intent[] started = new Intent[1];
        waitUntil(expected.getSimpleName() + " started", () -> {
            Intent i = Shadows.shadowOf(from).getNextStartedActivity();
            while (i != null && (i.getComponent() == null
                    || !i.getComponent().getClassName().equals(expected.getName()))) {
                i = Shadows.shadowOf(from).getNextStartedActivity();
            }
            started[0] = i;
            return i != null;
        });
        return started[0];
    }

    /** A GET to the stand-in server's own pages (e.g. /stub/lastCode?phone=…), as a run reads them. */
    protected static String stubGet(String pathAndQuery) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + pathAndQuery).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Funds the wallet of the user with this phone (fen). No page of the server does that: the test sets the server's
     * kept state directly (the server runs in this JVM).
     */
    protected static void setBalance(String phone, long fen) {
        Store store = StubServer.store();
        synchronized (store) {
            store.userByPhone(phone).balance = fen;
        }
    }

    /** Logs in as the user does: the login screen, its SMS-code screen, with the code the server sent to the phone. */
    protected static void loginAs(String phone) {
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        start.findViewById(R.id.tv_login_sms).performClick();
        SmsLoginActivity login = Robolectric.buildActivity(SmsLoginActivity.class, nextStarted(start)).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_captcha).performClick();
        String[] code = new String[1];
        waitUntil("the verification code", () -> {
            String reply = stubGet("/stub/lastCode?phone=" + phone);
            int at = reply.indexOf("\"verify_code\":\"");
            if (at < 0) return false;
            code[0] = reply.substring(at + 15, at + 21);
            return true;
        });
        ((EditText) login.findViewById(R.id.et_captcha)).setText(code[0]);
        login.findViewById(R.id.btn_login_sms).performClick();
        waitUntil("the login", () -> Global.isLogin(RuntimeEnvironment.getApplication()));
    }
}
