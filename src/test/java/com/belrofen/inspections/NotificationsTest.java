/*
 * Tests hand push payloads and new tokens straight to FcmMessageService, then check what it leaves
 * behind: notifications in Robolectric's shadow NotificationManager, the intents their taps carry,
 * shared preferences, the drawer and the stub host. setUp signs in through TestHost before every
 * test, so each message is handled as for a signed-in user unless a test clears login_status
 * itself. receive wraps a JSON string as the "message" data entry, and tap reads back a posted
 * notification by its id.
 */
package com.belrofen.inspections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.belrofen.inspections.activitiesPackage.AllUsersActivity;
import com.belrofen.inspections.activitiesPackage.LoginActivity;
import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.activitiesPackage.Request3DModelDetailActivity;
import com.belrofen.inspections.activitiesPackage.UserDetailActivity;
import com.belrofen.inspections.servicesPackage.FcmMessageService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages and new tokens as Firebase hands them to FcmMessageService (no Google server can
 * be had here, so the test does the handing), against the stub host on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private Context context;
    /**
     * The store TestHost.prefs returns; tests seed flags such as is_super_account into it and read
     * the service's changes back from it.
     */
    private SharedPreferences prefs;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = TestHost.prefs(context);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // messagesAreIgnoredWhenSignedOut depends on this: it expects authorization still stored
        // after a message arrives while login_status is false.
        TestHost.signIn(context);
    }

    /** Hands the service a push whose "message" entry is the given JSON. */
    private static void receive(String message) {
        // A new service instance is set up for every message, so nothing carries over between
        // receives except what reaches prefs or the notification manager.
        Robolectric.setupService(FcmMessageService.class)
                .onMessageReceived(new RemoteMessage.Builder("app").addData("message", message).build());
    }

    /** The screen a tap on the notification opens. */
    private Intent tap(int id) {
        // Returns null when nothing was posted under this id, which assertNotNull turns into a
        // plain failure.
        Notification notification = shadowOf(notifications).getNotification(id);
        assertNotNull(notification);
        // getSavedIntent yields the Intent wrapped by the content PendingIntent without launching
        // anything.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void newAccountNotificationOpensPendingAccounts() {
        receive("{\"type\":\"newAccountCreated\"}");

        Intent intent = tap(2);
        assertEquals(AllUsersActivity.class.getName(), intent.getComponent().getClassName());
        // Building the screen from the tapped intent checks that its extras, not just its
        // component, lead to the pending-accounts title.
        AllUsersActivity activity = Robolectric.buildActivity(AllUsersActivity.class, intent).setup().get();
        assertEquals(context.getString(R.string.pending_accounts),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void accountBlockedEndsSessionAndPointsToLogin() {
        receive("{\"type\":\"accountBlocked\"}");

        assertEquals(LoginActivity.class.getName(), tap(3).getComponent().getClassName());
        // An accountBlocked message must remove the stored authorization and reset login_status as
        // well as posting the notification.
        assertFalse(prefs.contains("authorization"));
        assertFalse(prefs.getBoolean("login_status", false));
    }

    @Test
    public void typeAndInfoChangesReachPrefsAndDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View drawer = main.getSupportFragmentManager().findFragmentById(R.id.navigationFragment).getView();
        // Waits until MainActivity's setup has written is_super_admin, so that later writes from
        // that setup cannot race the pushed changes.
        TestHost.waitFor(() -> prefs.contains("is_super_admin"));

        receive("{\"type\":\"userTypeChanged\",\"userType\":\"User\"}");
        assertEquals("User", prefs.getString("user_type", ""));
        Intent intent = tap(7);
        assertEquals(UserDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The tap must open the signed-in user's own detail, so the extra is compared with the
        // userId held in prefs.
        assertEquals(prefs.getString("userId", ""), intent.getStringExtra("userId"));

        receive("{\"type\":\"userInfoUpdated\",\"name\":\"Dana Renamed\",\"username\":\"dana\",\"phoneNumber\":\"1\","
                + "\"email\":\"d@example.com\",\"companyId\":\"1\",\"companyName\":\"Renamed Co\"}");
        assertEquals("dana", prefs.getString("username", ""));
        // The drawer is redrawn asynchronously, so the test polls for the new name; the company
        // name is then checked directly.
        TestHost.waitFor(() -> TestHost.findText(drawer, "Dana Renamed") != null);
        assertNotNull(TestHost.findText(drawer, "Renamed Co"));
        // After userTypeChanged set the type to User, the building_inspection entry must be gone
        // from the drawer.
        assertNull(TestHost.findText(drawer, context.getString(R.string.building_inspection)));
    }

    @Test
    public void new3DModelRequestNotifiesSuperAccountOnly() {
        String message = "{\"type\":\"new3DModelRequest\",\"requestId\":\"42\"}";
        prefs.edit().putBoolean("is_super_account", false).commit();
        receive(message);
        // Without is_super_account the message is dropped, so no notification exists under id 6.
        assertNull(shadowOf(notifications).getNotification(6));

        prefs.edit().putBoolean("is_super_account", true).commit();
        receive(message);
        Intent intent = tap(6);
        assertEquals(Request3DModelDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra("request_id"));
    }

    @Test
    public void laterNotificationOfOneKindOpensItsOwnData() {
        prefs.edit().putBoolean("is_super_account", true).commit();
        receive("{\"type\":\"new3DModelRequest\",\"requestId\":\"7\"}");
        receive("{\"type\":\"new3DModelRequest\",\"requestId\":\"8\"}");

        // Both requests post under id 6; the tap must carry the later id 8, so the PendingIntent's
        // extras have to be replaced rather than kept from id 7.
        assertEquals("8", tap(6).getStringExtra("request_id"));
    }

    @Test
    public void messagesAreIgnoredWhenSignedOut() {
        prefs.edit().putBoolean("login_status", false).commit();
        receive("{\"type\":\"accountBlocked\"}");

        // Signed out, the message posts nothing and, as the next line checks, leaves the stored
        // authorization in place.
        assertEquals(0, shadowOf(notifications).size());
        assertNotNull(prefs.getString("authorization", null));
    }

    @Test
    public void newTokenReachesHostWhenSignedIn() {
        // nanoTime makes the token differ from one run to the next, so the host cannot already
        // hold it.
        String token = "token-" + System.nanoTime();
        Robolectric.setupService(FcmMessageService.class).onNewToken(token);

        assertEquals(token, prefs.getString("fcm_token", ""));
        // The token reaches the host asynchronously, so the test polls the host's stored token for
        // the signed-in userId.
        TestHost.waitFor(() -> token.equals(TestHost.host().fcmToken(prefs.getString("userId", ""))));
    }
}
