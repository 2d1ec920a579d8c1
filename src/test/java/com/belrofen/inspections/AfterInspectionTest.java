/*
 * Drives the after-inspection screens under Robolectric against one building "b1" with one map
 * "map1", both seeded by setUp. Helpers write small 8x8 PNGs into the app's files directory and
 * insert markers and photos straight into DatabaseMethods. Each test then opens
 * AfterInspectionActivity the way a user reaches it from MainActivity's building list. Started
 * activities are built by hand from the intents the shadows record, and their results are fed back
 * with receiveResult under the intent that asked for them. Checks read the database through codes,
 * the tile views and the latest toast. The camera test registers a fake back camera and shuts
 * CameraX down when it is done.
 */
package com.belrofen.inspections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Size;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.camera.core.CameraState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.inspections.activitiesPackage.AfterInspectionActivity;
import com.belrofen.inspections.activitiesPackage.AfterInspectionMarkerDetailActivity;
import com.belrofen.inspections.activitiesPackage.CaptureOverlayImageActivity;
import com.belrofen.inspections.activitiesPackage.ImageConfirmationActivity;
import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.activitiesPackage.ShowMarkerOnBuildingMapActivity;
import com.belrofen.inspections.activitiesPackage.ZoomFullScreenImageActivity;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.modelsPackage.AfterInspectionMarkerDetail;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.MarkerDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** After-inspection photos of a building's markers, reached from the building list row. */
@RunWith(RobolectricTestRunner.class)
public class AfterInspectionTest {

    /**
     * The test application; files written by image land in its files directory, where the screens
     * also look up photo files.
     */
    private Application context;
    /**
     * Opened fresh in each setUp. It is the same store the activities read, so rows inserted here
     * show up on screen and rows the screens save are visible to codes.
     */
    private DatabaseMethods database;
    /**
     * Read from preferences after signIn with "" as the fallback, so if nothing was stored, every
     * marker and photo is owned by the empty id.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Signing in must come first, because userId is taken from the preferences that follow it.
        TestHost.signIn(context);
        userId = TestHost.prefs(context).getString("userId", "");
        // Reports that the device has some camera, for any screen that checks FEATURE_CAMERA_ANY
        // before offering the camera.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        database = new DatabaseMethods(context);
        // Every marker and photo helper hard-codes building "b1" and map "map1", so both are
        // created before each test.
        database.insertNewBuilding(new BuildingDetail("b1", "North Tower", 1, userId, "Admin", 1000L, 1000L,
                true, true, true, true, true, true, true, true, new ArrayList<>()));
        // One file serves as all three paths of the map record. "Ground Floor" is the title that
        // buildingMapShowsMarkersMap expects on the map screen.
        File map = image("map.png");
        database.insertBuildingImageDetail(new BuildingImagesDetail("map1", "b1", map.getPath(), false, 1000L,
                map.getPath(), map.getPath(), "Ground Floor", "map.png"));
    }

    /**
     * Any file of the same name is overwritten. The helper backs maps, marker images and photos
     * alike.
     */
    private File image(String name) throws Exception {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The series and number make the tile's name: marker("m1", "A", 10) is listed as "A10". The
     * marker's own image is a file named after its id, for example m1.png.
     */
    private void marker(String id, String series, int number) throws Exception {
        database.insertNewMarker(new MarkerDetail(id, "b1", "map1", image(id + ".png").getPath(), 1, series, number,
                "Crack", 1, 1, 1, "", "m", "m", "Wall", "Brick", 2, 40, 60, 0, 1, 1000L, userId, 320, 470));
    }

    /**
     * The photo id is the marker id followed by the code, so photo("m1", "a", …) is "m1a" with
     * file m1a.png. Only the file name is stored, so readers must resolve it against the files
     * directory. The time orders the photos, and the file is returned so tests can check that it
     * is deleted.
     */
    private File photo(String markerId, String code, long time) throws Exception {
        File file = image(markerId + code + ".png");
        database.insertNewAfterInspectionMarker(new AfterInspectionMarkerDetail(markerId + code, "b1", markerId,
                userId, code, file.getName(), time));
        return file;
    }

    /**
     * Keeps the order in which the database returns the photos; photoCodeAfterZIsA relies on the
     * newest photo coming first.
     */
    private List<String> codes(String markerId) {
        List<String> codes = new ArrayList<>();
        for (AfterInspectionMarkerDetail detail : database.getAfterInspectionMarkersList(markerId)) {
            codes.add(detail.getShortCode());
        }
        return codes;
    }

    /** The building list row's after-inspection entry, as the user taps it. */
    private AfterInspectionActivity openAfterInspection() {
        // A new MainActivity is built on every call, so opening the screen a second time goes
        // through a fresh activity and only remembered settings carry over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.clickText(main.findViewById(R.id.recyclerView), context.getString(R.string.after_inspection));
        // Robolectric only records the intent that was started. It is replayed here into a real
        // AfterInspectionActivity.
        return Robolectric.buildActivity(AfterInspectionActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    /**
     * The waitFor condition is already true, so it returns at its first check. The child index
     * matches the adapter position only while the rows from the top are attached; a position past
     * the attached children gives null.
     */
    private static View tile(Activity activity, int position) {
        TestHost.waitFor(() -> true);
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    /**
     * Rows without a name view add "" so that indices still line up with tile positions. The
     * "photo_hash : " prefix is stripped, so a photo row reads "A1a" rather than with its label.
     */
    private List<String> names(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestHost.waitFor(() -> true);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.name);
            names.add(name == null ? "" : ((TextView) name).getText().toString()
                    .replace(context.getString(R.string.photo_hash) + " : ", ""));
        }
        return names;
    }

    /** Opens a row's option menu and taps the item with the given title. */
    private void chooseOption(View optionIcon, int title) {
        // The icon's click shows a popup. Its content is read as a ListView, and every item whose
        // title matches is clicked. If no title matches, nothing is clicked and nothing fails
        // here.
        optionIcon.performClick();
        ListView menu = (ListView) shadowOf(context).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (context.getString(title).contentEquals(((MenuItem) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, i);
            }
        }
    }

    /**
     * Taps "yes" on whichever dialog was shown last; if no dialog has been shown yet, this throws.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    /** A picture in the device's gallery, stored where the media store puts it. */
    private Uri galleryPicture() throws Exception {
        // Inserts a media store row first, then writes the picture at the path that row's DATA
        // column names, creating its folders. The Uri can then be read either through its stream
        // or through its _data path.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return uri;
    }

    /** The files this process holds open (/proc/self/fd). */
    private static List<Path> openFiles() throws Exception {
        // Each entry of /proc/self/fd is a symbolic link to the open file. Where /proc does not
        // exist, opening the directory throws and the calling test fails.
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> descriptors = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path descriptor : descriptors) {
                try {
                    files.add(Files.readSymbolicLink(descriptor));
                } catch (java.io.IOException closedMeanwhile) {
                    // the listing's own descriptor, or one closed since
                }
            }
        }
        return files;
    }

    /** A back camera as the host's camera service reports it, with one small output size. */
    private void addBackCamera() {
        // The camera is registered as id "0" with a back lens, a sensor orientation of 90, the
        // LIMITED level and one 320x240 size for each of three formats. It is the only camera,
        // which is why cameraOpen reads index 0.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        Size size = new Size(320, 240);
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(camera).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        // Internal formats: 0x21 JPEG (blob), 0x22 private, 0x23 YUV_420_888.
        shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21, size).addOutputSize(0x22, size).addOutputSize(0x23, size).build());
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", camera);
    }

    /**
     * Blocks on the provider's future and answers true only when the first camera reports OPEN. A
     * state that has not been published yet reads as null and gives false, so waitFor keeps
     * polling. Any exception fails the test as an AssertionError.
     */
    private boolean cameraOpen() {
        try {
            CameraState state = ProcessCameraProvider.getInstance(context).get().getAvailableCameraInfos().get(0)
                    .getCameraState().getValue();
            return state != null && state.getType() == CameraState.Type.OPEN;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** J31: a marker's tile opens the overlay camera; a gallery pick, once confirmed, becomes photo "a". */
    @Test
    public void galleryPictureBecomesMarkersFirstPhoto() throws Exception {
        // The marker has no photos, so tapping its tile starts the camera for a result. In
        // markerPhotosOpenAndDeleteOne a tile with photos starts the photo list instead.
        marker("m1", "A", 1);
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addBackCamera();
        // The stored overlay alpha of 200 must reach the overlay view, as the assertion below
        // checks.
        TestHost.prefs(context).edit().putInt("overlay_alpha_value", 200).commit();
        AfterInspectionActivity list = openAfterInspection();

        tile(list, 0).findViewById(R.id.outerLayout).performClick();
        // The request intent is kept, because the camera's result must later be delivered under
        // this same intent.
        Intent toCamera = shadowOf(list).getNextStartedActivityForResult().intent;
        CaptureOverlayImageActivity camera = Robolectric.buildActivity(CaptureOverlayImageActivity.class, toCamera)
                .setup().get();
        // The camera screen is used only after CameraX reports the camera open.
        TestHost.waitFor(this::cameraOpen);
        ImageView overlay = camera.findViewById(R.id.overlayImage);
        assertEquals(200, overlay.getImageAlpha());
        camera.findViewById(R.id.swOnOff).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        camera.findViewById(R.id.chooseLayout).performClick();
        // The gallery request is answered directly with the media store picture, standing in for a
        // pick by the user.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(galleryPicture()));

        // The confirmation screen is started without asking for a result, yet its result is
        // relayed back to the camera below.
        Intent toConfirm = shadowOf(camera).getNextStartedActivity();
        ImageConfirmationActivity confirmation = Robolectric.buildActivity(ImageConfirmationActivity.class, toConfirm)
                .setup().get();
        confirmation.findViewById(R.id.yesText).performClick();
        // Delivering the confirmation's result makes the camera screen finish, and it hands its
        // own result back to the list.
        shadowOf(camera).receiveResult(toConfirm, Activity.RESULT_OK, shadowOf(confirmation).getResultIntent());
        assertTrue(camera.isFinishing());
        shadowOf(list).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(camera).getResultIntent());

        // The photo is saved asynchronously, so the test waits until a code appears before reading
        // row 0.
        TestHost.waitFor(() -> !codes("m1").isEmpty());
        AfterInspectionMarkerDetail saved = database.getAfterInspectionMarkersList("m1").get(0);
        assertEquals("a", saved.getShortCode());
        assertTrue(new File(context.getFilesDir(), saved.getImageName()).exists());
        assertEquals(View.VISIBLE, tile(list, 0).findViewById(R.id.markerImage).getVisibility());
        // The "path" extra names the local copy of the picked picture. toRealPath resolves links
        // so the path can be compared with the /proc link targets, and it throws if the file is
        // missing.
        File picked = new File(shadowOf(camera).getResultIntent().getStringExtra("path"));
        assertFalse("the copied gallery photo is let go", openFiles().contains(picked.toPath().toRealPath()));
        // CameraX is one per process: it is let go for the tests that follow.
        ProcessCameraProvider.getInstance(context).get().shutdownAsync().get();
    }

    /** The next photo code follows the latest photo's, a..z and then a again; a camera file is removed once copied. */
    @Test
    public void photoCodeAfterZIsA() throws Exception {
        marker("m1", "A", 1);
        // The photos at 1000 and 2000 make "z" the latest, so the next code wraps around to "a".
        photo("m1", "y", 1000L);
        photo("m1", "z", 2000L);
        AfterInspectionActivity list = openAfterInspection();

        chooseOption(tile(list, 0).findViewById(R.id.optionIcon), R.string.menu_add_image);
        File captured = image("after_inspection_test_image.jpg");
        // The result imitates the camera: "from_camera" set to true is what lets the captured file
        // be deleted after it is copied.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("success", true).putExtra("path", captured.getPath()).putExtra("from_camera", true));

        TestHost.waitFor(() -> codes("m1").size() == 3);
        // The new photo comes first in the database order, ahead of "z" and "y".
        assertEquals("a", codes("m1").get(0));
        assertFalse(captured.exists());
    }

    /** A picture that can't be copied adds no photo and says why. */
    @Test
    public void missingPictureAddsNoPhoto() throws Exception {
        marker("m1", "A", 1);
        AfterInspectionActivity list = openAfterInspection();

        // Without photos, the tile click starts the camera for a result, which is answered here
        // with a path that does not exist.
        tile(list, 0).findViewById(R.id.outerLayout).performClick();
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("success", true).putExtra("path", "/no/such/picture.jpg"));

        TestHost.waitFor(() -> TestHost.lastToast() != null);
        // The toast names the missing file, so it must contain "picture.jpg".
        assertTrue(TestHost.lastToast().contains("picture.jpg"));
        assertTrue(codes("m1").isEmpty());
    }

    /** J32: markers are listed by photo series then number; the spinner turns the order and is remembered. */
    @Test
    public void spinnerSortsBySeriesThenNumber() throws Exception {
        // The markers are inserted out of order. The expected A2 before A10 shows that numbers
        // sort as numbers, since as text "A10" would come before "A2".
        marker("m1", "A", 10);
        marker("m2", "B", 1);
        marker("m3", "A", 2);
        AfterInspectionActivity list = openAfterInspection();
        assertEquals(List.of("A2", "A10", "B1"), names(list));

        ((Spinner) list.findViewById(R.id.spinner)).setSelection(1);
        // Selection 1 reverses the whole order, series and number both.
        assertEquals(List.of("B1", "A10", "A2"), names(list));

        // A new activity starts at selection 1 and shows the reversed list, so the choice is
        // stored beyond the activity that made it.
        AfterInspectionActivity reopened = openAfterInspection();
        assertEquals(1, ((Spinner) reopened.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(List.of("B1", "A10", "A2"), names(reopened));
    }

    /** J33: a tile with photos opens the marker's photos; one opens full screen, one is deleted. */
    @Test
    public void markerPhotosOpenAndDeleteOne() throws Exception {
        marker("m1", "A", 1);
        File first = photo("m1", "a", 1000L);
        photo("m1", "b", 2000L);
        AfterInspectionActivity list = openAfterInspection();

        // This marker has photos, so its tile starts the detail screen as a plain activity, not
        // for a result.
        tile(list, 0).findViewById(R.id.outerLayout).performClick();
        AfterInspectionMarkerDetailActivity detail = Robolectric.buildActivity(AfterInspectionMarkerDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView photos = detail.findViewById(R.id.recyclerView);
        // Two photos give three rows, so the first row is not a photo; names is therefore sliced
        // from 1 to 3.
        assertEquals(3, photos.getAdapter().getItemCount());
        assertEquals(List.of("A1a", "A1b"), names(detail).subList(1, 3));

        tile(detail, 1).findViewById(R.id.mainLayout).performClick();
        Intent zoom = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZoomFullScreenImageActivity.class.getName(), zoom.getComponent().getClassName());
        // The full-screen path is the photo file's own path, that is, its stored name resolved in
        // the files directory.
        assertEquals(first.getPath(), zoom.getStringExtra("path"));

        // Row 1 is photo "a", so deleting it leaves only "b".
        chooseOption(tile(detail, 1).findViewById(R.id.optionIcon), R.string.delete);
        confirm();
        assertEquals(List.of("b"), codes("m1"));
        assertEquals(2, photos.getAdapter().getItemCount());
        assertEquals(context.getString(R.string.after_markers_deleted_message), TestHost.lastToast());
    }

    /**
     * J34: the tile's delete removes all of the marker's photos and their files, and only that
     * marker's, though another tile's add image is chosen while the delete runs.
     */
    @Test
    public void deleteAllPhotosOfMarker() throws Exception {
        marker("m1", "A", 1);
        marker("m2", "A", 2);
        File a = photo("m1", "a", 1000L);
        File b = photo("m1", "b", 2000L);
        photo("m2", "a", 1000L);
        AfterInspectionActivity list = openAfterInspection();
        // The second tile's option icon is captured before the delete, so the later menu belongs
        // to m2's tile as it stood.
        View secondOptions = tile(list, 1).findViewById(R.id.optionIcon);

        chooseOption(tile(list, 0).findViewById(R.id.optionIcon), R.string.delete);
        // Add image on m2 is chosen right after confirming, while the delete of m1's photos may
        // still be running.
        confirm();
        chooseOption(secondOptions, R.string.menu_add_image);

        // Only this toast marks the end of the delete; the checks below depend on it.
        TestHost.waitFor(() -> context.getString(R.string.markers_images_deleted_message).equals(TestHost.lastToast()));
        assertTrue(codes("m1").isEmpty());
        assertFalse(a.exists() || b.exists());
        // With no photos left, m1's tile shows the no-image design.
        assertEquals(View.VISIBLE, tile(list, 0).findViewById(R.id.noImageDesign).getVisibility());
        // m2's photo survives, which shows the delete touched only m1.
        assertEquals(List.of("a"), codes("m2"));
        assertEquals(View.VISIBLE, tile(list, 1).findViewById(R.id.markerImage).getVisibility());
    }

    /** J35: the tile's building map entry shows the map the marker was placed on. */
    @Test
    public void buildingMapShowsMarkersMap() throws Exception {
        marker("m1", "A", 1);
        AfterInspectionActivity list = openAfterInspection();

        chooseOption(tile(list, 0).findViewById(R.id.optionIcon), R.string.menu_building_map);
        ShowMarkerOnBuildingMapActivity map = Robolectric.buildActivity(ShowMarkerOnBuildingMapActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // The title comes from the map record made in setUp, which is the map the marker was
        // placed on.
        assertEquals("Ground Floor", ((TextView) map.findViewById(R.id.title)).getText().toString());
        ImageView image = map.findViewById(R.id.buildingImage);
        // The map picture loads asynchronously, so the test passes once the view has a drawable.
        TestHost.waitFor(() -> image.getDrawable() != null);
    }
}
