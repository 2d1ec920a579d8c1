/*
 * Exercises the three-level damage catalogue: categories, their materials, and each material's
 * damage types, across the list screens and the add-damage-type screen. setUp signs in and deletes
 * every category on the host, so the fixtures each test adds through add and roofTilesCrack are
 * its only entries. Screens load host data through the refresh menu. Deeper levels are opened by
 * tapping a row title and building the activity from the intent that tap started. Row buttons are
 * looked up by their text within a row and count as absent when hidden, which is how tests compare
 * what an admin, a user and a super account see. Results are checked in the lists, in the host's
 * getAllDamageDetailData answer and in the local DatabaseMethods store.
 */
package com.belrofen.inspections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.inspections.activitiesPackage.AddDamageTypeActivity;
import com.belrofen.inspections.activitiesPackage.CategoriesActivity;
import com.belrofen.inspections.activitiesPackage.DamageTypesActivity;
import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.activitiesPackage.MaterialsActivity;
import com.belrofen.inspections.databasePackage.DatabaseMethods;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The damage catalogue: categories, their materials and damage types, against the stub host. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Application context for string resources, preferences, the content resolver and the files
     * directory.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestHost.signIn(context);
        // Each test starts from an empty catalogue on the host (the seeded admin is its super account).
        JSONArray categories = host();
        for (int i = 0; i < categories.length(); i++) {
            TestHost.call(context, "deleteDamageType", "type", "damage_category",
                    "id", categories.getJSONObject(i).getString("categoryId"));
        }
    }

    /**
     * The host's whole catalogue: categories, each holding a materialsList whose entries hold a
     * damageTypeList.
     */
    private JSONArray host() throws Exception {
        return TestHost.call(context, "getAllDamageDetailData").getJSONArray("data");
    }

    /** Adds an entry on the host, as another device of the company does, and returns its id. */
    private String add(String endpoint, String... fields) throws Exception {
        // fields are passed as alternating key and value strings; the answer's "id" is the new
        // entry's id.
        return TestHost.call(context, endpoint, fields).getString("id");
    }

    /** Roof > Tiles > Crack, all the company's own, with the damage type's image name; returns their ids. */
    private String[] roofTilesCrack(String imageName) throws Exception {
        // Each level refers to the id of the one above it: the material uses roof, the damage type
        // uses tiles. All three have type "my". The array holds category, material, then damage
        // type id.
        String roof = add("addNewCategory", "categoryName", "Roof", "type", "my");
        String tiles = add("addNewMaterial", "categoryId", roof, "materialName", "Tiles", "type", "my");
        String crack = add("addNewDamageType", "materialId", tiles, "damageName", "Crack", "description", "Hairline",
                "imageName", imageName, "type", "my");
        return new String[]{roof, tiles, crack};
    }

    /** The categories screen, refreshed from the host through its menu. */
    private CategoriesActivity refreshed(String shown) {
        // Nothing is awaited before the refresh, so the wait for shown covers the host download.
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.refreshData);
        TestHost.waitFor(() -> TestHost.findText(list(activity), shown) != null);
        return activity;
    }

    private static View list(Activity activity) {
        // Waits on an already-true condition before the list is read, so any work TestHost.waitFor
        // runs while waiting happens first.
        TestHost.waitFor(() -> true);
        return activity.findViewById(R.id.recyclerView);
    }

    /** Taps a list row by its title and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, Class<T> type, String title) {
        // The tapped row starts the next screen, which is built here from the started intent
        // rather than launched by the system.
        TestHost.clickText(list(from), title);
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The button showing text in the list row titled title, or null when it is hidden. */
    private static View button(Activity activity, String title, String text) {
        // Climbs from the title's view to the RecyclerView's direct child, which is the whole row,
        // and then searches only that row. The title must be listed, or findText returns null.
        View row = TestHost.findText(list(activity), title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View button = TestHost.findText(row, text);
        // A button that exists but is hidden counts as absent, so callers can assertNull on
        // actions a role may not use.
        return button != null && button.isShown() ? button : null;
    }

    /** Types the name into the open add/rename dialog and presses its button. */
    private static Dialog submit(String name) {
        // Works on whichever dialog opened last, which must be the add or rename dialog with
        // editText and addButton.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.findViewById(R.id.addButton).performClick();
        return dialog;
    }

    private static void confirm() {
        // Presses yes on the most recent dialog, used for delete and download prompts.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    private String edit() {
        return context.getString(R.string.lb_edit);
    }

    @Test
    public void refreshFromDrawerDownloadsImagesAndOpensEachLevel() throws Exception {
        // The damage type's image is placed on the host first, so the download after refresh has a
        // file to fetch.
        Files.write(TestHost.hostFile("/var/www/html/virtualInspectionsApp/images/damageTypeImages/crack.jpg").toPath(), new byte[]{7, 8, 9});
        roofTilesCrack("crack.jpg");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.clickText(main.getSupportFragmentManager().findFragmentById(R.id.navigationFragment).getView(),
                context.getString(R.string.damage_type_categories));
        CategoriesActivity categories = Robolectric.buildActivity(CategoriesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(categories).clickMenuItem(R.id.refreshData);
        TestHost.waitFor(() -> TestHost.findText(list(categories), "Roof") != null);

        // After a refresh, a prompt offers to download the images; accepting it copies crack.jpg
        // byte for byte into the files directory.
        confirm();
        TestHost.waitFor(() -> context.getString(R.string.images_downloaded_successfully).equals(TestHost.lastToast()));
        assertArrayEquals(new byte[]{7, 8, 9}, Files.readAllBytes(new File(context.getFilesDir(), "crack.jpg").toPath()));

        DamageTypesActivity damageTypes = open(open(categories, MaterialsActivity.class, "Roof"), DamageTypesActivity.class, "Tiles");
        assertNotNull(TestHost.findText(list(damageTypes), "Crack"));
        // Going back from the categories screen reports RESULT_OK to the screen that opened it.
        categories.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
    }

    /**
     * When the host has no file for an image name, an error toast is shown and no empty local file
     * is left behind.
     */
    @Test
    public void imageMissingOnHostIsNotReportedAsDownloaded() throws Exception {
        roofTilesCrack("missing.jpg");
        CategoriesActivity categories = refreshed("Roof");
        confirm();
        TestHost.waitFor(() -> context.getString(R.string.error).equals(TestHost.lastToast()));
        assertFalse(new File(context.getFilesDir(), "missing.jpg").exists());
    }

    @Test
    public void adminAddsAndRenamesCategory() throws Exception {
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.addCategory);
        // The surrounding spaces are not kept: the row shows "Roof".
        submit(" Roof ");
        TestHost.waitFor(() -> TestHost.findText(list(activity), "Roof") != null);

        button(activity, "Roof", edit()).performClick();
        Dialog dialog = submit("Roofs");
        TestHost.waitFor(() -> TestHost.findText(list(activity), "Roofs") != null);
        // A successful rename closes its dialog. The host then holds the new name, and type "my"
        // marks the entry as the company's own.
        assertFalse(dialog.isShowing());
        assertEquals("Roofs", host().getJSONObject(0).getString("categoryName"));
        assertEquals("my", host().getJSONObject(0).getString("type"));
    }

    @Test
    public void adminAddsAndRenamesMaterial() throws Exception {
        add("addNewCategory", "categoryName", "Roof", "type", "my");
        MaterialsActivity materials = open(refreshed("Roof"), MaterialsActivity.class, "Roof");
        shadowOf(materials).clickMenuItem(R.id.addMaterial);
        submit("Tiles");
        TestHost.waitFor(() -> TestHost.findText(list(materials), "Tiles") != null);

        // The material's edit button opens the same add/rename dialog used for categories.
        button(materials, "Tiles", edit()).performClick();
        submit("Slates");
        TestHost.waitFor(() -> TestHost.findText(list(materials), "Slates") != null);
        assertEquals("Slates", host().getJSONObject(0).getJSONArray("materialsList").getJSONObject(0).getString("materialName"));
    }

    @Test
    public void adminAddsDamageTypeWithPhotoAndEditsIt() throws Exception {
        String roof = add("addNewCategory", "categoryName", "Roof", "type", "my");
        add("addNewMaterial", "categoryId", roof, "materialName", "Tiles", "type", "my");
        // Credentials and storage permission are set because saving a damage type with a photo
        // uploads the image.
        TestHost.storeCredentials(context);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DamageTypesActivity damageTypes = open(open(refreshed("Roof"), MaterialsActivity.class, "Roof"),
                DamageTypesActivity.class, "Tiles");
        shadowOf(damageTypes).clickMenuItem(R.id.addDamageType);
        Intent addIntent = shadowOf(damageTypes).getNextStartedActivity();
        AddDamageTypeActivity screen = Robolectric.buildActivity(AddDamageTypeActivity.class, addIntent).setup().get();
        ((EditText) screen.findViewById(R.id.damageNameEditText)).setText("Crack");
        ((EditText) screen.findViewById(R.id.descEditText)).setText("Hairline");

        // The picked image is a real file in the cache directory; the cursor below turns the
        // content URI into its path.
        File photo = new File(context.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Uri picked = Uri.parse("content://gallery/photos/1");
        // Cursor stub for the picked URI: every column index is 0 and every string is the photo's
        // path. close does nothing, so the resolver lookup yields the file path.
        shadowOf(context.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return photo.getPath();
            }

            @Override
            public void close() {
            }
        });
        screen.findViewById(R.id.chooseImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        // Delivers the gallery result with the picked URI to the add screen, as if the user had
        // chosen the photo.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));

        screen.findViewById(R.id.addButton).performClick();
        TestHost.waitFor(screen::isFinishing);
        // The new damage type is found at index 0 at every level, since it is the only entry on
        // the host.
        JSONObject crack = host().getJSONObject(0).getJSONArray("materialsList").getJSONObject(0)
                .getJSONArray("damageTypeList").getJSONObject(0);
        String imageName = crack.getString("imageName");
        // The host image, stored under the name the host recorded, must hold the photo's bytes,
        // and a local copy under that name must exist too.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(
                TestHost.hostFile("/var/www/html/virtualInspectionsApp/images/damageTypeImages/" + imageName).toPath()));
        assertTrue(new File(context.getFilesDir(), imageName).exists());
        // The add screen's result is handed to the damage-type list, which then shows the new
        // entry.
        shadowOf(damageTypes).receiveResult(addIntent, shadowOf(screen).getResultCode(), null);
        assertNotNull(TestHost.findText(list(damageTypes), "Crack"));

        button(damageTypes, "Crack", edit()).performClick();
        Intent editIntent = shadowOf(damageTypes).getNextStartedActivity();
        AddDamageTypeActivity edit = Robolectric.buildActivity(AddDamageTypeActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.damageNameEditText)).setText("Cracks");
        edit.findViewById(R.id.addButton).performClick();
        TestHost.waitFor(edit::isFinishing);
        shadowOf(damageTypes).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
        assertNotNull(TestHost.findText(list(damageTypes), "Cracks"));
        // The edit changes only the name; the stored image name stays the one from the first save.
        assertEquals(imageName, new DatabaseMethods(context).getDamageTypeDetail(crack.getString("damageId")).getImageName());
    }

    @Test
    public void deactivatesAndActivatesAtEachLevel() throws Exception {
        roofTilesCrack("");
        CategoriesActivity categories = refreshed("Roof");
        MaterialsActivity materials = open(categories, MaterialsActivity.class, "Roof");
        DamageTypesActivity damageTypes = open(materials, DamageTypesActivity.class, "Tiles");
        String deactivate = context.getString(R.string.deactivate);
        String activate = context.getString(R.string.activate);
        // Each level is deactivated in turn. The wait for the activate button confirms the host
        // accepted the change before the next level runs.
        for (Activity screen : new Activity[]{categories, materials, damageTypes}) {
            String title = screen == categories ? "Roof" : screen == materials ? "Tiles" : "Crack";
            button(screen, title, deactivate).performClick();
            TestHost.waitFor(() -> button(screen, title, activate) != null);
        }
        JSONObject roof = host().getJSONObject(0);
        JSONObject tiles = roof.getJSONArray("materialsList").getJSONObject(0);
        assertEquals("inactive", roof.getString("status"));
        assertEquals("inactive", tiles.getString("status"));
        assertEquals("inactive", tiles.getJSONArray("damageTypeList").getJSONObject(0).getString("status"));
        // Once the category is inactive, getCategories(true) returns nothing locally.
        assertTrue(new DatabaseMethods(context).getCategories(true).isEmpty());

        // Reactivating the category changes only its own status on the host.
        button(categories, "Roof", activate).performClick();
        TestHost.waitFor(() -> button(categories, "Roof", deactivate) != null);
        assertEquals("active", host().getJSONObject(0).getString("status"));
    }

    @Test
    public void deletesAtEachLevel() throws Exception {
        String[] ids = roofTilesCrack("");
        CategoriesActivity categories = refreshed("Roof");
        MaterialsActivity materials = open(categories, MaterialsActivity.class, "Roof");
        DamageTypesActivity damageTypes = open(materials, DamageTypesActivity.class, "Tiles");
        String delete = context.getString(R.string.delete);

        button(damageTypes, "Crack", delete).performClick();
        confirm();
        TestHost.waitFor(() -> TestHost.findText(list(damageTypes), "Crack") == null);
        // Removing the last damage type shows the empty-list layout.
        assertTrue(damageTypes.findViewById(R.id.noDataLayout).isShown());
        // The row view is kept before deletion, so it can still be tapped while the removal
        // message shows.
        View tiles = TestHost.findText(list(materials), "Tiles");
        button(materials, "Tiles", delete).performClick();
        confirm();
        TestHost.waitFor(() -> materials.findViewById(R.id.message).isShown());
        // A tap on the row while it is being removed opens nothing.
        TestHost.clickText(tiles, "Tiles");
        assertNull(shadowOf(materials).getNextStartedActivity());
        TestHost.waitFor(() -> TestHost.findText(list(materials), "Tiles") == null);
        button(categories, "Roof", delete).performClick();
        confirm();
        TestHost.waitFor(() -> TestHost.findText(list(categories), "Roof") == null);

        // After deleting at all three levels, the host and the local store are both empty.
        assertEquals(0, host().length());
        DatabaseMethods db = new DatabaseMethods(context);
        assertTrue(db.getCategories(false).isEmpty());
        assertTrue(db.getMaterials(ids[0], false).isEmpty());
        assertNull(db.getDamageTypeDetail(ids[2]));
    }

    /**
     * Deleting Roof also removes its materials and damage types locally, but Walls, Brick and
     * Spall stay locally and on the host.
     */
    @Test
    public void deletingCategoryRemovesItsMaterialsAndDamageTypesOnly() throws Exception {
        String[] roof = roofTilesCrack("");
        String walls = add("addNewCategory", "categoryName", "Walls", "type", "my");
        String brick = add("addNewMaterial", "categoryId", walls, "materialName", "Brick", "type", "my");
        add("addNewDamageType", "materialId", brick, "damageName", "Spall", "description", "", "imageName", "", "type", "my");
        CategoriesActivity categories = refreshed("Walls");

        button(categories, "Roof", context.getString(R.string.delete)).performClick();
        confirm();
        TestHost.waitFor(() -> TestHost.findText(list(categories), "Roof") == null);

        DatabaseMethods db = new DatabaseMethods(context);
        assertTrue(db.getMaterials(roof[0], false).isEmpty());
        assertTrue(db.getDamageTypes(roof[1], false).isEmpty());
        assertEquals("Spall", db.getDamageTypes(brick, false).get(0).getDamageName());
        assertEquals(1, host().length());
    }

    /**
     * A plain admin may edit only the company's own ("my") entries, at every level. A user gets no
     * edit buttons and no add menu. A super account may edit shared ("all") entries, and its edit
     * dialog shows the optional layout.
     */
    @Test
    public void rowsAndAddMenuFollowAdminTypeAndSuperAccount() throws Exception {
        String shared = add("addNewCategory", "categoryName", "Shared", "type", "all");
        String slate = add("addNewMaterial", "categoryId", shared, "materialName", "Slate", "type", "all");
        add("addNewDamageType", "materialId", slate, "damageName", "Moss", "description", "", "imageName", "", "type", "all");
        add("addNewCategory", "categoryName", "Own", "type", "my");
        CategoriesActivity admin = refreshed("Own");
        assertNotNull(button(admin, "Own", edit()));
        assertNull(button(admin, "Shared", edit()));
        assertNull(button(admin, "Shared", context.getString(R.string.delete)));
        MaterialsActivity materials = open(admin, MaterialsActivity.class, "Shared");
        assertNull(button(materials, "Slate", edit()));
        assertNull(button(open(materials, DamageTypesActivity.class, "Slate"), "Moss", edit()));

        // The screens read user_type and is_super_account from preferences when built, so a fresh
        // activity is built after each change.
        TestHost.prefs(context).edit().putString("user_type", "User").commit();
        CategoriesActivity user = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        assertNull(button(user, "Own", edit()));
        assertFalse(((Toolbar) user.findViewById(R.id.toolbar)).getMenu().findItem(R.id.addCategory).isVisible());

        TestHost.prefs(context).edit().putString("user_type", "Admin").putBoolean("is_super_account", true).commit();
        CategoriesActivity superAccount = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        assertNotNull(button(superAccount, "Shared", edit()));
        button(superAccount, "Shared", edit()).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.optionalLayout).isShown());
    }

    /**
     * Names that are empty, or only spaces, are refused with a field error before any host
     * request. The dialog and the screen stay open, and the host stays empty.
     */
    @Test
    public void emptyNamesAreRefusedBeforeAnyRequest() throws Exception {
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.addCategory);
        Dialog dialog = submit("   ");
        assertEquals("Enter Category name", ((EditText) dialog.findViewById(R.id.editText)).getError().toString());
        assertTrue(dialog.isShowing());

        // The material id in the intent can be any value here, since the missing name stops the
        // save first.
        AddDamageTypeActivity screen = Robolectric.buildActivity(AddDamageTypeActivity.class,
                new Intent().putExtra("material_id", "1")).setup().get();
        ((EditText) screen.findViewById(R.id.descEditText)).setText("Hairline");
        screen.findViewById(R.id.addButton).performClick();
        assertEquals("Enter Damage type", ((EditText) screen.findViewById(R.id.damageNameEditText)).getError().toString());
        TestHost.waitFor(() -> true);
        assertFalse(screen.isFinishing());
        assertEquals(0, host().length());
    }
}
