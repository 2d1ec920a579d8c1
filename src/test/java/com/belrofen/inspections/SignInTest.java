/*
 * Robolectric tests that drive LoginActivity and MainActivity against the stub host that TestHost
 * starts. Each test builds an activity, types into its fields and clicks a button. It then runs
 * the main looper until a toast or a started activity shows up. Finally it checks what the app
 * stored in "shared_pref". The tests cover the launcher entry, a stored session, a successful and
 * a failed log-in, a sign-up that stays pending, and an expired session.
 */
package com.belrofen.inspections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.belrofen.inspections.activitiesPackage.LoginActivity;
import com.belrofen.inspections.activitiesPackage.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubhost.StubHost;

/** Start, log-in, sign-up and the session check, against the stub host on loopback. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // TestHost.host() must run before any activity is built, so that the app's base-address
        // property already points at the stub host. It also clears FileProvider's cached folders
        // left by the previous test.
        TestHost.host();
        context = RuntimeEnvironment.getApplication();
        // This is the same "shared_pref" file the app writes, so the assertions read exactly what
        // the log-in code saved.
        prefs = TestHost.prefs(context);
    }

    /**
     * Casts the view to EditText, so an id that belongs to any other kind of view throws
     * ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls with peek so the intent is not consumed while waiting. The get call then consumes it,
     * so a second call sees the next start instead. It fails with an AssertionError after 20
     * seconds if nothing is started.
     */
    private static String nextStarted(Activity activity) {
        TestHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Only clicks; it does not wait for the server. Callers wait afterwards for the started
     * activity or for a toast.
     */
    private LoginActivity logIn(String userName, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.userName, userName);
        type(activity, R.id.password, password);
        type(activity, R.id.companyCode, StubHost.COMPANY_CODE);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void launcherOpensLoginAndSignedInUserGoesOnToMain() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolves the manifest's launcher intent, which must land on the log-in screen.
        assertEquals(LoginActivity.class.getName(),
                context.getPackageManager().resolveActivity(launch, 0).activityInfo.name);

        // The session is stored before LoginActivity is built. The test then expects the screen to
        // forward at once to MainActivity and finish itself.
        TestHost.signIn(context);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logInSavesUserAndCredentialsAndOpensMain() {
        LoginActivity activity = logIn(StubHost.ADMIN_USERNAME, StubHost.ADMIN_PASSWORD);

        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(prefs.getBoolean("login_status", false));
        assertEquals("Admin", prefs.getString("user_type", ""));
        assertFalse(prefs.getString("authorization", "").isEmpty());
        assertEquals("127.0.0.1", prefs.getString("credential_host_name", ""));
        assertEquals(TestHost.host().sftpPort(), prefs.getInt("credential_port", 0));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = logIn(StubHost.ADMIN_USERNAME, "wrong");

        // lastToast reads the text view inside the app's toast layout, so the comparison uses the
        // server's message exactly as shown.
        TestHost.waitFor(() -> TestHost.lastToast() != null);
        assertEquals("Wrong user name, password or company code", TestHost.lastToast());
        assertFalse(prefs.getBoolean("login_status", false));
        // A failed log-in must not start any screen, so the queue of started activities is empty.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signUpLeavesAccountPendingUntilApproved() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.showSignUp).performClick();
        type(activity, R.id.signUpName, "Nina Field");
        type(activity, R.id.signUpUserName, "nina");
        type(activity, R.id.signUpPassword, "nina123");
        type(activity, R.id.signUpEmail, "nina@example.com");
        type(activity, R.id.signUpPhoneNumber, "5550100");
        type(activity, R.id.signUpCompanyName, StubHost.COMPANY_NAME);
        type(activity, R.id.signUpCompanyId, StubHost.COMPANY_CODE);
        activity.findViewById(R.id.signUp).performClick();

        TestHost.waitFor(() -> TestHost.lastToast() != null);
        assertEquals(activity.getString(R.string.account_waiting_for_approval), TestHost.lastToast());
        assertFalse(prefs.getBoolean("login_status", false));

        // The sign-up toast is still the latest one. Resetting makes the wait below pass only on
        // the toast from the log-in.
        org.robolectric.shadows.ShadowToast.reset();
        logIn("nina", "nina123");
        TestHost.waitFor(() -> TestHost.lastToast() != null);
        // Matches only part of the message, so extra wording around "waiting for approval" does
        // not fail the test.
        assertTrue(TestHost.lastToast().contains("waiting for approval"));
        assertFalse(prefs.getBoolean("login_status", false));
    }

    @Test
    public void expiredSessionSendsUserBackToLogin() {
        // commit writes synchronously, so MainActivity already sees the fake session during setup.
        // The stub host does not accept "expired" as a session token.
        prefs.edit().putBoolean("login_status", true).putString("authorization", "expired")
                .putString("session_time", "1").putString("userId", "1").commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(LoginActivity.class.getName(), nextStarted(activity));
        // The app must remove the stored token when it sends the user back to the log-in screen.
        assertFalse(prefs.contains("authorization"));
    }
}
