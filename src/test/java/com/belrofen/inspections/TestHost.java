package com.belrofen.inspections;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubhost.StubHost;

/**
 * Test helpers: one replacement server host (stubs/server) on loopback for the whole run, with the
 * app's base-address setting pointed at it, and waits that let the main looper run the app's
 * network callbacks.
 */
final class TestHost {

    /**
     * One host serves every test in the JVM. Users and buildings made by one test are still there
     * in the next.
     */
    private static StubHost host;

    static synchronized StubHost host() {
        // Retrofit hands its callbacks to the main looper only on an Android VM, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
        // The host is started only once, in target/stubhost-test, which is also the folder
        // hostFile maps SFTP paths into.
        if (host == null) {
            host = StubHost.start(new File("target/stubhost-test"));
        }
        // This is set again on every call because a test can point it elsewhere; calling host()
        // puts the stub address back.
        System.setProperty("inspections.api.baseUrl", host.baseUrl());
        // FileProvider caches the folders of the first test's app; each Robolectric test has its own.
        try {
            // The cache is cleared on every call, so each test's FileProvider resolves its folders
            // against its own app.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return host;
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    static void waitFor(BooleanSupplier condition) {
        // Idling alone is not enough, because answers arrive from network threads. Each round runs
        // the looper, checks the condition, and then sleeps 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked before the deadline, so a condition that holds on the last
            // round still passes.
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
        // contentEquals, because getText may return a Spanned, which equals() would never match
        // against a String. The search is depth-first in child order.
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
        // The text must be on screen, and some ancestor must have a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The text of the latest toast (the app's toasts show toast_layout's text view). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown since the last reset. The latest toast must have a
        // custom view with R.id.text.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /**
     * Signs the seeded admin in at the stub host over HTTP and stores the session in "shared_pref"
     * under the keys the app's log-in writes, as a user who signed in earlier has them.
     */
    static void signIn(Context context) throws Exception {
        // Going through host() makes sure the stub host is running. The form values are sent
        // without encoding, so they must not contain '&', '=' or other reserved characters.
        HttpURLConnection connection = (HttpURLConnection) new URL(host().baseUrl() + "login.php").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("username=" + StubHost.ADMIN_USERNAME + "&password=" + StubHost.ADMIN_PASSWORD
                    + "&token=" + StubHost.COMPANY_CODE + "&appVersion=1").getBytes(StandardCharsets.UTF_8));
        }
        JSONObject userData;
        try (InputStream in = connection.getInputStream()) {
            // HttpURLConnection throws on an HTTP error status, so a refused sign-in fails the
            // test here.
            userData = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("userData");
        }
        // uniqueId is stored as "authorization" and companyName as "company_name", matching what
        // the app reads back.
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

    /**
     * Calls an endpoint of the stub host (name without .php) with the session the prefs hold and
     * these form fields, as the app does, and returns its JSON answer.
     */
    static JSONObject call(Context context, String endpoint, String... namesAndValues) throws Exception {
        SharedPreferences prefs = prefs(context);
        // With no session stored, both fields are sent empty. Only the extra values are
        // URL-encoded; the names and the session fields are not.
        StringBuilder form = new StringBuilder("sessionTime=" + prefs.getString("session_time", "")
                + "&userId=" + prefs.getString("userId", ""));
        // namesAndValues is name, value, name, value…; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.append('&').append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(host().baseUrl() + endpoint + ".php").openConnection();
        // The Authorization header carries the uniqueId that signIn stored.
        connection.setRequestProperty("Authorization", prefs.getString("authorization", ""));
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Stores the host's SFTP login under the keys the app's log-in writes (getCredentials.php). */
    static void storeCredentials(Context context) throws Exception {
        JSONObject credentials = call(context, "getCredentials", "tokenValue", "YOUR_CREDENTIALS_KEY");
        // The port is stored as an int, the other fields as strings. SignInTest reads the port
        // with getInt.
        prefs(context).edit()
                .putString("credential_host_name", credentials.getString("host"))
                .putString("credential_user", credentials.getString("user"))
                .putString("credential_password", credentials.getString("pass"))
                .putInt("credential_port", credentials.getInt("port"))
                .putString("credential_building_original_images_folder_name",
                        credentials.getString("buildingImagesOriginalFolderName"))
                .commit();
    }

    /** The file behind a path of the stub host's SFTP root (such as /var/www/html/...). */
    static File hostFile(String sftpPath) {
        // For example, "/var/www/html/a.jpg" becomes target/stubhost-test/var/www/html/a.jpg.
        return new File("target/stubhost-test" + sftpPath);
    }

    /** Waits for a confirm dialog and answers it with its "yes" button. */
    static void confirm() {
        // The dialog can appear only after a network answer, so this waits until it is showing and
        // has its yes button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    /** Checks that the activity started one of this type for a result, and starts it as the system does. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek leaves the intent queued, so returnResult can take the same one later. This throws
        // NullPointerException if nothing was started.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        if (!type.getName().equals(started.intent.getComponent().getClassName())) {
            throw new AssertionError("started " + started.intent);
        }
        // Built from the started intent, so its extras reach the new activity.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void returnResult(Activity from, Activity finished) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished + " has not finished");
        }
        // This consumes the intent that next() peeked. Call next() first, and then this once for
        // each started activity.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * Picks a new small JPEG in the gallery for the picker the activity started (request code 3),
     * as the gallery answers: a content Uri whose MediaStore DATA column is the file.
     */
    static File pickImage(Activity activity) throws Exception {
        // The nanoTime suffix gives each pick a new file and a new Uri, so an earlier cursor is
        // never answered.
        File file = new File(activity.getExternalFilesDir(null), "picked" + System.nanoTime() + ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        Uri uri = Uri.parse("content://gallery/images/" + System.nanoTime());
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{file.getPath()}});
        // A query on this Uri now returns the one-row cursor, with the file's path in its DATA
        // column.
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(uri));
        return file;
    }

    /**
     * Takes a picture for the camera intent the activity started (request code 4), as a camera app
     * does: a small JPEG written to the EXTRA_OUTPUT Uri, then RESULT_OK; the app looks at the file
     * a second later.
     */
    static void takePicture(Activity activity) throws Exception {
        // This consumes the camera intent from the queue.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        BufferedImage image = new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB);
        // Written through the descriptor alone: closing a ParcelFileDescriptor fails on this JVM.
        ParcelFileDescriptor output = activity.getContentResolver()
                .openFileDescriptor(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), "w");
        try (OutputStream out = new FileOutputStream(output.getFileDescriptor())) {
            ImageIO.write(image, "jpg", out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // Moves the main looper's clock on by a second, so the app's delayed look at the file runs
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Creates a building on the host as the signed-in user, with these members, and returns its BuildingDetail JSON. */
    static JSONObject serverBuilding(Context context, String name, String... memberIds) throws Exception {
        // The members are sent as [{"id":…}, …]; with no ids the list is "[]".
        JSONArray users = new JSONArray();
        for (String id : memberIds) {
            users.put(new JSONObject().put("id", id));
        }
        return call(context, "addNewBuilding", "buildingName", name, "teamType", "0", "pricingId", "1",
                "usersList", users.toString(), "pricingInfo", "{\"categories\":1}").getJSONObject("buildingDetail");
    }

    /** The building as the app stores it locally after a sync. */
    static BuildingDetail local(JSONObject building) {
        // Gson fills the fields whose names match JSON keys and ignores any other keys.
        return new Gson().fromJson(building.toString(), BuildingDetail.class);
    }

    /** The folder on the stub host that holds the building maps, as an SFTP path. */
    static final String MAPS_DIR = "/var/www/html/virtualInspectionsApp/images/buildingImages/";

    /** The building list's row (card) showing this building, scrolled into view. */
    static View buildingRow(MainActivity main, String buildingName) {
        // RecyclerView binds only rows near the screen, so each position is scrolled to before its
        // holder is read.
        RecyclerView list = main.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // An always-true condition idles the main looper exactly once, which lays out the
            // scrolled rows.
            waitFor(() -> true);
            View card = list.findViewHolderForAdapterPosition(i).itemView;
            if (findText(card, buildingName) != null) {
                return card;
            }
        }
        // This is also thrown when the list is empty.
        throw new AssertionError(buildingName + " is not listed");
    }

    /**
     * Makes the host look like a phone on Wi-Fi: a connected Wi-Fi and an idle mobile network that
     * name their types, as a phone's ConnectivityManager reports them, and the public folders
     * (Pictures) under the one external storage root.
     */
    static void phoneOnWifi(Context context) {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED));
        connectivity.setActiveNetworkInfo(wifi);
        // This puts Pictures and the other public folders under the same root as
        // getExternalStorageDirectory.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    private static NetworkInfo network(int type, String typeName, NetworkInfo.State state) {
        // The arguments are: no detailed state, this type, subtype 0, available, and the given
        // state.
        NetworkInfo network = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
        // newInstance takes no type name, and getTypeName() answers from this field.
        ReflectionHelpers.setField(network, "mTypeName", typeName);
        return network;
    }

    /**
     * Static helpers only.
     */
    private TestHost() {
    }
}
