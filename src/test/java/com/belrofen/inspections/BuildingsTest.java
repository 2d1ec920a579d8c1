/*
 * Drives the building list and the screens it opens under Robolectric. Each test signs in first,
 * then checks results in three places: views found by their text, the local DatabaseMethods store,
 * and the host's answers to TestHost.call. The helpers follow the path a user takes. main starts
 * MainActivity. openAddScreen goes through the navigation drawer to the add screen. tick checks a
 * pricing option by its label. mainAs sets the super-account flag once the host has written it.
 * Fixtures either create a building on the host and mirror it locally through TestHost.local, or
 * create a local-only building with map, marker and after-inspection files. Each screen a click
 * starts is obtained with TestHost.next, and its result is handed back with TestHost.returnResult
 * in the order the screens were opened.
 */
package com.belrofen.inspections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.inspections.activitiesPackage.AddNewBuildingInfoActivity;
import com.belrofen.inspections.activitiesPackage.BuildingPriceInfoActivity;
import com.belrofen.inspections.activitiesPackage.ChooseUserActivity;
import com.belrofen.inspections.activitiesPackage.EditBuildingPriceInfoActivity;
import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.modelsPackage.AfterInspectionMarkerDetail;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.BuildingMemberDetail;
import com.belrofen.inspections.modelsPackage.MarkerDetail;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

/** The building list's jobs: sync, create, edit, pricing options, delete, clear and copy local data. */
@RunWith(RobolectricTestRunner.class)
public class BuildingsTest {

    /**
     * Application context, used for string resources, the files directory and the shared
     * preferences.
     */
    private Context context;
    /**
     * Id of the signed-in account, read from preferences. It becomes the owner of host buildings
     * and the id of the team member in local fixtures.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Sign-in has to run before the userId read below, because that read takes whatever the
        // preferences hold, or "" if the key is absent.
        TestHost.signIn(context);
        userId = TestHost.prefs(context).getString("userId", "");
    }

    /**
     * Builds MainActivity through its full setup lifecycle.
     */
    private static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits on a condition that is already true, so any work TestHost.waitFor runs while
        // waiting happens before a caller inspects the list.
        TestHost.waitFor(() -> true);
        return activity;
    }

    /**
     * Root view of the navigation drawer fragment, searched by text to click drawer entries.
     */
    private static View drawer(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.navigationFragment).getView();
    }

    /**
     * Opens the add-building screen the way a user does and returns only once at least one pricing
     * option is listed, so tick can find options by label.
     */
    private AddNewBuildingInfoActivity openAddScreen(MainActivity main) {
        TestHost.clickText(drawer(main), context.getString(R.string.building_inspection));
        // The add entry is clicked only after it appears, which happens after the
        // building-inspection entry has been clicked.
        TestHost.waitFor(() -> TestHost.findText(drawer(main), context.getString(R.string.add_new_building)) != null);
        TestHost.clickText(drawer(main), context.getString(R.string.add_new_building));
        AddNewBuildingInfoActivity add = TestHost.next(main, AddNewBuildingInfoActivity.class);
        TestHost.waitFor(() -> ((ViewGroup) add.findViewById(R.id.pricingOptionsContainer)).getChildCount() > 0);
        return add;
    }

    /**
     * Clicks the view whose text equals option inside the pricing container; an unknown label
     * makes findText return null and this call throw.
     */
    private static void tick(Activity activity, String option) {
        TestHost.findText(activity.findViewById(R.id.pricingOptionsContainer), option).performClick();
    }

    /**
     * Creates a building on the host owned by the signed-in user; the returned JSON carries its
     * buildingId.
     */
    private JSONObject serverBuilding(String name) throws Exception {
        return TestHost.serverBuilding(context, name, userId);
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.recyclerView);
    }

    /**
     * Sync should replace local rows with the host's list: a building deleted on the host
     * disappears, and a host building appears with its team numbered "1. Demo Admin".
     */
    @Test
    public void syncShowsTheAccountsBuildingsWithTheirTeam() throws Exception {
        serverBuilding("Harbour Office");
        JSONObject gone = serverBuilding("Gone Tower");
        // The local copy is stored before the host record is deleted, so Gone Tower exists only on
        // the device when the list opens.
        new DatabaseMethods(context).insertNewBuilding(TestHost.local(gone));
        TestHost.call(context, "deleteInspection", "buildingId", gone.getString("buildingId"));
        MainActivity main = main();
        assertNotNull(TestHost.findText(list(main), "Gone Tower"));

        // Sync asks for confirmation before it runs, so the dialog is confirmed straight after.
        shadowOf(main).clickMenuItem(R.id.syncData);
        TestHost.confirm();

        // Waiting for Harbour Office first means the absence check below runs after sync has
        // finished, not before it started.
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
        ChooseUserActivity chooser = TestHost.next(add, ChooseUserActivity.class);
        RecyclerView users = chooser.findViewById(R.id.recyclerView);
        TestHost.waitFor(() -> TestHost.findText(users, "Demo Admin") != null);
        ((View) TestHost.findText(users, "Demo Admin").getParent()).findViewById(R.id.viewDetail).performClick();
        // Hands the chooser's result back to the add screen, which then lists the picked member
        // under selectedUsersContainer.
        TestHost.returnResult(add, chooser);
        assertNotNull(TestHost.findText(add.findViewById(R.id.selectedUsersContainer), "Demo Admin"));

        ((EditText) add.findViewById(R.id.buildingName)).setText("River House");
        add.findViewById(R.id.addBuilding).performClick();
        // The add screen finishes only after the save has completed; its result is handed back
        // afterwards so the list refreshes.
        TestHost.waitFor(add::isFinishing);
        TestHost.returnResult(main, add);

        TestHost.waitFor(() -> TestHost.findText(list(main), "River House") != null);
        // get(0) relies on River House being the only building stored locally in this test.
        BuildingDetail stored = new DatabaseMethods(context).getListOfBuildings().get(0);
        assertEquals(userId, stored.getUserId());
        // Only the two ticked options are stored as true; Photos, which was not ticked, stays
        // false.
        assertTrue(stored.isCategories() && stored.isDamage_severity() && !stored.isPhotos());
        JSONArray onServer = TestHost.call(context, "syncBuildingData").getJSONArray("data");
        // The newest building on the host is taken to be the last element of the sync answer.
        JSONObject created = onServer.getJSONObject(onServer.length() - 1);
        assertEquals("River House", created.getString("buildingName"));
        assertEquals(userId, created.getJSONArray("membersList").getJSONObject(0).getString("userId"));
    }

    /**
     * Validation runs in a fixed order: name first, then at least one pricing option, then at
     * least one team member. Each failure leaves the screen open.
     */
    @Test
    public void createScreenRefusesBuildingWithoutNameCostOptionOrTeam() {
        AddNewBuildingInfoActivity add = openAddScreen(main());
        EditText name = add.findViewById(R.id.buildingName);
        add.findViewById(R.id.addBuilding).performClick();
        assertNotNull(name.getError());

        name.setText("Lonely Barn");
        add.findViewById(R.id.addBuilding).performClick();
        // The refusal toast lists the pricing options by name but does not include Photos.
        assertTrue(TestHost.lastToast().startsWith("Select atleast one of the pricing option from Categories,"));
        assertFalse(TestHost.lastToast().contains("Photos"));

        tick(add, "Categories");
        add.findViewById(R.id.addBuilding).performClick();
        assertEquals(context.getString(R.string.choose_team_members), TestHost.lastToast());
        assertFalse(add.isFinishing());
    }

    /**
     * Ticking the Photos option alone changes both cost totals. The totals are compared as exact
     * strings, with a dollar sign and two decimals.
     */
    @Test
    public void fixedCostOptionChoosesAllOthers() {
        AddNewBuildingInfoActivity add = openAddScreen(main());
        tick(add, "Photos");
        assertEquals("$50.00", ((TextView) add.findViewById(R.id.fixedCostTextView)).getText().toString());
        assertEquals("$90.00", ((TextView) add.findViewById(R.id.variableCostTextView)).getText().toString());
    }

    /** A building in the local database only, with one map file and its "original" copy. */
    private BuildingDetail localBuildingWithMap(String name, String ownerId, boolean member) throws Exception {
        // With member false the team is empty, so the signed-in user owns the building without
        // being on it. With member true the user is its one Admin member.
        List<BuildingMemberDetail> team = new ArrayList<>();
        if (member) {
            team.add(new BuildingMemberDetail(name + "_m", name, userId, "Demo Admin", "Admin"));
        }
        // The name doubles as the building id, and every boolean flag is set true.
        BuildingDetail building = new BuildingDetail(name, name, 0, ownerId, "Owner", 1000L, 1000L,
                true, true, true, true, true, true, true, true, team);
        DatabaseMethods database = new DatabaseMethods(context);
        database.insertNewBuilding(building);
        // The map file and its copy prefixed "original" are both written, because the clear and
        // copy tests check each file separately.
        File map = new File(context.getFilesDir(), name + "_map.jpg");
        Files.write(map.toPath(), new byte[]{1, 2, 3});
        Files.write(new File(context.getFilesDir(), "original" + map.getName()).toPath(), new byte[]{1, 2, 3});
        // The image row points at the map's full path and names the map "Ground floor", which the
        // copy test expects as a file-name prefix.
        database.insertBuildingImageDetail(new BuildingImagesDetail(name + "_map", name, map.getPath(), false,
                1000L, "", "", "Ground floor", ""));
        return building;
    }

    /** A marker of the building with its photo (if any) and one after-inspection photo coded "a". */
    private void marker(String buildingId, String series, String photoPath) throws Exception {
        MarkerDetail marker = new MarkerDetail();
        // Ids are built from the building id and the series: "Elm Yard" with series "A" gives
        // marker "Elm YardA". Photo number 1 is why the copy test expects A1.jpg.
        marker.setMarkerId(buildingId + series);
        marker.setBuildingId(buildingId);
        marker.setPhotoSeries(series);
        marker.setPhotoNumber(1);
        marker.setPath(photoPath);
        DatabaseMethods database = new DatabaseMethods(context);
        database.insertNewMarker(marker);
        // The after-inspection photo is named after the series, for example "Cafter.jpg". Its code
        // "a" yields "A1a.jpg" in the copied markers folder.
        Files.write(new File(context.getFilesDir(), series + "after.jpg").toPath(), new byte[]{4});
        database.insertNewAfterInspectionMarker(new AfterInspectionMarkerDetail(series + "after", buildingId,
                buildingId + series, userId, "a", series + "after.jpg", 1L));
    }

    /**
     * Editing reuses AddNewBuildingInfoActivity, prefilled from the stored building; the new name
     * and the added option reach both the local store and the host.
     */
    @Test
    public void ownerEditsBuildingNameAndPricing() throws Exception {
        new DatabaseMethods(context).insertNewBuilding(TestHost.local(serverBuilding("Mill Court")));
        MainActivity main = main();
        View row = TestHost.buildingRow(main, "Mill Court");
        row.findViewById(R.id.editProject).performClick();
        AddNewBuildingInfoActivity edit = TestHost.next(main, AddNewBuildingInfoActivity.class);
        TestHost.waitFor(() -> ((ViewGroup) edit.findViewById(R.id.pricingOptionsContainer)).getChildCount() > 0);
        EditText name = edit.findViewById(R.id.buildingName);
        assertEquals("Mill Court", name.getText().toString());
        // The host fixture's Categories option arrives already checked.
        assertTrue(((CheckBox) TestHost.findText(edit.findViewById(R.id.pricingOptionsContainer), "Categories")).isChecked());

        name.setText("Mill Court North");
        tick(edit, "Insurance claim");
        edit.findViewById(R.id.addBuilding).performClick();
        TestHost.waitFor(edit::isFinishing);
        TestHost.returnResult(main, edit);

        TestHost.waitFor(() -> TestHost.findText(list(main), "Mill Court North") != null);
        BuildingDetail stored = new DatabaseMethods(context).getListOfBuildings().get(0);
        // The added option is stored alongside the existing Categories choice, and Photos stays
        // unticked.
        assertTrue(stored.isInsurance_claim() && stored.isCategories() && !stored.isPhotos());
        assertTrue(TestHost.call(context, "syncBuildingData").toString().contains("Mill Court North"));
    }

    /** The building list once the account's flags came from the host, with the super-account flag as given. */
    private MainActivity mainAs(boolean superAccount) {
        MainActivity main = main();
        TestHost.waitFor(() -> TestHost.prefs(context).contains("is_super_account"));
        TestHost.prefs(context).edit().putBoolean("is_super_account", superAccount).commit();
        // Rebuilds the rows so the action buttons reflect the flag just written.
        main.refreshBuildingList();
        return main;
    }

    private static BuildingPriceInfoActivity openPriceInfo(AddNewBuildingInfoActivity add, String option) {
        // The info icon is a sibling of the option's label, so it is found through the label's
        // parent row.
        View pricingRow = (View) TestHost.findText(add.findViewById(R.id.pricingOptionsContainer), option).getParent();
        pricingRow.findViewById(R.id.infoIcon).performClick();
        BuildingPriceInfoActivity info = TestHost.next(add, BuildingPriceInfoActivity.class);
        TestHost.waitFor(() -> true);
        return info;
    }

    /**
     * For an account that is not a super account, the option detail shows its title and
     * description, but the edit menu item is hidden.
     */
    @Test
    public void pricingOptionDetailShowsOptionWithoutEditForOthers() {
        BuildingPriceInfoActivity info = openPriceInfo(openAddScreen(mainAs(false)), "Notes and comments");
        assertEquals("Notes and comments", ((TextView) info.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("A note on each damage", ((TextView) info.findViewById(R.id.descTextView)).getText().toString());
        assertFalse(((Toolbar) info.findViewById(R.id.toolbar)).getMenu().findItem(R.id.editInfo).isVisible());
    }

    @Test
    public void superAccountEditsPricingOptionWithImage() throws Exception {
        // SFTP credentials are stored because saving the option uploads the chosen image; the
        // storage permission lets the gallery pick go ahead.
        TestHost.storeCredentials(context);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AddNewBuildingInfoActivity add = openAddScreen(mainAs(true));
        BuildingPriceInfoActivity info = openPriceInfo(add, "Maintenance planning");
        assertTrue(((Toolbar) info.findViewById(R.id.toolbar)).getMenu().findItem(R.id.editInfo).isVisible());
        shadowOf(info).clickMenuItem(R.id.editInfo);
        EditBuildingPriceInfoActivity edit = TestHost.next(info, EditBuildingPriceInfoActivity.class);

        ((EditText) edit.findViewById(R.id.titleEditText)).setText("Maintenance plan");
        edit.findViewById(R.id.chooseImageTextView).performClick();
        // Choosing an image opens a dialog whose gallery entry starts the pick that
        // TestHost.pickImage completes.
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        File picked = TestHost.pickImage(edit);
        // The SFTP host's key must be the one kept from an earlier connection; none kept, the first one is kept.
        SharedPreferences prefs = TestHost.prefs(context);
        // Known-hosts label in the form "[host]:port", with port 22 when none is stored. A stored
        // key entry is this label, a space, and the Base64 key blob.
        String sftpHost = "[" + prefs.getString("credential_host_name", "") + "]:" + prefs.getInt("credential_port", 22);
        // A freshly generated ECDSA 256-bit key, stored as the expected key, so it cannot match
        // the key the SFTP host presents.
        byte[] otherKey = KeyPair.genKeyPair(new JSch(), KeyPair.ECDSA, 256).getPublicKeyBlob();
        prefs.edit().putString("credential_host_key", sftpHost + " " + Base64.getEncoder().encodeToString(otherKey)).commit();
        shadowOf(edit).clickMenuItem(R.id.submitInfo);
        // The mismatch stops the submit with a "HostKey has been changed" toast and leaves the
        // screen open. String.valueOf keeps a null toast from throwing.
        TestHost.waitFor(() -> String.valueOf(TestHost.lastToast()).startsWith("HostKey has been changed"));
        assertFalse(edit.isFinishing());
        // With no stored entry, the next submit connects and records the host's key under the same
        // label.
        prefs.edit().remove("credential_host_key").commit();
        shadowOf(edit).clickMenuItem(R.id.submitInfo);
        TestHost.waitFor(edit::isFinishing);
        assertTrue(prefs.getString("credential_host_key", "").startsWith(sftpHost + " "));
        // Results are returned innermost first: the edit screen to the info screen, then the info
        // screen to the add screen.
        TestHost.returnResult(info, edit);
        TestHost.returnResult(add, info);

        assertNotNull(TestHost.findText(add.findViewById(R.id.pricingOptionsContainer), "Maintenance plan"));
        // The edited option is taken to be the last one in the host's pricing list; the uploaded
        // file's size must equal that of the picked image.
        JSONArray options = TestHost.call(context, "getBuildingPricing", "updateCalled", "0", "buildingId", "")
                .getJSONArray("buildingPricings");
        JSONObject edited = options.getJSONObject(options.length() - 1);
        assertEquals("Maintenance plan", edited.getString("title"));
        File uploaded = TestHost.hostFile("/var/www/html/virtualInspectionsApp/images/pricingImages/" + edited.getString("imageName"));
        assertEquals(picked.length(), uploaded.length());
    }

    /**
     * Deleting as owner removes the map on the host, the local map file, the building row and its
     * image rows, and the host record.
     */
    @Test
    public void ownerDeletesInspectionOnHostAndDevice() throws Exception {
        JSONObject building = serverBuilding("Old Depot");
        String id = building.getString("buildingId");
        File onHost = TestHost.hostFile(TestHost.MAPS_DIR + id + "_map.jpg");
        Files.write(onHost.toPath(), new byte[]{1});
        // Registers the host map file as an image of the building, so the delete has a host file
        // to remove.
        TestHost.call(context, "addNewBuildingImages", "buildingId", id, "data",
                "[{\"building_images_id\":\"" + id + "_map\",\"original\":\"" + id + "_map.jpg\",\"map_name\":\"Yard\"}]");
        TestHost.storeCredentials(context);
        DatabaseMethods database = new DatabaseMethods(context);
        database.insertNewBuilding(TestHost.local(building));
        File map = new File(context.getFilesDir(), id + "_map.jpg");
        Files.write(map.toPath(), new byte[]{1});
        database.insertBuildingImageDetail(new BuildingImagesDetail(id + "_map", id, map.getPath(), false, 1L, "", "", "Yard", ""));
        MainActivity main = main();

        TestHost.buildingRow(main, "Old Depot").findViewById(R.id.deleteProject).performClick();
        TestHost.confirm();

        // The host file is awaited first, then the list row, because both go away only after the
        // delete request has run.
        TestHost.waitFor(() -> !onHost.exists());
        TestHost.waitFor(() -> TestHost.findText(list(main), "Old Depot") == null);
        assertFalse(map.exists());
        assertNull(database.getBuildingDetail(id));
        assertTrue(database.getAllImagesOfBuilding(id).isEmpty());
        assertFalse(TestHost.call(context, "syncBuildingData").toString().contains("Old Depot"));
    }

    /**
     * The building is already deleted on the host, so the delete request fails. The test expects
     * an error toast, a dismissed progress dialog and the row still listed.
     */
    @Test
    public void deletingInspectionTheHostRefusesEndsWithAnError() throws Exception {
        JSONObject gone = serverBuilding("Lost Barn");
        new DatabaseMethods(context).insertNewBuilding(TestHost.local(gone));
        TestHost.call(context, "deleteInspection", "buildingId", gone.getString("buildingId"));
        MainActivity main = main();

        TestHost.buildingRow(main, "Lost Barn").findViewById(R.id.deleteProject).performClick();
        TestHost.confirm();

        TestHost.waitFor(() -> context.getString(R.string.error).equals(TestHost.lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(TestHost.findText(list(main), "Lost Barn"));
    }

    /**
     * Clearing local data removes map files, their originals, marker and after-inspection photos
     * and their rows, but keeps the building record.
     */
    @Test
    public void clearLocalDataRemovesMapsAndTheirFilesButKeepsBuilding() throws Exception {
        localBuildingWithMap("Cedar Hall", userId, true);
        File photo = new File(context.getFilesDir(), "cedar.jpg");
        Files.write(photo.toPath(), new byte[]{5});
        marker("Cedar Hall", "C", photo.getPath());
        MainActivity main = main();

        TestHost.buildingRow(main, "Cedar Hall").findViewById(R.id.clearLocalData).performClick();
        TestHost.confirm();

        TestHost.waitFor(() -> context.getString(R.string.clear_local_data_success_msg).equals(TestHost.lastToast()));
        assertFalse(new File(context.getFilesDir(), "Cedar Hall_map.jpg").exists());
        assertFalse(new File(context.getFilesDir(), "originalCedar Hall_map.jpg").exists());
        DatabaseMethods database = new DatabaseMethods(context);
        assertFalse(photo.exists());
        assertFalse(new File(context.getFilesDir(), "Cafter.jpg").exists());
        assertTrue(database.getAllImagesOfBuilding("Cedar Hall").isEmpty());
        assertTrue(database.getListOfAllMarkers("Cedar Hall").isEmpty());
        assertTrue(database.getAfterInspectionMarkers("Cedar Hall").isEmpty());
        assertNotNull(database.getBuildingDetail("Cedar Hall"));
    }

    /**
     * A super account can copy a building's files to external storage, under the app name, the
     * local-data folder and the building name.
     */
    @Test
    public void superAccountCopiesLocalDataToExternalStorage() throws Exception {
        localBuildingWithMap("Elm Yard", userId, true);
        File photo = new File(context.getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{5});
        marker("Elm Yard", "A", photo.getPath());
        marker("Elm Yard", "B", "");
        MainActivity main = mainAs(true);

        TestHost.buildingRow(main, "Elm Yard").findViewById(R.id.copyLocalData).performClick();

        TestHost.waitFor(() -> "Local Data copied to external storage.".equals(TestHost.lastToast()));
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)
                + "/" + context.getString(R.string.local_data) + "/Elm Yard");
        // Map files are copied under the name "map name - file name", for both the map and its
        // original.
        assertTrue(new File(folder, "Ground floor - Elm Yard_map.jpg").exists());
        assertTrue(new File(folder, "Ground floor - originalElm Yard_map.jpg").exists());
        File markers = new File(folder, context.getString(R.string.markers));
        // Series B had no photo path, so only its after-inspection photo B1a.jpg is copied. The
        // listing is sorted because File.list gives no order.
        assertEquals(List.of("A1.jpg", "A1a.jpg", "B1a.jpg"), List.of(markers.list()).stream().sorted().collect(Collectors.toList()));
    }

    /**
     * Row actions depend on ownership and membership. The owner alone gets edit, delete and
     * add-map. A member alone gets local detail and import. Copy stays hidden without the
     * super-account flag.
     */
    @Test
    public void rowActionsFollowOwnerMemberAndSuperAccount() throws Exception {
        localBuildingWithMap("Owned Not Joined", userId, false);
        localBuildingWithMap("Joined Not Owned", "someone-else", true);
        MainActivity main = mainAs(false);

        View owned = TestHost.buildingRow(main, "Owned Not Joined");
        assertTrue(owned.findViewById(R.id.editProject).isShown());
        assertTrue(owned.findViewById(R.id.deleteProject).isShown());
        assertTrue(owned.findViewById(R.id.addBuildingMap).isShown());
        assertFalse(owned.findViewById(R.id.localBuildingDetail).isShown());
        assertFalse(owned.findViewById(R.id.importBuildingMaps).isShown());
        assertFalse(owned.findViewById(R.id.copyLocalData).isShown());

        View joined = TestHost.buildingRow(main, "Joined Not Owned");
        assertFalse(joined.findViewById(R.id.editProject).isShown());
        assertFalse(joined.findViewById(R.id.deleteProject).isShown());
        assertFalse(joined.findViewById(R.id.addBuildingMap).isShown());
        assertTrue(joined.findViewById(R.id.localBuildingDetail).isShown());
        assertTrue(joined.findViewById(R.id.importBuildingMaps).isShown());
    }
}
