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

    /** Manifest, resources, R, theme and bindings meet: a signed-in user sees the local buildings. */
    @Test
    public void signedInUserSeesBuildingList() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        TestHost.signIn(context);
        new DatabaseMethods(context).insertNewBuilding(new BuildingDetail("b1", "North Tower", 1,
                TestHost.prefs(context).getString("userId", ""), "Admin", 1000L, 1000L,
                true, true, true, true, true, true, true, true, new ArrayList<>()));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.waitFor(() -> true);

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(TestHost.findText(list, "North Tower"));
    }
}
