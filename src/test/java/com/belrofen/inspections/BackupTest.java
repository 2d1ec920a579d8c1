/*
 * Signs in, puts one small file in the app's files directory, starts MainActivity and taps the
 * drawer's backup row. It then checks the folder on external storage: the database copy must not
 * be empty, and the file must be copied byte for byte.
 */
package com.belrofen.inspections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.belrofen.inspections.activitiesPackage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The full data backup that the drawer's "Back up all data" row starts. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    @Test
    public void backupCopiesDatabaseAndFilesToExternalStorage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestHost.signIn(context);
        // The three bytes "map" make the copy easy to compare exactly.
        try (FileOutputStream out = context.openFileOutput("map1.jpg", Context.MODE_PRIVATE)) {
            out.write("map".getBytes(StandardCharsets.UTF_8));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The row is found by its text inside the navigation fragment's view, the way a user taps
        // it.
        TestHost.clickText(activity.getSupportFragmentManager().findFragmentById(R.id.navigationFragment).getView(),
                context.getString(R.string.back_up_all_data));
        // The backup runs asynchronously; the "DONE" toast is the signal that it has finished.
        TestHost.waitFor(() -> "DONE".equals(TestHost.lastToast()));

        // The backup folder is the app name followed by "All Data", with "Database" and "Files"
        // subfolders.
        File backup = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + "/All Data");
        assertTrue(new File(backup, "Database/" + context.getString(R.string.app_name) + ".db").length() > 0);
        assertEquals("map", new String(Files.readAllBytes(new File(backup, "Files/map1.jpg").toPath()), StandardCharsets.UTF_8));
    }
}
