package com.belrofen.inspections;

import static org.junit.Assert.assertNotNull;

import com.belrofen.inspections.activitiesPackage.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void mainStarts() {
        System.setProperty("inspections.api.baseUrl", "http://127.0.0.1:9/virtualInspectionsApp/apis/v2/");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.recyclerView));
    }
}
