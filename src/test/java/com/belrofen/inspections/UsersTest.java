/*
 * Robolectric tests of account management: creating users, listing them by status and user type,
 * approving, deactivating and reactivating accounts, editing the own profile, changing a user's
 * type and changing a password. Before each test, setUp signs the seeded admin in over HTTP.
 * Helpers then reach screens by tapping drawer text in MainActivity's navigation fragment and
 * build each screen from the intent it was started with. Call order matters: logIn clears all
 * prefs and leaves the new user's session, so tests call TestHost.signIn again before acting as
 * the admin. User names get a nanoTime suffix because every test talks to the same stub host.
 */
package com.belrofen.inspections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrofen.inspections.activitiesPackage.AllUsersActivity;
import com.belrofen.inspections.activitiesPackage.ChangePasswordActivity;
import com.belrofen.inspections.activitiesPackage.CreateNewUserActivity;
import com.belrofen.inspections.activitiesPackage.LoginActivity;
import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.activitiesPackage.UserDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubhost.StubHost;

/** Users: create, list by status and type, change status, profile, user type and password. */
@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = TestHost.prefs(context);
        // signIn reaches TestHost.host() through its base URL. That call starts the stub host on
        // first use and resets the base-address property before the admin session is stored.
        TestHost.signIn(context);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads string resources, so label clicks and toast checks follow the app's current texts.
     */
    private String text(int id) {
        return context.getString(id);
    }

    private MainActivity main() {
        // Without this removal, a flag left by an earlier main() would satisfy the wait below at
        // once, before this activity has rebuilt its drawer.
        prefs.edit().remove("is_super_admin").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // updateAppVersion stores the account flags and rebuilds the drawer.
        TestHost.waitFor(() -> prefs.contains("is_super_admin"));
        return activity;
    }

    /** Taps the drawer group, then its row, and returns the screen that the row starts. */
    private static Intent drawerRow(MainActivity main, String group, String row) {
        // The drawer is the view of the fragment in R.id.navigationFragment. Rows are found by
        // their visible text, not by id.
        View drawer = main.getSupportFragmentManager().findFragmentById(R.id.navigationFragment).getView();
        TestHost.clickText(drawer, group);
        // The group's rows appear only after the click has been handled on the looper, so the
        // second click waits for them.
        TestHost.waitFor(() -> TestHost.findText(drawer, row) != null);
        TestHost.clickText(drawer, row);
        // Consumes the started intent. It is null when the row starts nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent usersRow(MainActivity main, int row) {
        return drawerRow(main, text(R.string.users), text(row));
    }

    /** Creates an active user as the signed-in admin does, from the drawer's "Add new user". */
    private String createUser(String name) {
        Intent next = usersRow(main(), R.string.add_new_user);
        CreateNewUserActivity activity = Robolectric.buildActivity(CreateNewUserActivity.class, next).setup().get();
        // The name is lowercased, spaces are dropped and nanoTime is appended. For example, "Carl
        // Create" becomes "carlcreate" followed by digits, which keeps it unique on the shared
        // host.
        String userName = name.toLowerCase().replace(" ", "") + System.nanoTime();
        type(activity, R.id.name, name);
        type(activity, R.id.userName, userName);
        type(activity, R.id.password, "secret1");
        type(activity, R.id.email, "user@example.com");
        type(activity, R.id.phoneNumber, "5550101");
        activity.findViewById(R.id.createUser).performClick();
        // The screen finishes only after the server's answer, so the toast check that follows sees
        // the result of the create call.
        TestHost.waitFor(activity::isFinishing);
        assertEquals(text(R.string.user_created_successfully), TestHost.lastToast());
        return userName;
    }

    /** Logs in on the login screen; returns the screen that follows, or null. */
    private String logIn(String userName, String password) {
        // Clearing prefs stops LoginActivity from forwarding a stored session. Resetting toasts
        // lets the wait below pass only on this log-in's toast. The started intent is read after
        // that toast, and it is null when the log-in failed.
        prefs.edit().clear().commit();
        ShadowToast.reset();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.userName, userName);
        type(activity, R.id.password, password);
        type(activity, R.id.companyCode, StubHost.COMPANY_CODE);
        activity.findViewById(R.id.login).performClick();
        TestHost.waitFor(() -> TestHost.lastToast() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private AllUsersActivity accounts(Intent intent, String name) {
        AllUsersActivity activity = Robolectric.buildActivity(AllUsersActivity.class, intent).setup().get();
        // The list loads asynchronously. The name appearing anywhere in the window shows that the
        // loaded data has been bound.
        TestHost.waitFor(() -> TestHost.findText(activity.getWindow().getDecorView(), name) != null);
        return activity;
    }

    /** Taps "yes" on the confirm dialog that is showing. */
    private static void confirm() {
        // Takes the latest dialog without waiting, so it is called right after the tap that opens
        // the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    /** Whether the tab of that user type shows the name once its loading has ended. */
    private static boolean tabShows(AllUsersActivity activity, String userType, String name) {
        // Tabs are fragments told apart by their "user_type" argument. Waiting for the refresh to
        // end means a missing name proves the user is not listed, not merely not loaded yet. It
        // throws if no tab has that type.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (userType.equals(tab.getArguments().getString("user_type"))) {
                SwipeRefreshLayout refresh = tab.getView().findViewById(R.id.swipeRefreshLayout);
                TestHost.waitFor(() -> !refresh.isRefreshing());
                return TestHost.findText(tab.getView(), name) != null;
            }
        }
        throw new AssertionError("no " + userType + " tab");
    }

    @Test
    public void adminCreatesUserWhoCanLogIn() {
        String userName = createUser("Carl Create");

        assertEquals(MainActivity.class.getName(), logIn(userName, "secret1"));
        assertEquals("User", prefs.getString("user_type", ""));
        assertEquals("Carl Create", prefs.getString("name", ""));
    }

    @Test
    public void activeAccountsListUsersInUserTabOnly() {
        createUser("Lena List");
        AllUsersActivity activity = accounts(usersRow(main(), R.string.active_accounts), "Lena List");

        assertTrue(tabShows(activity, "User", "Lena List"));
        assertFalse(tabShows(activity, "Admin", "Lena List"));
    }

    @Test
    public void pendingSignUpIsApprovedDeactivatedAndReactivated() throws Exception {
        // The unique name keeps this pending account apart from accounts made in other runs of
        // this test on the shared host.
        String userName = "pat" + System.nanoTime();
        // Signing up from a clean prefs file shows the log-in form instead of forwarding the
        // admin's session. The admin is signed back in afterwards.
        prefs.edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.showSignUp).performClick();
        type(login, R.id.signUpName, "Pat Pending");
        type(login, R.id.signUpUserName, userName);
        type(login, R.id.signUpPassword, "secret1");
        type(login, R.id.signUpEmail, "pat@example.com");
        type(login, R.id.signUpPhoneNumber, "5550102");
        type(login, R.id.signUpCompanyName, StubHost.COMPANY_NAME);
        type(login, R.id.signUpCompanyId, StubHost.COMPANY_CODE);
        login.findViewById(R.id.signUp).performClick();
        TestHost.waitFor(() -> TestHost.lastToast() != null);
        TestHost.signIn(context);

        // The super admin's drawer has the pending row; approving removes the account's row.
        AllUsersActivity pending = accounts(usersRow(main(), R.string.pending_accounts), "Pat Pending");
        View row = TestHost.findText(pending.getWindow().getDecorView(), "Pat Pending");
        // Clicking inside the row's parent picks the approve button of this account's row only,
        // not of another row.
        TestHost.clickText((View) row.getParent(), text(R.string.approve_account));
        confirm();
        TestHost.waitFor(() -> text(R.string.account_approved).equals(TestHost.lastToast()));
        TestHost.waitFor(() -> TestHost.findText(pending.getWindow().getDecorView(), "Pat Pending") == null);

        AllUsersActivity active = accounts(usersRow(main(), R.string.active_accounts), "Pat Pending");
        row = TestHost.findText(active.getWindow().getDecorView(), "Pat Pending");
        TestHost.clickText((View) row.getParent(), text(R.string.deactivate_account));
        confirm();
        TestHost.waitFor(() -> text(R.string.account_deactivated).equals(TestHost.lastToast()));

        // logIn cleared the admin session, so the admin signs in again before the next step on the
        // account lists.
        assertNull(logIn(userName, "secret1"));
        assertEquals("Your account has been deactivated", TestHost.lastToast());

        TestHost.signIn(context);
        AllUsersActivity deactivated = accounts(usersRow(main(), R.string.deactivated_accounts), "Pat Pending");
        row = TestHost.findText(deactivated.getWindow().getDecorView(), "Pat Pending");
        TestHost.clickText((View) row.getParent(), text(R.string.activate_account));
        // Checks that the confirmation dialog is the activation one before answering it.
        assertNotNull(TestHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                text(R.string.you_want_to_activate_account)));
        confirm();
        TestHost.waitFor(() -> text(R.string.account_activated).equals(TestHost.lastToast()));
        assertEquals(MainActivity.class.getName(), logIn(userName, "secret1"));
    }

    /** The name on the row at this position of the list, scrolled into view; null for the loading row. */
    private static String rowName(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        TextView name = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void scrollingPagesOnAfterAFailedPageWithoutSkippingAUser() throws Exception {
        // Creates 11 users straight through the API. The assertions expect the User tab to list
        // the newest first, ten per page. So positions 0 to 9 hold Page User 11 to 2, and Page
        // User 1 comes at position 10 on the next page.
        for (int i = 1; i <= 11; i++) {
            TestHost.call(context, "createNewUser", "name", "Page User " + i, "username", "page" + i + "n" + System.nanoTime(),
                    "password", "pw1");
        }
        // Opens the list directly with action "Active" and waits until the newest user is shown.
        AllUsersActivity activity = accounts(new Intent(context, AllUsersActivity.class).putExtra("action", "Active"),
                "Page User 11");
        RecyclerView list = null;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if ("User".equals(tab.getArguments().getString("user_type"))) {
                list = tab.getView().findViewById(R.id.recyclerView);
            }
        }
        // An effectively final copy, so the lambdas below can use it.
        RecyclerView users = list;

        // The next page fails (no host answers): its loading row goes, and a later scroll loads the page.
        System.setProperty("inspections.api.baseUrl", "http://127.0.0.1:1/virtualInspectionsApp/apis/v2/");
        assertEquals("Page User 2", rowName(users, 9));
        // A count back to 10 shows that the loading row was removed after the failed page.
        TestHost.waitFor(() -> users.getAdapter().getItemCount() == 10);
        // Points the base address back at the stub host.
        TestHost.host();
        // Scrolling to the top and back down to row 9 triggers the page load again.
        rowName(users, 0);
        rowName(users, 9);
        // Waits until position 10 is a real user row rather than the loading row. This proves Page
        // User 1 was not skipped.
        TestHost.waitFor(() -> rowName(users, 10) != null);
        assertEquals("Page User 1", rowName(users, 10));
    }

    @Test
    public void profileShowsOwnAccount() {
        Intent next = usersRow(main(), R.string.my_profile);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, next).setup().get();
        // The profile fields fill in only after the server answers.
        TestHost.waitFor(() -> ((EditText) activity.findViewById(R.id.name)).length() > 0);

        assertEquals("Demo Admin", ((EditText) activity.findViewById(R.id.name)).getText().toString());
        assertEquals(StubHost.ADMIN_USERNAME, ((EditText) activity.findViewById(R.id.userName)).getText().toString());
        assertEquals(StubHost.COMPANY_NAME, ((EditText) activity.findViewById(R.id.companyName)).getText().toString());
    }

    @Test
    public void ownProfileEditReachesPrefsAndDrawer() {
        String userName = createUser("Ed Edit");
        // Leaves the new user's session in prefs, so the profile edited below is this user's own
        // account.
        logIn(userName, "secret1");
        MainActivity main = main();
        ActivityController<UserDetailActivity> controller = Robolectric.buildActivity(UserDetailActivity.class,
                usersRow(main, R.string.my_profile)).setup();
        UserDetailActivity activity = controller.get();
        TestHost.waitFor(() -> ((EditText) activity.findViewById(R.id.name)).length() > 0);
        type(activity, R.id.name, "Edna Edited");
        activity.findViewById(R.id.updateDetail).performClick();
        TestHost.waitFor(activity::isFinishing);
        // Destroys the finished detail screen and idles the looper once, so the callbacks it left
        // run before prefs and the drawer are checked.
        controller.destroy();
        TestHost.waitFor(() -> true);

        assertEquals("Edna Edited", prefs.getString("name", ""));
        View drawer = main.getSupportFragmentManager().findFragmentById(R.id.navigationFragment).getView();
        TestHost.waitFor(() -> TestHost.findText(drawer, "Edna Edited") != null);
    }

    @Test
    public void adminMakesUserAnAdmin() {
        createUser("Tom Type");
        MainActivity main = main();
        AllUsersActivity list = accounts(usersRow(main, R.string.active_accounts), "Tom Type");
        View row = TestHost.findText(list.getWindow().getDecorView(), "Tom Type");
        TestHost.clickText((View) row.getParent(), text(R.string.view_detail));
        // The same intent is handed back with the result below, so the list matches it to the
        // request it made.
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;

        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, detail).setup().get();
        // The user-type button becomes visible only once the details have loaded.
        TestHost.waitFor(() -> activity.findViewById(R.id.changeUserType).getVisibility() == View.VISIBLE);
        TestHost.clickText(activity.getWindow().getDecorView(), text(R.string.make_admin));
        confirm();
        TestHost.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The list reloads both tabs on the result: the account has moved to the Admin tab.
        shadowOf(list).receiveResult(detail, Activity.RESULT_OK, null);
        assertFalse(tabShows(list, "User", "Tom Type"));
        assertTrue(tabShows(list, "Admin", "Tom Type"));
    }

    @Test
    public void passwordChangeNeedsOldPassword() {
        String userName = createUser("Paula Pass");
        logIn(userName, "secret1");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class,
                usersRow(main(), R.string.change_password)).setup().get();

        type(activity, R.id.oldPassword, "wrong");
        type(activity, R.id.newPassword, "secret2");
        activity.findViewById(R.id.changePassword).performClick();
        // A wrong old password must show the mismatch toast and keep the screen open.
        TestHost.waitFor(() -> text(R.string.old_password_not_matched).equals(TestHost.lastToast()));
        assertFalse(activity.isFinishing());

        type(activity, R.id.oldPassword, "secret1");
        activity.findViewById(R.id.changePassword).performClick();
        TestHost.waitFor(activity::isFinishing);
        assertEquals(text(R.string.password_changed_successfully), TestHost.lastToast());
        // After the change, the old password no longer logs in.
        assertNull(logIn(userName, "secret1"));
        assertEquals(MainActivity.class.getName(), logIn(userName, "secret2"));
    }

    @Test
    public void nonAdminDrawerHasOnlyOwnAccountRows() {
        // Stores a plain user type before MainActivity is built, so the drawer is built with that
        // type.
        prefs.edit().putString("user_type", "User").commit();
        MainActivity main = main();
        // A non-null intent means the My profile row exists and starts a screen.
        assertNotNull(usersRow(main, R.string.my_profile));

        View drawer = main.getSupportFragmentManager().findFragmentById(R.id.navigationFragment).getView();
        assertNotNull(TestHost.findText(drawer, text(R.string.change_password)));
        assertNull(TestHost.findText(drawer, text(R.string.add_new_user)));
        assertNull(TestHost.findText(drawer, text(R.string.active_accounts)));
        assertNull(TestHost.findText(drawer, text(R.string.pending_accounts)));
    }

    @Test
    public void expiredSessionOnAccountListGoesToLogin() {
        // Replaces only the token and keeps the rest of the admin session. The account list's
        // first request then uses a token that the stub host rejects.
        prefs.edit().putString("authorization", "expired").commit();
        Intent intent = new Intent(context, AllUsersActivity.class).putExtra("action", "Active");
        AllUsersActivity activity = Robolectric.buildActivity(AllUsersActivity.class, intent).setup().get();

        TestHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.contains("authorization"));
        assertTrue(activity.isFinishing());
    }
}
