/*
 * Robolectric test that starts MainActivity for a signed-in user with one building stored in the
 * local database. It checks that the building's list shows that row, and waits for the server to
 * clear a local account flag.
 */
package com.belrofen.inspections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;


import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.modelsPackage.BuildingDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Manifest, resources, R, theme and bindings meet: a signed-in user sees the local buildings,
     * and the account's flags are refreshed from the server. */
    @Test
    public void signedInUserSeesBuildingListAndFreshFlags() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        TestHost.signIn(context);
        // The building's owner is the user id that TestHost.signIn left in the preferences; an
        // empty string is used only if that key is missing.
        new DatabaseMethods(context).insertNewBuilding(new BuildingDetail("b1", "North Tower", 1,
                TestHost.prefs(context).getString("userId", ""), "Admin", 1000L, 1000L,
                true, true, true, true, true, true, true, true, new ArrayList<>()));

        // Setting the flag to true first means the wait below can pass only once something in the
        // started activity writes false.
        TestHost.prefs(context).edit().putBoolean("is_free_account", true).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // updateAppVersion refreshes the account's flags from the server.
        TestHost.waitFor(() -> !TestHost.prefs(context).getBoolean("is_free_account", true));

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Exactly one row is expected, the building inserted above.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(TestHost.findText(list, "North Tower"));
    }
}
