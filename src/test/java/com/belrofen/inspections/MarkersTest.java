/*
 * Robolectric tests that drive the damage-marker screens end to end. Each test stores a building,
 * its map and a one-entry catalogue, then walks from screen to screen by clicking views. The next
 * and back helpers start each activity from the intent its caller sent and hand its result back,
 * as the system would. Tests then check the local database, the files on disk, the last toast or
 * the stub host. Flows build on each other: buildingDetail opens the first building, take and
 * photo supply a camera or gallery picture, and placeWithPhoto enters damage detail and taps the
 * map.
 */
package com.belrofen.inspections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.inspections.activitiesPackage.AddMarkerActivity;
import com.belrofen.inspections.activitiesPackage.BuildingDetailActivity;
import com.belrofen.inspections.activitiesPackage.BuildingWithMarkersActivity;
import com.belrofen.inspections.activitiesPackage.ChangeMarkerDetailImageActivity;
import com.belrofen.inspections.activitiesPackage.EditMarkerImageActivity;
import com.belrofen.inspections.activitiesPackage.EditMarkerInfoActivity;
import com.belrofen.inspections.activitiesPackage.EditMarkerOnBuildingImageActivity;
import com.belrofen.inspections.activitiesPackage.ImageConfirmationActivity;
import com.belrofen.inspections.activitiesPackage.InputDamageDetailActivity;
import com.belrofen.inspections.activitiesPackage.ListOfSavedMarkersActivity;
import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.activitiesPackage.MarkerDetailActivity;
import com.belrofen.inspections.activitiesPackage.MarkerImageWithDamageDetail;
import com.belrofen.inspections.activitiesPackage.OnlineMarkerDetailActivity;
import com.belrofen.inspections.activitiesPackage.ZoomFullScreenImageActivity;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.BuildingMemberDetail;
import com.belrofen.inspections.modelsPackage.CategoryDetail;
import com.belrofen.inspections.modelsPackage.DamageTypeDetail;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.modelsPackage.MaterialDetail;
import com.belrofen.inspections.modelsPackage.SpinnerModel;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.MyConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Damage markers on a building's maps: placing, templates, the list, detail, delete and edit. */
@RunWith(RobolectricTestRunner.class)
public class MarkersTest {

    private Application context;
    private DatabaseMethods db;
    /**
     * Read from the preferences after TestHost.signIn has run. It is the owner and member of b1,
     * the owner of every marker built here, and the userId field of each post.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestHost.signIn(context);
        // userId has to be read after signIn; read earlier, it would get the "" default.
        userId = TestHost.prefs(context).getString("userId", "");
        db = new DatabaseMethods(context);
        // Each test is a fresh start of the app, whose process-wide tap guard starts open.
        MyConstants.EDIT_MARKER_CALLED = false;
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A phone has one shared storage, which lasts from test to test: the camera's Pictures
        // folder lies under it.
        Path storage = Paths.get("target/markers-test-storage").toAbsolutePath();
        // Both storage roots point at one folder, so take's copy under getExternalStorageDirectory
        // is the same file whichever of the two roots is looked up.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // The catalogue is chained by parent id: category c1, material m1 under c1, damage type d1
        // under m1. Each spinner in fillDamage therefore ends up with two items, and index 1 is
        // the only real choice.
        db.insertNewCategory(new CategoryDetail("c1", "Wall", "active", "my"));
        db.insertNewMaterial(new MaterialDetail("m1", "c1", "Brick", "active", "my"), "c1");
        db.insertNewDamageType(new DamageTypeDetail("d1", "m1", "Crack", "A split in the brick", "", "active", "my"), "m1");
    }

    /** A building the user is a member of, with one map; photos says whether a photo is required. */
    private void building(boolean photos, boolean required) throws Exception {
        // photos fills the third flag, and required fills both the fourth and the sixth; all other
        // flags stay false. The single member row makes the signed-in user an Admin of b1.
        db.insertNewBuilding(new BuildingDetail("b1", "North Tower", 1, userId, "Admin", 1000L, 1000L,
                photos, required, false, required, false, false, false, false,
                Collections.singletonList(new BuildingMemberDetail("mb1", "b1", userId, "Admin", "Admin"))));
        File map = new File(context.getFilesDir(), "map1.jpg");
        // The map is a 400×300 image written in PNG format, stored under the name map1.jpg.
        // AddMarkerActivity and EditMarkerOnBuildingImageActivity load it as map i1.
        png(map);
        db.insertBuildingImageDetail(new BuildingImagesDetail("i1", "b1", map.getPath(), false, 1000L, "",
                "", "Ground floor", "map1.jpg"));
    }

    private static void png(File file) throws Exception {
        png(file, 400, 300);
    }

    private static void png(File file, int width, int height) throws Exception {
        // A new TYPE_INT_RGB image holds all zeros, so every picture is plain black. Only its size
        // differs, and secondNewPhotoInOneRunIsLabelledAsItself relies on that size.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** The activity that "from" started last, created as the system does. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The start may come only after background work, so the helper waits. peek leaves the
        // intent queued, and getNextStartedActivity then removes it, so the following call sees
        // the next start.
        TestHost.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the very intent the
        // caller sent, so its extras arrive as they would on a device.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished activity's result back to the one that started it. */
    private static void back(Activity to, Activity finished) {
        // The result exists only once the activity calls finish. Passing the finished activity's
        // own starting intent lets receiveResult match it to the caller's request.
        TestHost.waitFor(finished::isFinishing);
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Clicks the title of a menu item shown as an action view (the app's menu_action_title). */
    private static void clickMenu(Activity activity, int itemId) {
        // The menu item may appear only after asynchronous work, so the helper waits for it to be
        // visible. The click goes to the itemTitle view inside the action view, not to the menu
        // item.
        TestHost.waitFor(() -> ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(itemId).isVisible());
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(itemId).getActionView()
                .findViewById(R.id.itemTitle).performClick();
    }

    /** Renders the view as the screen's next frame does. */
    private static void draw(View view) {
        // createBitmap throws on a zero width or height, so this is called only after the view has
        // been laid out. placeMarker waits for width > 0 first.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void clickDialog(int id) {
        // Only the most recently shown dialog is searched. If no dialog has been shown,
        // getLatestDialog gives null and the call fails.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private BuildingDetailActivity buildingDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Position 0 exists only after building() has stored b1, since the list is built from
        // local buildings.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.localBuildingDetail).performClick();
        return next(main, BuildingDetailActivity.class);
    }

    /** Picks category, material and damage type from the local catalogue and writes a note. */
    private static void fillDamage(InputDamageDetailActivity input) {
        ((Spinner) input.findViewById(R.id.categoryTypeSpinner)).setSelection(1);
        // The material spinner is filled only after a category has been chosen, so selecting index
        // 1 before the count reaches 2 would select nothing.
        TestHost.waitFor(() -> ((Spinner) input.findViewById(R.id.materialTypeSpinner)).getCount() == 2);
        ((Spinner) input.findViewById(R.id.materialTypeSpinner)).setSelection(1);
        TestHost.waitFor(() -> ((Spinner) input.findViewById(R.id.damageTypeSpinner)).getCount() == 2);
        ((Spinner) input.findViewById(R.id.damageTypeSpinner)).setSelection(1);
        ((TextView) input.findViewById(R.id.damageNote)).setText("Crack over the door");
    }

    /** A touch event of fingers at these x positions (y 100), finger i having pointer id i. */
    private static MotionEvent fingers(long down, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // In order, the arguments after the coordinates are meta state 0, button state 0, x and y
        // precision 1, device id 0 and edge flags 0. Then come a touchscreen source and flags 0,
        // so the view handles the event as a real finger touch.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** Two fingers spread apart on the view, as a pinch to zoom in does; returns the image's scale after it. */
    private static float pinchOut(ImageView view) {
        long down = SystemClock.uptimeMillis();
        // Encodes a pointer-down for pointer index 1. With ACTION_POINTER_DOWN = 5 and a shift of
        // 8, this is 5 | 256 = 261.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_DOWN, 60));
        // The gap between the fingers grows from 200 px (60 to 260) to 240 and then 280. A growing
        // span is what a scale detector reads as zooming in.
        view.dispatchTouchEvent(fingers(down, second, 60, 260));
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, 40, 280));
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, 20, 300));
        // The second finger lifts first, as an ACTION_POINTER_UP with index 1. The first finger
        // then ends the gesture with ACTION_UP as a one-pointer event.
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 300));
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_UP, 20));
        return scale(view);
    }

    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // Only the horizontal scale entry of the 3×3 image matrix is read. It is compared before
        // and after a pinch, so its absolute value does not matter.
        return values[Matrix.MSCALE_X];
    }

    /** A tap on the map places the marker; the save item and its confirm dialog store it. */
    private static void placeMarker(AddMarkerActivity add) {
        ImageView map = add.findViewById(R.id.buildingImage);
        // The map takes taps once Glide has loaded it (and handed it its marker).
        TestHost.waitFor(() -> map.getWidth() > 0 && map.getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        // The tap lands at (120, 90). placeMarkerWithCameraPhotoAndDamageDetail later expects the
        // stored coordinateX to be 120.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120, 90, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 120, 90, 0));
        // Advances the main looper by a second so posted and delayed work after the tap runs
        // before the view is drawn and the menu is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(map);
        // The menu is prepared again (as when it is invalidated): the save item stays.
        add.invalidateOptionsMenu();
        clickMenu(add, R.id.savedMarkers);
        // Saving asks for confirmation; R.id.yes in that dialog stores the marker, and the
        // activity then finishes.
        clickDialog(R.id.yes);
        TestHost.waitFor(add::isFinishing);
    }

    /** The picture taken with the camera (or picked from the gallery) for the next marker; returns its confirmation screen. */
    private ImageConfirmationActivity take(BuildingDetailActivity detail, File picture, boolean camera) throws Exception {
        if (camera) {
            detail.findViewById(R.id.addMarkerCamera).performClick();
            Intent intent = shadowOf(detail).getNextStartedActivity();
            // Only the image-capture intent is answered here; its EXTRA_OUTPUT uri names the file
            // the app will read.
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
            // The camera writes its photo where the output uri (res/xml/file_paths.xml "pictures") points.
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The uri's last segment becomes the file name under Pictures/Inspections. The picture
            // is copied there, just as a camera would write its photo.
            File taken = new File(Environment.getExternalStorageDirectory(), "Pictures/Inspections/" + output.getLastPathSegment());
            taken.getParentFile().mkdirs();
            Files.copy(picture.toPath(), taken.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // A camera result carries no data intent; the photo is already at the output uri, so
            // null is passed.
            shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, null);
        } else {
            Gallery.path = picture.getPath();
            Robolectric.setupContentProvider(Gallery.class, "media");
            detail.findViewById(R.id.addMarkerGallery).performClick();
            // The picked uri is fixed; Gallery ignores it and answers with whatever path was set.
            shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        }
        return next(detail, ImageConfirmationActivity.class);
    }

    /** The picture taken (or picked) for the next marker and confirmed; returns the templates list that follows. */
    private ListOfSavedMarkersActivity photo(BuildingDetailActivity detail, File picture, boolean camera) throws Exception {
        ImageConfirmationActivity confirm = take(detail, picture, camera);
        // yesText accepts the picture. The confirmation screen's result goes back to detail, and
        // detail then starts the templates list.
        confirm.findViewById(R.id.yesText).performClick();
        back(detail, confirm);
        return next(detail, ListOfSavedMarkersActivity.class);
    }

    /** New damage detail for the photo, its label drawn on it, and the marker placed; returns the label screen. */
    private static MarkerImageWithDamageDetail placeWithPhoto(BuildingDetailActivity detail, ListOfSavedMarkersActivity saved) {
        saved.findViewById(R.id.addNewMarkerInfo).performClick();
        InputDamageDetailActivity input = next(saved, InputDamageDetailActivity.class);
        fillDamage(input);
        // saveAndSubmit stores the entry as a template and continues to the labelling screen. The
        // first test checks the template's note afterwards.
        input.findViewById(R.id.saveAndSubmit).performClick();

        MarkerImageWithDamageDetail label = next(input, MarkerImageWithDamageDetail.class);
        clickMenu(label, R.id.savedMarkers);
        AddMarkerActivity add = next(label, AddMarkerActivity.class);
        // Results are handed back in reverse order of the starts: the map goes to the label
        // screen, the label screen to the input form, the form to the templates list and the list
        // to the building detail.
        placeMarker(add);
        back(label, add);
        back(input, label);
        back(saved, input);
        back(detail, saved);
        // The label screen is returned so that a caller can read the photo it showed.
        return label;
    }

    private File picture(String name, int width, int height) throws Exception {
        File picture = new File(context.getFilesDir(), name);
        png(picture, width, height);
        return picture;
    }

    @Test
    public void placeMarkerWithCameraPhotoAndDamageDetail() throws Exception {
        building(true, true);
        BuildingDetailActivity detail = buildingDetail();
        // The two true flags make a photo part of the flow, so this goes through camera,
        // confirmation, templates, damage form, label and map.
        placeWithPhoto(detail, photo(detail, picture("taken.png", 400, 300), true));

        List<MarkerDetail> markers = db.getListOfAllMarkers("b1");
        assertEquals(1, markers.size());
        MarkerDetail marker = markers.get(0);
        assertEquals("Crack", marker.getDamageType());
        // 120 is the x of the tap in placeMarker.
        assertEquals(120, marker.getCoordinateX());
        assertTrue(new File(marker.getPath()).exists());
        assertTrue(db.getAllNotes().contains("Crack over the door"));
        assertEquals("saved as a template too", "Crack over the door", db.getAllSavedMarkerInfo("b1").get(0).getDamageNote());
        // The next marker is offered the next photo number.
        assertEquals("2", ((TextView) detail.findViewById(R.id.photoNumber)).getText().toString());
    }

    @Test
    public void secondNewPhotoInOneRunIsLabelledAsItself() throws Exception {
        building(true, true);
        BuildingDetailActivity detail = buildingDetail();
        // The first photo is landscape (400×300), taken with the camera. The second is portrait
        // (200×500), from the gallery. If the label screen still showed the first one, width would
        // exceed height.
        placeWithPhoto(detail, photo(detail, picture("wide.png", 400, 300), true));
        MarkerImageWithDamageDetail label = placeWithPhoto(detail, photo(detail, picture("tall.png", 200, 500), false));
        android.graphics.drawable.Drawable shown = ((ImageView) label.findViewById(R.id.markerImage)).getDrawable();
        assertTrue("the tall photo, not the wide one", shown.getIntrinsicHeight() > shown.getIntrinsicWidth());
    }

    @Test
    public void editedNewMarkerIsRelabelledFromItsPhotoWithoutLabel() throws Exception {
        building(true, true);
        BuildingDetailActivity detail = buildingDetail();
        File picture = picture("taken.png", 400, 300);
        placeWithPhoto(detail, photo(detail, picture, true));
        String path = db.getListOfAllMarkers("b1").get(0).getPath();
        // Right after placing, the file at the original-image path for the marker's photo still
        // holds the exact bytes of the picture. The labelled version is separate.
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(Paths.get(CommonMethods.getOriginalMarkerImagePath(path))));

        MarkerDetailActivity markerDetail = markerDetail();
        markerDetail.findViewById(R.id.editMarker).performClick();
        EditMarkerInfoActivity edit = next(markerDetail, EditMarkerInfoActivity.class);
        // The editor asks for every field the new marker left out.
        ((TextView) edit.findViewById(R.id.numberOfUnits)).setText("1");
        ((TextView) edit.findViewById(R.id.length)).setText("");
        ((TextView) edit.findViewById(R.id.width)).setText("");
        // yes and marker1 are clicked as the editor shows them for a new marker, before the note
        // is changed and the form submitted.
        edit.findViewById(R.id.yes).performClick();
        edit.findViewById(R.id.marker1).performClick();
        editNote(edit, "New note");
        EditMarkerImageActivity image = next(edit, EditMarkerImageActivity.class);
        clickMenu(image, R.id.savedMarkers);
        back(edit, image);
        back(markerDetail, edit);
        ChangeMarkerDetailImageActivity relabel = next(markerDetail, ChangeMarkerDetailImageActivity.class);
        // The relabel screen receives the unlabelled original as its path, byte for byte the same
        // as the photo taken.
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(Paths.get(relabel.getIntent().getStringExtra("path"))));
    }

    /** A local marker of building b1 on map i1 with a photo at path (or none when path is ""). */
    private MarkerDetail marker(String id, String path) {
        // Series "AB" and number 7 make the photo code "AB7" shown on the detail screen.
        // coordinateX 100 is what the edit tests expect to keep. The two sizes are 2.0 and 1.0.
        return new MarkerDetail(id, "b1", "i1", path, 0, "AB", 7, "Crack", 2.0, 1.0, 1, "Old note", "m", "m",
                "Wall", "Brick", 3, 100, 80, 0, 0, 1000L, userId, 320, 480);
    }

    private ListOfSavedMarkersActivity savedMarkers() {
        BuildingDetailActivity detail = buildingDetail();
        // chooseMarkerInfo opens the templates list without a photo. It is refused when the series
        // and number are already in use (see usedPhotoNumberIsRefused).
        detail.findViewById(R.id.chooseMarkerInfo).performClick();
        return next(detail, ListOfSavedMarkersActivity.class);
    }

    private static View row(Activity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Only the first row is used. findViewHolderForAdapterPosition gives null until the list
        // is laid out, and the call then fails.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void placeMarkerFromSavedTemplate() throws Exception {
        // With no photo flag, choosing a template goes straight to the map, skipping the label
        // screen.
        building(false, false);
        db.insertSavedMarkerInfo(TestHost.prefs(context), marker("t1", ""));
        ListOfSavedMarkersActivity saved = savedMarkers();
        row(saved, R.id.selectInfo).performClick();
        AddMarkerActivity add = next(saved, AddMarkerActivity.class);
        ImageView map = add.findViewById(R.id.buildingImage);
        TestHost.waitFor(() -> map.getWidth() > 0 && map.getDrawable() != null);
        // The scale is read once the map has loaded and been fitted, so the pinch is compared
        // against the fitted size.
        float fitted = scale(map);
        assertTrue("a pinch zooms the map in", pinchOut(map) > fitted);
        placeMarker(add);
        back(saved, add);
        // Placing from a template also finishes the templates list.
        assertTrue(saved.isFinishing());
        MarkerDetail placed = db.getListOfAllMarkers("b1").get(0);
        assertEquals("Old note", placed.getDamageNote());
        // The template had no photo, so the marker has none either.
        assertEquals("", placed.getPath());
    }

    @Test
    public void templateWithPhotoIsLabelledBeforePlacing() throws Exception {
        building(true, false);
        db.insertSavedMarkerInfo(TestHost.prefs(context), marker("t1", ""));
        BuildingDetailActivity detail = buildingDetail();
        // The photo flag is on, so a camera photo comes before the list and the chosen template
        // goes to the label screen first.
        ListOfSavedMarkersActivity saved = photo(detail, picture("taken.png", 400, 300), true);
        row(saved, R.id.selectInfo).performClick();
        MarkerImageWithDamageDetail label = next(saved, MarkerImageWithDamageDetail.class);
        clickMenu(label, R.id.savedMarkers);
        AddMarkerActivity add = next(label, AddMarkerActivity.class);
        placeMarker(add);
        back(label, add);
        back(saved, label);
        assertTrue(saved.isFinishing());
        MarkerDetail placed = db.getListOfAllMarkers("b1").get(0);
        assertEquals("Old note", placed.getDamageNote());
        // The placed marker's path is the labelled photo, written as a file on disk.
        assertTrue(new File(placed.getPath()).exists());
    }

    @Test
    public void editSavedTemplateBeforePlacing() throws Exception {
        building(false, false);
        db.insertSavedMarkerInfo(TestHost.prefs(context), marker("t1", ""));
        ListOfSavedMarkersActivity saved = savedMarkers();
        row(saved, R.id.editInfo).performClick();
        InputDamageDetailActivity input = next(saved, InputDamageDetailActivity.class);
        // The form loads the template's values after a delay; a second of idling lets the spinners
        // show them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The form holds the template's values.
        assertEquals("Brick", ((SpinnerModel) ((Spinner) input.findViewById(R.id.materialTypeSpinner)).getSelectedItem()).getValue());
        ((TextView) input.findViewById(R.id.damageNote)).setText("Edited note");
        // Setting this preference before submit skips the additional-info popup that
        // requiredDamageFieldsAndAdditionalInfoPopup shows, so submit goes straight to the map.
        TestHost.prefs(context).edit().putBoolean("additional_marker_do_not_remind_me", true).commit();
        input.findViewById(R.id.submit).performClick();
        AddMarkerActivity add = next(input, AddMarkerActivity.class);
        placeMarker(add);
        MarkerDetail placed = db.getListOfAllMarkers("b1").get(0);
        assertEquals("Edited note", placed.getDamageNote());
        // The damage type is kept from the template; only the note was changed.
        assertEquals("Crack", placed.getDamageType());
    }

    @Test
    public void templateSavedWithoutSizesOpensBlankAndGoesOnWithoutAsking() throws Exception {
        building(false, true);
        // Length and width are 0.0 and the eleventh argument is 0, in contrast to 2.0, 1.0 and 3
        // in marker(). Zero sizes are expected to show as empty fields, not as "0".
        db.insertSavedMarkerInfo(TestHost.prefs(context), new MarkerDetail("t1", "b1", "i1", "", 0, "AB", 7, "Crack",
                0.0, 0.0, 2, "Old note", "", "", "Wall", "Brick", 0, 100, 80, 0, 0, 1000L, userId, 320, 480));
        ListOfSavedMarkersActivity saved = savedMarkers();
        row(saved, R.id.editInfo).performClick();
        InputDamageDetailActivity input = next(saved, InputDamageDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An empty field shows that the zero was not written in.
        assertEquals("", ((TextView) input.findViewById(R.id.length)).getText().toString());
        assertEquals("", ((TextView) input.findViewById(R.id.numberOfUnits)).getText().toString());
        // Only what the building asks for is filled, so no additional-info popup.
        input.findViewById(R.id.submit).performClick();
        next(input, AddMarkerActivity.class);
    }

    @Test
    public void deleteSavedTemplate() throws Exception {
        building(false, false);
        db.insertSavedMarkerInfo(TestHost.prefs(context), marker("t1", ""));
        ListOfSavedMarkersActivity saved = savedMarkers();
        row(saved, R.id.cancel).performClick();
        // The cancel icon asks first; the template is gone only after yes.
        clickDialog(R.id.yes);
        assertEquals(0, db.getAllSavedMarkerInfo("b1").size());
        // The empty-list message shows once the last template is deleted.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.message).getVisibility());
    }

    @Test
    public void damageTypeInfoIconShowsItsDescription() throws Exception {
        building(false, true);
        ListOfSavedMarkersActivity saved = savedMarkers();
        saved.findViewById(R.id.addNewMarkerInfo).performClick();
        InputDamageDetailActivity input = next(saved, InputDamageDetailActivity.class);
        fillDamage(input);
        // Idling lets the damage-type spinner lay out its selected view, whose info icon opens the
        // description dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) input.findViewById(R.id.damageTypeSpinner)).getSelectedView().findViewById(R.id.infoIcon).performClick();
        assertNotNull(TestHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A split in the brick"));
    }

    /** The building's markers from its detail screen's menu. */
    private BuildingWithMarkersActivity allMarkers() {
        BuildingDetailActivity detail = buildingDetail();
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.allMarkers).getActionView()
                .findViewById(R.id.itemTitle).performClick();
        return next(detail, BuildingWithMarkersActivity.class);
    }

    /** The first marker's detail, opened from the building's list of markers. */
    private MarkerDetailActivity markerDetail() {
        BuildingWithMarkersActivity list = allMarkers();
        row(list, R.id.outerLayout).performClick();
        return next(list, MarkerDetailActivity.class);
    }

    @Test
    public void allMarkersListOpensMarkerDetailAndFullScreenPhoto() throws Exception {
        building(false, false);
        File photo = new File(context.getFilesDir(), "p1.jpg");
        png(photo);
        db.insertNewMarker(marker("k1", photo.getPath()));
        MarkerDetailActivity detail = markerDetail();
        // "AB" + 7 from marker() makes "AB7".
        assertEquals("AB7", ((TextView) detail.findViewById(R.id.photoCode)).getText().toString());
        detail.findViewById(R.id.markerImage).performClick();
        ZoomFullScreenImageActivity zoom = next(detail, ZoomFullScreenImageActivity.class);
        // The full-screen viewer gets the marker's stored photo path unchanged.
        assertEquals(photo.getPath(), zoom.getIntent().getStringExtra("path"));
    }

    @Test
    public void longPressDeletesLocalMarkerAndItsPhoto() throws Exception {
        building(false, false);
        File photo = new File(context.getFilesDir(), "p1.jpg");
        png(photo);
        db.insertNewMarker(marker("k1", photo.getPath()));
        BuildingWithMarkersActivity list = allMarkers();
        row(list, R.id.outerLayout).performLongClick();
        clickDialog(R.id.yes);
        assertEquals(0, db.getListOfAllMarkers("b1").size());
        // Deleting a local marker also removes its photo file.
        assertTrue(!photo.exists());
        assertEquals(View.VISIBLE, list.findViewById(R.id.message).getVisibility());
    }

    @Test
    public void longPressDeletesLocalMarkerWithoutPhoto() throws Exception {
        building(false, false);
        // A path of "" means there is no photo, so the delete must cope without a file.
        db.insertNewMarker(marker("k1", ""));
        BuildingWithMarkersActivity list = allMarkers();
        row(list, R.id.outerLayout).performLongClick();
        clickDialog(R.id.yes);
        assertEquals(0, db.getListOfAllMarkers("b1").size());
    }

    /** The marker editor with the stored values; the note is changed and the form submitted. */
    private static void editNote(EditMarkerInfoActivity edit, String note) {
        // The editor fills itself with the stored values after a delay. Without this idle, the
        // note set below could be overwritten by the loaded value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) edit.findViewById(R.id.damageNote)).setText(note);
        edit.findViewById(R.id.submit).performClick();
    }

    @Test
    public void editLocalMarkerStoresItAndRelabelsItsPhoto() throws Exception {
        building(false, false);
        File photo = new File(context.getFilesDir(), "p1.jpg");
        png(photo);
        db.insertNewMarker(marker("k1", photo.getPath()));
        MarkerDetailActivity detail = markerDetail();
        detail.findViewById(R.id.editMarker).performClick();
        EditMarkerInfoActivity edit = next(detail, EditMarkerInfoActivity.class);
        editNote(edit, "New note");
        EditMarkerImageActivity image = next(edit, EditMarkerImageActivity.class);
        clickMenu(image, R.id.savedMarkers);
        back(edit, image);
        back(detail, edit);

        MarkerDetail stored = db.getMarkerDetail("k1");
        assertEquals("New note", stored.getDamageNote());
        // The path and the x stay as stored (100 from marker()); only the note changes.
        assertEquals(photo.getPath(), stored.getPath());
        assertEquals(100, stored.getCoordinateX());
        assertEquals("New note", ((TextView) detail.findViewById(R.id.damageNote)).getText().toString());

        // The photo is drawn again with the edited label; its unlabelled copy is kept as original_.
        ChangeMarkerDetailImageActivity relabel = next(detail, ChangeMarkerDetailImageActivity.class);
        clickMenu(relabel, R.id.savedMarkers);
        back(detail, relabel);
        // The unlabelled copy is named original_ plus the photo's file name, in the same folder.
        assertTrue(new File(context.getFilesDir(), "original_p1.jpg").exists());
    }

    @Test
    public void editLocalMarkerWithoutPhotoStoresItWithoutPhotoStep() throws Exception {
        building(false, false);
        db.insertNewMarker(marker("k1", ""));
        MarkerDetailActivity detail = markerDetail();
        detail.findViewById(R.id.editMarker).performClick();
        EditMarkerInfoActivity edit = next(detail, EditMarkerInfoActivity.class);
        editNote(edit, "New note");
        // With no photo there is no image step; the editor returns straight to the detail screen.
        back(detail, edit);
        assertEquals("New note", db.getMarkerDetail("k1").getDamageNote());
    }

    @Test
    public void usedPhotoNumberIsRefused() throws Exception {
        building(false, false);
        db.insertNewMarker(marker("k1", ""));
        BuildingDetailActivity detail = buildingDetail();
        ((TextView) detail.findViewById(R.id.photoSeries)).setText("AB");
        ((TextView) detail.findViewById(R.id.photoNumber)).setText("7");
        detail.findViewById(R.id.chooseMarkerInfo).performClick();
        assertEquals(context.getString(R.string.choose_different_detail), TestHost.lastToast());
        // null shows that no activity was started after the toast.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void requiredDamageFieldsAndAdditionalInfoPopup() throws Exception {
        building(false, true);
        ListOfSavedMarkersActivity saved = savedMarkers();
        saved.findViewById(R.id.addNewMarkerInfo).performClick();
        InputDamageDetailActivity input = next(saved, InputDamageDetailActivity.class);
        input.findViewById(R.id.submit).performClick();
        // The first check on submit is the category, so an empty form names it in the toast.
        assertEquals(context.getString(R.string.select) + " " + context.getString(R.string.category_type), TestHost.lastToast());
        fillDamage(input);
        // Not required for this building: asks before going on, and can be told not to ask again.
        ((TextView) input.findViewById(R.id.numberOfUnits)).setText("2");
        // A lone decimal point is no length.
        ((TextView) input.findViewById(R.id.length)).setText(".");
        input.findViewById(R.id.submit).performClick();
        // Submit shows the popup instead of starting the map.
        assertEquals(null, shadowOf(input).getNextStartedActivity());
        ((android.widget.CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.remindMeCheckbox)).setChecked(true);
        clickDialog(R.id.continueButton);
        AddMarkerActivity add = next(input, AddMarkerActivity.class);
        assertEquals(0.0, ((MarkerDetail) add.getIntent().getSerializableExtra("marker_detail")).getDamageLength(), 0);
        // Ticking the box stores the preference, which editSavedTemplateBeforePlacing sets
        // directly.
        assertTrue(TestHost.prefs(context).getBoolean("additional_marker_do_not_remind_me", false));
    }

    @Test
    public void galleryPhotoIsConfirmedAndKeptWhenRejected() throws Exception {
        building(true, false);
        File picked = new File(context.getFilesDir(), "picked.jpg");
        png(picked);
        BuildingDetailActivity detail = buildingDetail();
        ImageConfirmationActivity confirm = take(detail, picked, false);
        // The gallery file's own path goes to the confirmation screen; no copy is made at this
        // point.
        assertEquals(picked.getPath(), confirm.getIntent().getStringExtra("path"));
        confirm.findViewById(R.id.noText).performClick();
        back(detail, confirm);
        assertTrue("a rejected gallery photo is the user's and stays", picked.exists());
    }

    @Test
    public void photoThatCannotBeShownIsTakenAgain() throws Exception {
        building(true, false);
        // The gallery names a photo that is no longer there, or no longer lists it at all ("").
        for (File gone : new File[]{new File(context.getFilesDir(), "gone.jpg"), new File("")}) {
            // Each case starts again from a new building detail screen, so results and started
            // intents from the first case do not carry over.
            BuildingDetailActivity detail = buildingDetail();
            ImageConfirmationActivity confirm = take(detail, gone, false);
            TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertNotNull(TestHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    context.getString(R.string.dialog_custom_alert_message)));
            clickDialog(R.id.ok);
            back(detail, confirm);
            // After the alert is dismissed, the detail screen opens the camera instead.
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(detail).getNextStartedActivity().getAction());
        }
    }

    /** The gallery's media provider: every picked uri is the supplied file. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Shared by every instance registered in take. It is read on each query, and if it is
         * null, isEmpty fails.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single column, MediaStore's DATA column, gives the file path for any uri, whatever
            // the projection or selection.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // An empty path gives a cursor with no rows, as a uri the gallery no longer lists
            // would.
            if (!path.isEmpty()) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Calls an endpoint of the stub host with the signed-in user's session and returns its answer. */
    private JSONObject post(String endpoint, String form) throws Exception {
        SharedPreferences prefs = TestHost.prefs(context);
        // The endpoint name gets ".php" appended and is resolved against the stub host's base URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(TestHost.host().baseUrl() + endpoint + ".php").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", prefs.getString("authorization", ""));
        try (OutputStream out = connection.getOutputStream()) {
            // sessionTime and userId come first, then the caller's form, which is sent exactly as
            // given, with no encoding.
            out.write(("sessionTime=" + prefs.getString("session_time", "") + "&userId=" + userId + "&" + form)
                    .getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for an HTTP error status, so a failing endpoint
        // fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Markers sk1 (S1, with its photo) and sk2 (S2) of building sb1 on the host, as an export leaves
     * them, with the SFTP login the app's sign-in stores; returns the online detail screen of sk1,
     * or of markerId when the host does not have it, opened as the online markers list opens it.
     */
    private OnlineMarkerDetailActivity onlineMarker(String markerId) throws Exception {
        JSONObject credentials = post("getCredentials", "tokenValue=key");
        // The host name, user, password and port returned are stored under the preference keys the
        // app reads, so its SFTP upload reaches the stub host.
        TestHost.prefs(context).edit().putString("credential_host_name", credentials.getString("host"))
                .putString("credential_user", credentials.getString("user"))
                .putString("credential_password", credentials.getString("pass"))
                .putInt("credential_port", credentials.getInt("port")).commit();
        // This is the stub host's web root on disk. The marker photo sk1.jpg and the map smap.png
        // are written straight into it.
        File images = new File("target/stubhost-test/var/www/html/virtualInspectionsApp/images/");
        // Only sk1 gets a photo file; sk2 has a name and no file.
        png(new File(images, "markerImages/sk1.jpg"));
        png(new File(images, "buildingImages/smap.png"));
        for (int number = 1; number <= 2; number++) {
            Map<String, Object> fields = new HashMap<>();
            fields.put("markerImageName", "sk" + number + ".jpg");
            fields.put("photoSeries", "S");
            // sk1 gets number 1 and sk2 gets number 2 in series S.
            // serverRefusesAUsedNumberAndAnUnknownMarker moves sk1 onto 2.
            fields.put("photoNumber", number);
            fields.put("coordinateX", 50);
            TestHost.host().addMarker(userId, "sb1", "si1", "smap.png", "sk" + number, fields);
        }
        // The screen always gets series S and number 1 for markerId. If the host has no marker
        // with that id (such as sk9), the editor's save is refused.
        MarkerDetail marker = new MarkerDetail(markerId, "sb1", "si1", "", 0, "S", 1, "Crack", 2.0, 1.0, 1, "Old note",
                "m", "m", "Wall", "Brick", 3, 50, 40, 0, 0, 1000L, userId, 320, 480, markerId + ".jpg");
        Intent intent = new Intent(context, OnlineMarkerDetailActivity.class).putExtra("marker_detail", marker)
                .putExtra("marker_base_url", "http://127.0.0.1:" + TestHost.host().httpPort()
                        + "/virtualInspectionsApp/images/markerImages/").putExtra("can_edit", true);
        return Robolectric.buildActivity(OnlineMarkerDetailActivity.class, intent).setup().get();
    }

    @Test
    public void editServerMarkerMovesItAndUploadsItsPhoto() throws Exception {
        OnlineMarkerDetailActivity online = onlineMarker("sk1");
        File serverPhoto = new File("target/stubhost-test/var/www/html/virtualInspectionsApp/images/markerImages/sk1.jpg");
        // The size before the edit is kept so that the replaced photo can be detected afterwards.
        long before = serverPhoto.length();
        online.findViewById(R.id.editMarker).performClick();
        EditMarkerInfoActivity edit = next(online, EditMarkerInfoActivity.class);
        editNote(edit, "New note");
        EditMarkerImageActivity image = next(edit, EditMarkerImageActivity.class);
        clickMenu(image, R.id.savedMarkers);
        EditMarkerOnBuildingImageActivity move = next(image, EditMarkerOnBuildingImageActivity.class);
        View map = move.findViewById(R.id.buildingImage);
        TestHost.waitFor(() -> map.getWidth() > 0 && ((android.widget.ImageView) map).getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        // The tap at x = 150 moves the marker; the host's stored coordinateX is expected to be
        // 150.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 60, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 150, 60, 0));
        clickMenu(move, R.id.savedMarkers);
        clickDialog(R.id.yes);
        back(image, move);
        back(edit, image);
        back(online, edit);
        // Saving the moved marker finishes the online detail screen too.
        assertTrue(online.isFinishing());

        // The host's marker list for map si1 is read back through the same session.
        JSONObject stored = post("getBuildingImageMarkers", "buildingImageId=si1&markerId=sk2").getJSONArray("markersList").getJSONObject(0);
        assertEquals("New note", stored.getString("damageNote"));
        assertEquals(150, stored.getInt("coordinateX"));
        assertTrue("the relabelled photo replaces the server's", serverPhoto.length() != before);
    }

    @Test
    public void serverRefusesAUsedNumberAndAnUnknownMarker() throws Exception {
        EditMarkerInfoActivity edit = editorOf(onlineMarker("sk1"));
        ((TextView) edit.findViewById(R.id.photoNumber)).setText("2");
        editNote(edit, "New note");
        TestHost.waitFor(() -> context.getString(R.string.marker_info_already_exists).equals(TestHost.lastToast()));
        assertEquals(null, shadowOf(edit).getNextStartedActivity());

        // A second editor is opened for sk9; editorOf's wait lets this second tap through the 1.5
        // s guard.
        edit = editorOf(onlineMarker("sk9"));
        editNote(edit, "New note");
        TestHost.waitFor(() -> context.getString(R.string.no_data_available).equals(TestHost.lastToast()));
        assertEquals(null, shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void onlineDetailShowsRangeOfMarkerWithoutWidth() {
        // The width is 0.0, so the info text is expected to show the damage range (3) instead.
        MarkerDetail marker = new MarkerDetail("sk1", "sb1", "si1", "", 0, "S", 1, "Crack", 2.0, 0.0, 1, "Old note",
                "m", "", "Wall", "Brick", 3, 50, 40, 0, 0, 1000L, userId, 320, 480, "sk1.jpg");
        OnlineMarkerDetailActivity online = Robolectric.buildActivity(OnlineMarkerDetailActivity.class,
                new Intent(context, OnlineMarkerDetailActivity.class).putExtra("marker_detail", marker)).setup().get();
        assertTrue(((TextView) online.findViewById(R.id.markerInfo)).getText().toString()
                .contains(context.getString(R.string.damage_range) + " : 3"));
    }

    private static EditMarkerInfoActivity editorOf(OnlineMarkerDetailActivity online) {
        // The editor opens once per 1.5 s, however often it is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        online.findViewById(R.id.editMarker).performClick();
        // next also asserts that the tap really started the editor.
        return next(online, EditMarkerInfoActivity.class);
    }
}
