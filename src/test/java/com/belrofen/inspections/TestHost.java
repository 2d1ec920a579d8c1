package com.belrofen.inspections;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubhost.StubHost;

/**
 * Test helpers: one replacement server host (stubs/server) on loopback for the whole run, with the
 * app's base-address setting pointed at it, and waits that let the main looper run the app's
 * network callbacks.
 */
final class TestHost {

    private static StubHost host;

    static synchronized StubHost host() {
        // Retrofit hands its callbacks to the main looper only on an Android VM, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
        if (host == null) {
            host = StubHost.start(new File("target/stubhost-test"));
        }
        System.setProperty("inspections.api.baseUrl", host.baseUrl());
        return host;
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first TextView under root whose text is the given text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing the text, as a tap on it does (its nearest clickable ancestor). */
    static void clickText(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The text of the latest toast (the app's toasts show toast_layout's text view). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /**
     * Signs the seeded admin in at the stub host over HTTP and stores the session in "shared_pref"
     * under the keys the app's log-in writes, as a user who signed in earlier has them.
     */
    static void signIn(Context context) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(host().baseUrl() + "login.php").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("username=" + StubHost.ADMIN_USERNAME + "&password=" + StubHost.ADMIN_PASSWORD
                    + "&token=" + StubHost.COMPANY_CODE + "&appVersion=1").getBytes(StandardCharsets.UTF_8));
        }
        JSONObject userData;
        try (InputStream in = connection.getInputStream()) {
            userData = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("userData");
        }
        context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE).edit()
                .putString("userId", userData.getString("userId"))
                .putString("name", userData.getString("name"))
                .putString("company_name", userData.getString("companyName"))
                .putString("company_id", userData.getString("companyId"))
                .putString("user_type", userData.getString("userType"))
                .putString("authorization", userData.getString("uniqueId"))
                .putString("session_time", userData.getString("sessionTime"))
                .putBoolean("login_status", true)
                .commit();
    }

    static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
    }

    /** Posts an API call with the stored session, as the app's calls do, and returns the host's answer. */
    static JSONObject call(Context context, String name, String... fieldsAndValues) throws Exception {
        android.content.SharedPreferences prefs = prefs(context);
        HttpURLConnection connection = (HttpURLConnection) new URL(host().baseUrl() + name + ".php").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", prefs.getString("authorization", ""));
        StringBuilder form = new StringBuilder("sessionTime=" + prefs.getString("session_time", "")
                + "&userId=" + prefs.getString("userId", ""));
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            form.append('&').append(fieldsAndValues[i]).append('=')
                    .append(java.net.URLEncoder.encode(fieldsAndValues[i + 1], "UTF-8"));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Stores the SFTP login of getCredentials.php under the keys the app's log-in writes. */
    static void storeCredentials(Context context) throws Exception {
        JSONObject credentials = call(context, "getCredentials");
        prefs(context).edit()
                .putString("credential_host_name", credentials.getString("host"))
                .putString("credential_user", credentials.getString("user"))
                .putString("credential_password", credentials.getString("pass"))
                .putInt("credential_port", credentials.getInt("port"))
                .commit();
    }

    /** A file under the stub host's web root. */
    static File webFile(String path) {
        return new File("target/stubhost-test/var/www/html/" + path);
    }

    private TestHost() {
    }
}
