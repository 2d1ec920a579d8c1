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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.inspections.activitiesPackage.AddNewBuildingInfoActivity;
import com.belrofen.inspections.activitiesPackage.ChooseUserActivity;
import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.modelsPackage.BuildingDetail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The building list's jobs: sync, create, edit, pricing options, delete, clear and copy local data. */
@RunWith(RobolectricTestRunner.class)
public class BuildingsTest {

    private Context context;
    private String userId;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestHost.signIn(context);
        userId = TestHost.prefs(context).getString("userId", "");
    }

    private static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.waitFor(() -> true);
        return activity;
    }

    /** Answers the latest confirm dialog with its "yes" button. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    /** Starts the activity the given one started for a result, as the system does. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished activity's result back to the one that started it. */
    private static void returnResult(Activity from, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static View drawer(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.navigationFragment).getView();
    }

    private AddNewBuildingInfoActivity openAddScreen(MainActivity main) {
        TestHost.clickText(drawer(main), context.getString(R.string.building_inspection));
        TestHost.waitFor(() -> TestHost.findText(drawer(main), context.getString(R.string.add_new_building)) != null);
        TestHost.clickText(drawer(main), context.getString(R.string.add_new_building));
        AddNewBuildingInfoActivity add = next(main, AddNewBuildingInfoActivity.class);
        TestHost.waitFor(() -> ((android.view.ViewGroup) add.findViewById(R.id.pricingOptionsContainer)).getChildCount() > 0);
        return add;
    }

    private static void tick(Activity activity, String option) {
        TestHost.findText(activity.findViewById(R.id.pricingOptionsContainer), option).performClick();
    }

    /** Creates a building on the host as this user, with this user as its team, and returns it. */
    private JSONObject serverBuilding(String name) throws Exception {
        return TestHost.call(context, "addNewBuilding", "buildingName", name, "teamType", "0", "pricingId", "1",
                "usersList", "[{\"id\":\"" + userId + "\"}]", "pricingInfo", "{\"categories\":1}").getJSONObject("buildingDetail");
    }

    private static BuildingDetail local(JSONObject building) {
        return new com.google.gson.Gson().fromJson(building.toString(), BuildingDetail.class);
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.recyclerView);
    }

    @Test
    public void syncShowsTheAccountsBuildingsWithTheirTeam() throws Exception {
        serverBuilding("Harbour Office");
        JSONObject gone = serverBuilding("Gone Tower");
        new DatabaseMethods(context).insertNewBuilding(local(gone));
        TestHost.call(context, "deleteInspection", "buildingId", gone.getString("buildingId"));
        MainActivity main = main();
        assertNotNull(TestHost.findText(list(main), "Gone Tower"));

        shadowOf(main).clickMenuItem(R.id.syncData);
        confirm();

        TestHost.waitFor(() -> TestHost.findText(list(main), "Harbour Office") != null);
        assertNull(TestHost.findText(list(main), "Gone Tower"));
        assertNotNull(TestHost.findText(list(main), "1. Demo Admin"));
    }

    @Test
    public void adminCreatesBuildingWithTeamAndPricing() throws Exception {
        MainActivity main = main();
        AddNewBuildingInfoActivity add = openAddScreen(main);
        tick(add, "Categories");
        tick(add, "Damage severity");

        add.findViewById(R.id.addTeamMember).performClick();
        ChooseUserActivity chooser = next(add, ChooseUserActivity.class);
        RecyclerView users = chooser.findViewById(R.id.recyclerView);
        TestHost.waitFor(() -> TestHost.findText(users, "Demo Admin") != null);
        ((View) TestHost.findText(users, "Demo Admin").getParent()).findViewById(R.id.viewDetail).performClick();
        returnResult(add, chooser);
        assertNotNull(TestHost.findText(add.findViewById(R.id.selectedUsersContainer), "Demo Admin"));

        ((EditText) add.findViewById(R.id.buildingName)).setText("River House");
        add.findViewById(R.id.addBuilding).performClick();
        TestHost.waitFor(add::isFinishing);
        returnResult(main, add);

        TestHost.waitFor(() -> TestHost.findText(list(main), "River House") != null);
        BuildingDetail stored = new DatabaseMethods(context).getListOfBuildings().get(0);
        assertEquals(userId, stored.getUserId());
        assertTrue(stored.isCategories() && stored.isDamage_severity() && !stored.isPhotos());
        JSONArray onServer = TestHost.call(context, "syncBuildingData").getJSONArray("data");
        JSONObject created = onServer.getJSONObject(onServer.length() - 1);
        assertEquals("River House", created.getString("buildingName"));
        assertEquals(userId, created.getJSONArray("membersList").getJSONObject(0).getString("userId"));
    }

    @Test
    public void createScreenRefusesBuildingWithoutNameCostOptionOrTeam() {
        AddNewBuildingInfoActivity add = openAddScreen(main());
        EditText name = add.findViewById(R.id.buildingName);
        add.findViewById(R.id.addBuilding).performClick();
        assertNotNull(name.getError());

        name.setText("Lonely Barn");
        add.findViewById(R.id.addBuilding).performClick();
        assertTrue(TestHost.lastToast().startsWith("Select atleast one of the pricing option from Categories,"));
        assertFalse(TestHost.lastToast().contains("Photos"));

        tick(add, "Categories");
        add.findViewById(R.id.addBuilding).performClick();
        assertEquals(context.getString(R.string.choose_team_members), TestHost.lastToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void fixedCostOptionChoosesAllOthers() {
        AddNewBuildingInfoActivity add = openAddScreen(main());
        tick(add, "Photos");
        assertEquals("$50.00", ((TextView) add.findViewById(R.id.fixedCostTextView)).getText().toString());
        assertEquals("$90.00", ((TextView) add.findViewById(R.id.variableCostTextView)).getText().toString());
    }
}
