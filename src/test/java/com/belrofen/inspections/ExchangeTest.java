/*
 * Robolectric tests that run a building's export, import, online-marker and save-and-sync flows
 * against the stub host. Afterwards they check the files in the host's web folder, the local
 * database and the app's files folder. setUp signs in, stores credentials, grants storage read and
 * puts the phone on Wi-Fi. Each test then seeds the local database through
 * openWithLocalInspection, which also sets the building and map fields that marker() and the
 * assertions read. Seven of the eight tests start by exporting, so the host holds what later steps
 * fetch, and TestHost.waitFor or waitWithClock blocks until a toast, dialog text or file shows
 * that the background work has finished.
 */
package com.belrofen.inspections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.activitiesPackage.OnlineMarkerDetailActivity;
import com.belrofen.inspections.activitiesPackage.OnlineMarkersActivity;
import com.belrofen.inspections.activitiesPackage.SaveAndSyncDataActivity;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.modelsPackage.AfterInspectionMarkerDetail;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.BuildingMemberDetail;
import com.belrofen.inspections.modelsPackage.MarkerDetail;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.StubHost;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Exchanging an inspection with the stub host from the building list's row: export, import (with
 * the members ticked and the local-marker comparison), the markers on the server and the save and
 * sync of the marked maps.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    /**
     * User id of the second team member of each seeded building; its display name, Other
     * Inspector, lets the import tests tick a member other than the signed-in one.
     */
    private static final String OTHER = "x-inspector";

    private Context context;
    private DatabaseMethods database;
    /**
     * The signed-in user's id, read in setUp; it owns every seeded building and is replaced by a
     * new user in the refusal test.
     */
    private String me;
    /**
     * Set by openWithLocalInspection and used by marker(), so marker() must only be called after a
     * building has been opened.
     */
    private String building;
    private String map;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestHost.signIn(context);
        TestHost.storeCredentials(context);
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TestHost.phoneOnWifi(context);
        database = new DatabaseMethods(context);
        // Read after signIn, so it holds the id TestHost stored for the signed-in user.
        me = TestHost.prefs(context).getString("userId", "");
    }

    /** The building list with my building on the host (my team), held locally as below. */
    private MainActivity openWithLocalInspection() throws Exception {
        // The host creates the building with me in its team, and the local copy is seeded under
        // the id the host returned, so export and import find the same building on both sides.
        return openWithLocalInspection(TestHost.serverBuilding(context, "Harbour Hall", me).getString("buildingId"));
    }

    /**
     * The building list with this building in the local database as mine, with the team me and
     * OTHER, one map (and its backup original), my marker and OTHER's, each with a photo, and my
     * after-inspection photo of OTHER's marker.
     */
    private MainActivity openWithLocalInspection(String building) throws Exception {
        this.building = building;
        // The map id follows the building id, e.g. building b7 gives map-b7 with files map-b7.jpg
        // and originalmap-b7.jpg.
        map = "map-" + building;
        // The two member rows get ids 1-<building> and 2-<building>; their display names are what
        // importTicking looks for in the import dialog.
        database.insertNewBuilding(new BuildingDetail(building, "Harbour Hall", 0, me, "Demo Admin", 1000L, 1000L,
                true, true, true, true, true, true, true, true, Arrays.asList(
                new BuildingMemberDetail("1-" + building, building, me, "Demo Admin", "1"),
                new BuildingMemberDetail("2-" + building, building, OTHER, "Other Inspector", "2"))));
        // The same map row goes into both the current and the backup tables; the export test
        // expects the backup list to be empty afterwards.
        BuildingImagesDetail mapDetail = new BuildingImagesDetail(map, building, image(map + ".jpg"), false, 1000L,
                "", "", "Ground floor", map + ".jpg");
        // Only the file is made, with no row: the export is expected to delete it and the import
        // to bring it back.
        image("original" + map + ".jpg");
        database.insertBuildingImageDetail(mapDetail);
        database.insertBackupBuildingImageDetail(mapDetail);
        database.insertNewMarker(marker("mine-" + building, me, "A", "cracked"));
        database.insertNewMarker(marker("other-" + building, OTHER, "B", "wet"));
        // The record keeps only the photo's file name and points at OTHER's marker, which is why
        // deleting that marker online also removes this photo on the host.
        database.insertNewAfterInspectionMarker(new AfterInspectionMarkerDetail("after-" + building, building,
                "other-" + building, me, "a", new File(image("after-" + building + ".jpg")).getName(), 2000L));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private MarkerDetail marker(String id, String userId, String series, String note) throws Exception {
        // Every marker takes the current building and map with the same damage values; only id,
        // user, series and note differ, and each gets its own photo file named after the id.
        return new MarkerDetail(id, building, map, image(id + ".jpg"), 1, series, 1, "Crack", 2.5, 1.0, 1, note,
                "m", "m", "Wall", "Brick", 3, 40, 30, 0, 1, 1500L, userId, 200, 100);
    }

    /** A small PNG in the app's files folder; answers its path. */
    private String image(String name) throws Exception {
        File file = new File(context.getFilesDir(), name);
        // A blank 200 by 100 image, the same size given to each marker; the tests only check that
        // files exist and move, not what they contain.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** A file of the app's folder on the stub host. */
    private static File web(String path) {
        // Host paths are resolved through TestHost.hostFile under the app's web folder.
        return TestHost.hostFile("/var/www/html/virtualInspectionsApp/" + path);
    }

    /** Taps a row action of the first building. */
    private void rowAction(MainActivity main, int action) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Position 0 must have a bound view holder, so the building has to be the first laid-out
        // row; otherwise findViewHolderForAdapterPosition returns null.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(action).performClick();
    }

    /** Waits as TestHost.waitFor does while the main looper's clock runs on (frames, delayed posts). */
    private static void waitWithClock(BooleanSupplier condition) {
        TestHost.waitFor(() -> {
            // Each poll moves the main looper's clock on 100 ms, so work posted with a delay gets
            // to run before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private void export(MainActivity main) {
        rowAction(main, R.id.exportInspection);
        TestHost.confirm();
        // Success is only known from the toast text, so the wait ends when that exact message is
        // the last toast.
        TestHost.waitFor(() -> context.getString(R.string.data_exported_successfully).equals(TestHost.lastToast()));
    }

    /** The row's import with this member ticked, confirmed. */
    private void importTicking(MainActivity main, String name) {
        rowAction(main, R.id.importInspection);
        TextView member = TestHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
        // The member's label is a CheckBox; it is clicked only when unticked, because a click on a
        // ticked box would clear it.
        if (!((android.widget.CheckBox) member).isChecked()) {
            member.performClick();
        }
        // The import starts from the dialog's importNow button, and the confirmation that follows
        // is then accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.importNow).performClick();
        TestHost.confirm();
    }

    @Test
    public void exportUploadsMapsMarkersAndPhotosThenDropsTheBackups() throws Exception {
        export(openWithLocalInspection());

        // The map goes up twice: once prefixed with the user id and once under its own name.
        assertTrue(web("images/buildingImages/" + me + "_" + map + ".jpg").isFile());
        assertTrue(web("images/buildingImages/" + map + ".jpg").isFile());
        // OTHER's marker photo is uploaded too, so the export sends markers of other members, not
        // only the signed-in user's.
        assertTrue(web("images/markerImages/originalImage/other-" + building + ".jpg").isFile());
        assertTrue(web("images/afterInspectionImages/after-" + building + ".jpg").isFile());
        // After the upload, the backup map rows and the local original map file are removed.
        assertTrue(database.getAllImagesOfBuildingBackup(building).isEmpty());
        assertFalse(new File(context.getFilesDir(), "original" + map + ".jpg").exists());
    }

    /** The members ticked in the import dialog are the ones whose markers come in. */
    @Test
    public void importBringsTheTickedMembersMarkersMapsAndPhotos() throws Exception {
        MainActivity main = openWithLocalInspection();
        export(main);
        // Clearing the local records and every file makes the host the only source of what the
        // import's assertions find.
        database.deleteBuildingLocalRecords(building);
        for (File file : context.getFilesDir().listFiles()) {
            file.delete();
        }

        // Only Other Inspector is ticked, so OTHER's marker comes in and mine does not, while the
        // map, its original and the after-inspection photo still arrive.
        importTicking(main, "Other Inspector");
        TestHost.waitFor(() -> context.getString(R.string.data_imported_successfully).equals(TestHost.lastToast()));

        // The stored map path is rebuilt to point into this app's files folder.
        assertEquals(new File(context.getFilesDir(), map + ".jpg").getPath(), database.getBuildingPath(map));
        assertTrue(new File(context.getFilesDir(), map + ".jpg").isFile());
        assertTrue(new File(context.getFilesDir(), "original" + map + ".jpg").isFile());
        assertTrue(database.isMarkerAvailable("other-" + building));
        assertTrue(new File(database.getMarkerDetail("other-" + building).getPath()).isFile());
        assertFalse(database.isMarkerAvailable("mine-" + building));
        assertTrue(database.isAfterMarkerAvailable("after-" + building));
        assertTrue(new File(context.getFilesDir(), "after-" + building + ".jpg").isFile());
    }

    /** A local marker the server lacks stops the import; a marker on both sides takes the server's. */
    @Test
    public void importComparesLocalMarkersAndTheServerWins() throws Exception {
        MainActivity main = openWithLocalInspection();
        export(main);
        // This marker was never exported, so it exists only locally, and the import must stop with
        // the not-matched message.
        database.insertNewMarker(marker("unsent-" + building, me, "A", "new"));

        importTicking(main, "Demo Admin");
        TestHost.waitFor(() -> TestHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                context.getString(R.string.compare_local_not_matched_message)) != null);

        // With the extra marker gone, the local ids match the host's again; a local note edit on a
        // marker that both sides hold is then overwritten by the host's cracked.
        database.deleteMarker("unsent-" + building);
        MarkerDetail changed = database.getMarkerDetail("mine-" + building);
        changed.setDamageNote("changed here");
        database.updateMarkerInfo(changed);
        importTicking(main, "Demo Admin");
        TestHost.waitFor(() -> context.getString(R.string.data_imported_successfully).equals(TestHost.lastToast()));
        assertEquals("cracked", database.getMarkerDetail("mine-" + building).getDamageNote());
    }

    @Test
    public void exportAndImportOfABuildingTheServerLacks() throws Exception {
        // gone-building is never created on the host, so both export and import must report the
        // building as unavailable.
        MainActivity main = openWithLocalInspection("gone-building");
        rowAction(main, R.id.exportInspection);
        TestHost.confirm();
        TestHost.waitFor(() -> context.getString(R.string.building_info_not_available).equals(TestHost.lastToast()));

        database.deleteBuildingLocalRecords(building);
        // Resetting toasts makes the next wait need a new toast instead of seeing the export's
        // one.
        ShadowToast.reset();
        importTicking(main, "Demo Admin");
        TestHost.waitFor(() -> context.getString(R.string.building_info_not_available).equals(TestHost.lastToast()));
    }

    @Test
    public void exportAndImportRefuseAUserNoLongerInTheTeam() throws Exception {
        // The host's building is made without naming a member, and a new user is then created and
        // logged in, with the username made unique by the building id.
        String gone = TestHost.serverBuilding(context, "Harbour Hall").getString("buildingId");
        TestHost.call(context, "createNewUser", "name", "Lee Left", "username", "lee" + gone, "password", "pw1");
        JSONObject lee = TestHost.call(context, "login", "username", "lee" + gone, "password", "pw1",
                "token", StubHost.COMPANY_CODE, "appVersion", "1").getJSONObject("userData");
        me = lee.getString("userId");
        // Storing the new user's id, token and session time makes the app act as that user, who is
        // in the local team but not the host's.
        TestHost.prefs(context).edit().putString("userId", me).putString("authorization", lee.getString("uniqueId"))
                .putString("session_time", lee.getString("sessionTime")).commit();

        MainActivity main = openWithLocalInspection(gone);
        rowAction(main, R.id.exportInspection);
        TestHost.confirm();
        TestHost.waitFor(() -> context.getString(R.string.no_longer_member).equals(TestHost.lastToast()));
        database.deleteBuildingLocalRecords(building);
        ShadowToast.reset();
        importTicking(main, "Demo Admin");
        TestHost.waitFor(() -> context.getString(R.string.no_longer_member).equals(TestHost.lastToast()));
    }

    private OnlineMarkersActivity onlineMarkers(MainActivity main) {
        rowAction(main, R.id.onlineMarkers);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The row must open the screen with editing allowed.
        assertTrue(intent.getBooleanExtra("can_edit", false));
        // The screen is built from the same intent the row started, so it receives the same
        // extras.
        OnlineMarkersActivity activity = Robolectric.buildActivity(OnlineMarkersActivity.class, intent).setup().get();
        // The grid should fill with two cells, one for each exported marker.
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The grid lays its cells out in the frames that follow.
        waitWithClock(() -> grid.getChildCount() == 2);
        return activity;
    }

    @Test
    public void onlineMarkersOpenTheirDetailAndALongPressDeletesOne() throws Exception {
        MainActivity main = openWithLocalInspection();
        export(main);
        OnlineMarkersActivity activity = onlineMarkers(main);
        // The label B1 comes from series B, so this is the cell of OTHER's marker.
        View cell = TestHost.findText(activity.findViewById(R.id.recyclerView),
                context.getString(R.string.photo_hash) + " : B1");

        ((View) cell.getParent()).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OnlineMarkerDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // Request code 17 is the detail screen's; the long-press check below uses it to tell that
        // no detail screen opened.
        assertEquals(17, detail.requestCode);
        assertEquals("other-" + building, ((MarkerDetail) detail.intent.getSerializableExtra("marker_detail")).getMarkerId());

        // A press held past the long-press time, then let go: the delete dialog, and no detail screen.
        long down = SystemClock.uptimeMillis();
        ((View) cell.getParent()).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The clock is run 200 ms past the long-press timeout, so the long press fires before the
        // up event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        ((View) cell.getParent()).dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // Either nothing was started or what was started is not the detail screen.
        assertTrue(opened == null || opened.requestCode != 17);
        TestHost.confirm();
        // Confirming the delete finishes the screen with RESULT_OK.
        TestHost.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The SFTP deletions run in the listed order: the marker's photos, then its after-inspection photo.
        TestHost.waitFor(() -> !web("images/afterInspectionImages/after-" + building + ".jpg").exists());
        assertFalse(web("images/markerImages/originalImage/other-" + building + ".jpg").exists());
        assertFalse(web("images/markerImages/other-" + building + ".jpg").exists());
        // Of the two markers on the first map, only one is left on the host after the delete.
        assertEquals(1, TestHost.call(context, "getSyncBuildingData", "buildingId", building, "memberType", "owner")
                .getJSONArray("buildingImages").getJSONObject(0).getJSONArray("markersList").length());
    }

    @Test
    public void saveAndSyncDrawsTheMarkedMapsAndUploadsThemAsFinal() throws Exception {
        MainActivity main = openWithLocalInspection();
        export(main);
        OnlineMarkersActivity online = onlineMarkers(main);
        // The save-and-sync menu item must start SaveAndSyncDataActivity, which is then built from
        // that intent.
        shadowOf(online).clickMenuItem(R.id.saveAndSync);
        Intent intent = shadowOf(online).getNextStartedActivity();
        assertEquals(SaveAndSyncDataActivity.class.getName(), intent.getComponent().getClassName());

        SaveAndSyncDataActivity activity = Robolectric.buildActivity(SaveAndSyncDataActivity.class, intent).setup().get();
        // The screen waits half a second after each map loads before it draws the markers.
        waitWithClock(() -> TestHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                context.getString(R.string.sync_data_message)) != null);
        // The drawn map is written to 0.jpg in the files folder before the sync prompt is
        // confirmed.
        assertTrue(new File(context.getFilesDir(), "0.jpg").isFile());
        TestHost.confirm();
        TestHost.waitFor(() -> context.getString(R.string.building_data_sync_success_message).equals(TestHost.lastToast()));
        // After confirming, the drawn map is on the host under finalBuildingImages with the map's
        // name, and the screen closes.
        assertTrue(web("images/finalBuildingImages/" + map + ".jpg").isFile());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveAndSyncOfAMapGoneFromTheHostShowsTheError() throws Exception {
        MainActivity main = openWithLocalInspection();
        export(main);
        OnlineMarkersActivity online = onlineMarkers(main);
        // Deleting the map on the host after the grid has loaded makes the save screen's fetch of
        // that map fail.
        assertTrue(web("images/buildingImages/" + map + ".jpg").delete());
        shadowOf(online).clickMenuItem(R.id.saveAndSync);
        Robolectric.buildActivity(SaveAndSyncDataActivity.class, shadowOf(online).getNextStartedActivity()).setup();
        waitWithClock(() -> context.getString(R.string.error).equals(TestHost.lastToast()));
        // Besides the error toast, no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
