/*
 * Robolectric tests that drive the building list's navigation drawer and check what its rows do.
 * They check which rows show for the stored user type, that the categories row starts the
 * categories screen, and that the orientation row stores and applies landscape, then portrait.
 * They also check that logout clears the session and starts the login screen, and that the up
 * arrow finishes a screen. setUp signs in through TestHost before each test, and main() builds a
 * fresh MainActivity each time, so a preference changed between builds is seen by the next screen.
 */
package com.belrofen.inspections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.belrofen.inspections.activitiesPackage.CategoriesActivity;
import com.belrofen.inspections.activitiesPackage.LoginActivity;
import com.belrofen.inspections.activitiesPackage.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer of the building list, its rows by user type, and the screens' toolbar. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The same preferences the app reads; the tests change user_type here and read back
        // orientation and session keys.
        prefs = TestHost.prefs(context);
        TestHost.signIn(context);
    }

    private MainActivity main() {
        // setup() takes the activity through create, start and resume, so the drawer fragment is
        // attached before it is searched.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.waitFor(() -> true);
        return activity;
    }

    private static View drawer(MainActivity activity) {
        // The rows live in the fragment with id navigationFragment, so its root view is where row
        // texts are searched for.
        return activity.getSupportFragmentManager().findFragmentById(R.id.navigationFragment).getView();
    }

    @Test
    public void rowsFollowUserType() {
        // The user left by TestHost.signIn sees both rows, which the admin assertions rely on.
        View adminDrawer = drawer(main());
        assertNotNull(TestHost.findText(adminDrawer, context.getString(R.string.building_inspection)));
        assertNotNull(TestHost.findText(adminDrawer, context.getString(R.string.users)));

        // commit writes the new user type before the second MainActivity is built, so its drawer
        // is drawn for a plain user: the building inspection row goes and the users row stays.
        prefs.edit().putString("user_type", "User").commit();
        View userDrawer = drawer(main());
        assertNull(TestHost.findText(userDrawer, context.getString(R.string.building_inspection)));
        assertNotNull(TestHost.findText(userDrawer, context.getString(R.string.users)));
    }

    @Test
    public void damageTypeCategoriesRowOpensCategories() {
        MainActivity activity = main();
        TestHost.clickText(drawer(activity), context.getString(R.string.damage_type_categories));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void orientationRowTurnsEveryScreen() {
        MainActivity activity = main();
        TestHost.clickText(drawer(activity), context.getString(R.string.change_screen_orientation));

        assertEquals("landscape", prefs.getString("screen_orientation", ""));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // A screen built after the toggle also comes up landscape, so the choice is read from the
        // stored preference and not only applied to the screen that was tapped.
        CategoriesActivity next = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, next.getRequestedOrientation());

        // The row toggles, so a second tap returns to portrait.
        TestHost.clickText(drawer(activity), context.getString(R.string.change_screen_orientation));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void logoutEndsSessionAndReturnsToLogin() {
        MainActivity activity = main();
        TestHost.clickText(drawer(activity), context.getString(R.string.logout));

        // Logout must drop the authorization token as well as the login flag, then start the login
        // screen and finish the list.
        assertFalse(prefs.contains("authorization"));
        assertFalse(prefs.getBoolean("login_status", false));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upArrowGoesBack() {
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        // android.R.id.home is the menu item id the toolbar's up arrow sends.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
