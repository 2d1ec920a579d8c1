/*
 * Checks building maps end to end against the stub host. setUp signs in, stores credentials,
 * grants the storage and camera permissions and puts the phone on Wi-Fi. buildingWithMaps creates
 * a building on the host, uploads map files and registers them there, then inserts the building on
 * the device. Each test drives the screens from MainActivity's building rows, and serverMaps reads
 * the host's map list back as JSON text to compare. Adding maps checks the SFTP upload, renaming
 * and deleting go through the edit screens, and importing checks the HTTP download along with its
 * refusals.
 */
package com.belrofen.inspections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrofen.inspections.activitiesPackage.AddBuildingImageActivity;
import com.belrofen.inspections.activitiesPackage.AddNewBuildingInfoActivity;
import com.belrofen.inspections.activitiesPackage.EditBuildingMapActivity;
import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.BuildingMemberDetail;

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
import java.util.List;

/** Building maps: add them (SFTP), rename and delete them, import them (HTTP). */
@RunWith(RobolectricTestRunner.class)
public class BuildingMapsTest {

    /**
     * The test application, which also locates the host files and preferences through TestHost.
     */
    private Context context;
    /**
     * Read after signIn, with "" if none is stored; it is used as a member id on the host.
     */
    private String userId;
    /**
     * The device store the screens write to; the tests read maps back from it.
     */
    private DatabaseMethods database;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestHost.signIn(context);
        TestHost.storeCredentials(context);
        // Storage and camera are granted so that choosing from the gallery and taking a picture
        // are not stopped by permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        TestHost.phoneOnWifi(context);
        userId = TestHost.prefs(context).getString("userId", "");
        database = new DatabaseMethods(context);
    }

    private static MainActivity main() {
        // A new MainActivity is built each time; the always-true wait returns at its first check,
        // before any row is looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.waitFor(() -> true);
        return activity;
    }

    /** A building on the host and on the device with these members, and maps on the host named "<id>_<n>.jpg". */
    private String buildingWithMaps(String name, List<String> members, String... mapNames) throws Exception {
        // The host building is created with the given members. For each map name, file
        // "<id>_<i>.jpg" holds the single byte i, so with two names the host has id_0.jpg {0} and
        // id_1.jpg {1}.
        JSONObject building = TestHost.serverBuilding(context, name, members.toArray(new String[0]));
        String id = building.getString("buildingId");
        JSONArray maps = new JSONArray();
        for (int i = 0; i < mapNames.length; i++) {
            Files.write(TestHost.hostFile(TestHost.MAPS_DIR + id + "_" + i + ".jpg").toPath(), new byte[]{(byte) i});
            maps.put(new JSONObject().put("building_images_id", id + "_" + i).put("original", id + "_" + i + ".jpg")
                    .put("map_name", mapNames[i]));
        }
        // Only after registration does the host list the maps; the device copy is inserted
        // afterwards.
        TestHost.call(context, "addNewBuildingImages", "buildingId", id, "data", maps.toString());
        database.insertNewBuilding(TestHost.local(building));
        return id;
    }

    private String serverMaps(String buildingId) throws Exception {
        // The array is returned as text, so tests check it with contains or compare it with "[]".
        return TestHost.call(context, "getAllBuildingMaps", "buildingId", buildingId).getJSONArray("buildingMaps").toString();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ownerAddsMapsFromGalleryAndCameraAndUploadsThem() throws Exception {
        // No map names are given, so the building starts with no maps.
        String id = buildingWithMaps("Quay Store", List.of(userId));
        MainActivity main = main();
        TestHost.buildingRow(main, "Quay Store").findViewById(R.id.addBuildingMap).performClick();
        AddBuildingImageActivity add = Robolectric.buildActivity(AddBuildingImageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pages = add.findViewById(R.id.viewPager);

        add.findViewById(R.id.chooseImage).performClick();
        latestDialog().findViewById(R.id.gallery).performClick();
        // The gallery pick and the camera shot each add one page to the pager, and the test waits
        // for two.
        TestHost.pickImage(add);
        add.findViewById(R.id.chooseImage).performClick();
        latestDialog().findViewById(R.id.camera).performClick();
        TestHost.takePicture(add);
        TestHost.waitFor(() -> pages.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            ((EditText) pages.getChildAt(i).findViewById(R.id.mapName)).setText("Level " + i);
        }
        add.findViewById(R.id.addBuilding).performClick();
        // The upload runs once confirmed, and the screen finishes when it is done.
        TestHost.confirm();
        TestHost.waitFor(add::isFinishing);

        List<BuildingImagesDetail> maps = database.getAllImagesOfBuilding(id);
        assertEquals(2, maps.size());
        // The backup list of this building's images must be empty after the upload.
        assertTrue(database.getAllImagesOfBuildingBackup(id).isEmpty());
        String onServer = serverMaps(id);
        for (BuildingImagesDetail map : maps) {
            File local = new File(map.getBuildingPath());
            // Every map needs a sibling file named "original" plus its own name in the same
            // folder.
            assertTrue(new File(local.getParent(), "original" + local.getName()).exists());
            // The host copy must have the same length as the local file, which shows that the
            // upload completed.
            assertEquals(local.length(), TestHost.hostFile(TestHost.MAPS_DIR + local.getName()).length());
            assertTrue(onServer.contains(map.getMapName()) && onServer.contains(map.getBuildingImageId()));
        }
    }

    /** The map list of the building, opened from its row's edit screen as an admin. */
    private EditBuildingMapActivity openMapList(String buildingName) {
        MainActivity main = main();
        // The maps are reached through the building's edit screen. The wait ensures at least one
        // row exists before mapRow searches for text.
        TestHost.buildingRow(main, buildingName).findViewById(R.id.editProject).performClick();
        AddNewBuildingInfoActivity edit = TestHost.next(main, AddNewBuildingInfoActivity.class);
        edit.findViewById(R.id.editBuildingMaps).performClick();
        EditBuildingMapActivity maps = Robolectric.buildActivity(EditBuildingMapActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        TestHost.waitFor(() -> ((RecyclerView) maps.findViewById(R.id.recyclerView)).getChildCount() > 0);
        return maps;
    }

    private static View mapRow(EditBuildingMapActivity activity, String mapName) {
        // The row is the parent of the text view showing the map name; its rename and delete
        // controls are looked up in it.
        return (View) TestHost.findText(activity.findViewById(R.id.recyclerView), mapName).getParent();
    }

    @Test
    public void adminRenamesMap() throws Exception {
        String id = buildingWithMaps("Tannery", List.of(userId), "Cellar");
        EditBuildingMapActivity maps = openMapList("Tannery");

        mapRow(maps, "Cellar").findViewById(R.id.renameTextView).performClick();
        ((EditText) latestDialog().findViewById(R.id.mapNameEditText)).setText("Basement");
        latestDialog().findViewById(R.id.renameNow).performClick();

        // The list is refreshed from the rename result, so the test waits for the new name to
        // show.
        TestHost.waitFor(() -> TestHost.findText(maps.findViewById(R.id.recyclerView), "Basement") != null);
        assertTrue(serverMaps(id).contains("Basement"));
    }

    /** Asks to delete the map and answers the confirm question; returns the password dialog. */
    private static Dialog deleteMap(EditBuildingMapActivity maps, String mapName) {
        mapRow(maps, mapName).findViewById(R.id.deleteTextView).performClick();
        // After confirming, the latest dialog is the password dialog, which the caller fills in.
        TestHost.confirm();
        return latestDialog();
    }

    private static void verify(Dialog passwordDialog, String password) {
        ((EditText) passwordDialog.findViewById(R.id.passwordEditText)).setText(password);
        passwordDialog.findViewById(R.id.verifyNow).performClick();
    }

    @Test
    public void adminDeletesMapsOnlyWithTheRightPasswordAndLastOneClosesScreen() throws Exception {
        String id = buildingWithMaps("Granary", List.of(userId), "North wing", "South wing");
        EditBuildingMapActivity maps = openMapList("Granary");

        Dialog password = deleteMap(maps, "North wing");
        // A wrong password leaves the map on the host. The same dialog is used again right after,
        // so it stays open after a failed attempt.
        verify(password, "wrong-password");
        TestHost.waitFor(() -> "Wrong password".equals(TestHost.lastToast()));
        assertTrue(serverMaps(id).contains("North wing"));

        verify(password, "admin123");
        TestHost.waitFor(() -> TestHost.findText(maps.findViewById(R.id.recyclerView), "North wing") == null);
        assertFalse(serverMaps(id).contains("North wing"));
        // Deleting map 0 also removes its file id_0.jpg from the host.
        assertFalse(TestHost.hostFile(TestHost.MAPS_DIR + id + "_0.jpg").exists());
        // One map remains, so the screen stays open.
        assertFalse(maps.isFinishing());

        verify(deleteMap(maps, "South wing"), "admin123");
        // Deleting the last map closes the screen, and the host's list becomes empty.
        TestHost.waitFor(maps::isFinishing);
        assertEquals("[]", serverMaps(id));
    }

    /** Runs the row's "import building maps" and confirms it. */
    private static void importMaps(String buildingName) {
        MainActivity main = main();
        TestHost.buildingRow(main, buildingName).findViewById(R.id.importBuildingMaps).performClick();
        // The import starts only after the confirm question is answered.
        TestHost.confirm();
    }

    @Test
    public void memberImportsMapsOverHttpWithTheirMarkedCopies() throws Exception {
        String id = buildingWithMaps("Foundry", List.of(userId), "Hall", "Loft");
        // A member's marked copy sits on the host as "<userId>_<id>_1.jpg". Only map 1 has one;
        // map 0 has none.
        byte[] marked = {7, 7, 7};
        Files.write(TestHost.hostFile(TestHost.MAPS_DIR + userId + "_" + id + "_1.jpg").toPath(), marked);

        importMaps("Foundry");

        TestHost.waitFor(() -> context.getString(R.string.data_imported_successfully).equals(TestHost.lastToast()));
        List<BuildingImagesDetail> maps = database.getAllImagesOfBuilding(id);
        assertEquals(2, maps.size());
        assertEquals("Hall", database.getBuildingImageDetail(id + "_0").getMapName());
        File loft = new File(context.getFilesDir(), id + "_1.jpg");
        assertEquals(loft.getPath(), database.getBuildingImageDetail(id + "_1").getBuildingPath());
        // The local map holds the marked bytes {7,7,7}, while the "original" file keeps the host's
        // unmarked map byte {1}.
        assertArrayEquals(marked, Files.readAllBytes(loft.toPath()));
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(new File(context.getFilesDir(), "original" + id + "_1.jpg").toPath()));
    }

    @Test
    public void importRefusesBuildingsGoneOrLeft() throws Exception {
        // Created on the host without members, so the host does not count this user in the team.
        JSONObject building = TestHost.serverBuilding(context, "Left Mill");
        String id = building.getString("buildingId");
        // The device still lists the user in the team the host no longer has.
        BuildingDetail onDevice = TestHost.local(building);
        onDevice.setMembersList(List.of(new BuildingMemberDetail(id + "_me", id, userId, "Demo Admin", "Admin")));
        database.insertNewBuilding(onDevice);
        importMaps("Left Mill");
        // The first import is refused because the host no longer lists the user as a member.
        TestHost.waitFor(() -> context.getString(R.string.no_longer_member).equals(TestHost.lastToast()));

        // After the host deletes the building, the import is refused for a different reason, and
        // no maps are stored.
        TestHost.call(context, "deleteInspection", "buildingId", id);
        importMaps("Left Mill");
        TestHost.waitFor(() -> context.getString(R.string.building_info_not_available).equals(TestHost.lastToast()));
        assertTrue(database.getAllImagesOfBuilding(id).isEmpty());
    }
}
