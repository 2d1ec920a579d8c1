/*
 * Backs up the app's database and its internal private files to external storage, under the app
 * name and then "All Data", while a loading dialog is shown. The constructor shows the dialog and
 * starts a background thread. That thread runs createFolders, then copyDatabase, then
 * startReadingAllData, and then the copyFile and goToNext chain, which walks allFiles one index at
 * a time. Because this work runs off the UI thread, hideLoading and showMessage post to the UI
 * thread. copyFailed, set by any failed file copy, picks the final message.
 */
package com.belrofen.inspections.utilsPackage;

import android.app.Activity;
import android.os.Environment;

import com.belrofen.inspections.R;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class ReadAllData {
    private String TAG = this.getClass().getSimpleName();
    private final Activity activity;
    private LoadingDialog loadingDialog;
    private final static String ALL_DATA = "All Data";
    private final static String FILES_FOLDER_NAME = "Files";
    private final static String DATABASE_FOLDER_NAME = "Database";

    /**
     * Index in allFiles of the file being copied. It starts at 0 and only goToNext advances it.
     */
    private int currentPosition;
    /**
     * Set when one file copy throws. The remaining files are still copied; the flag only decides
     * the closing message.
     */
    private boolean copyFailed;
    private ArrayList<String> allFiles = new ArrayList<>();

    public ReadAllData(Activity activity) {
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.showDialog(activity.getString(R.string.loading));
        currentPosition = 0;
        // Disk copying runs on this plain thread, so every dialog or toast call from the chain
        // below has to go through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                createFolders();
            }
        }.start();

    }

    private void createFolders() {
        // For example, the path is external storage, then the app_name string, then "All Data",
        // then "Database". The mkdirs result is only logged; a folder that was not created shows
        // up later when copyDatabase checks canWrite.
        File databaseFolder = new File(Environment.getExternalStorageDirectory() + File.separator + activity.getString(R.string.app_name) + File.separator + ALL_DATA + File.separator + DATABASE_FOLDER_NAME);
        if (!databaseFolder.exists()) {
            boolean result = databaseFolder.mkdirs();
            CommonMethods.showLog(TAG, "createFolders mkdirs first result : " + result);

        }
        File fileFolder = new File(Environment.getExternalStorageDirectory() + File.separator + activity.getString(R.string.app_name) + File.separator + ALL_DATA + File.separator + FILES_FOLDER_NAME);
        if (!fileFolder.exists()) {
            boolean result = fileFolder.mkdirs();
            CommonMethods.showLog(TAG, "createFolders mkdirs second result : " + result);
        }
        // The file copy is started from inside copyDatabase, so no file is copied unless the
        // database copy succeeds.
        copyDatabase();

    }

    private void startReadingAllData() {
        // fileList gives bare names from the app's internal files directory, so each name is
        // prefixed with CommonMethods.getLocalFilePath to build a full path.
        String[] filesList = activity.fileList();
        CommonMethods.showLog(TAG, "filesList size " + filesList.length);

        for (String s : filesList) {
            String path = CommonMethods.getLocalFilePath(activity) + s;
            File f = new File(path);
            CommonMethods.showLog(TAG, "path " + path + " size " + (new File(path).length()));
            // Directories are skipped; only plain files are queued.
            if (!f.isDirectory()) {
                CommonMethods.showLog(TAG, "Not Directory");
                allFiles.add(f.getPath());
            }

        }
        if (allFiles.size() > 0) {
            // Only the first file is started here; goToNext then copies the rest in list order.
            copyFile(allFiles.get(currentPosition));
        } else {
            hideLoading();
            showMessage("No File Available");
        }

    }

    private void copyDatabase() {
        try {
            File backupDBFolder = new File(Environment.getExternalStorageDirectory() + File.separator + activity.getString(R.string.app_name) + File.separator + ALL_DATA + File.separator + DATABASE_FOLDER_NAME);
            // canWrite is false when the folder does not exist or cannot be written, so a failed
            // mkdirs ends here with "Can't Write Data".
            if (backupDBFolder.canWrite()) {
                // The live database is looked up under a name equal to the package name, and its
                // copy is named after app_name with ".db" added.
                String currentDBPath = activity.getDatabasePath(activity.getPackageName()).getPath();
                String backupDBPath = activity.getString(R.string.app_name) + ".db";

                File currentDB = new File(currentDBPath);
                File backupDBFile = new File(backupDBFolder, backupDBPath);

                if (currentDB.exists()) {
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDBFile).getChannel()) {
                        // FileOutputStream has already truncated any earlier backup, and
                        // transferFrom writes all src.size() bytes starting at position 0.
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                    }
                    // startReadingAllData runs inside this try, so an unchecked exception from the
                    // file phase is also caught below with the database message.
                    startReadingAllData();
                } else {
                    CommonMethods.showLog(TAG, "Database not exists");
                    hideLoading();
                    showMessage("Database Not Available");
                }
            } else {
                CommonMethods.showLog(TAG, "Can't Write");
                hideLoading();
                showMessage("Can't Write Data");
            }
        } catch (Exception e) {
            CommonMethods.showLog(TAG, "copyDatabase Exception " + e.getMessage());
            hideLoading();
            showMessage("Some Error Occured, In Database");
        }
    }

    /**
     * The caller is on the background thread, so the toast is posted to the UI thread.
     */
    private void showMessage(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonMethods.showSmallCustomToast(activity, message);
            }
        });
    }

    private void hideLoading() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.hideDialog();
            }
        });
    }

    private void copyFile(String path) {
        // Only the part after the last "/" is kept, so a backup with the same name in the Files
        // folder is overwritten.
        String newName = path.substring(path.lastIndexOf("/") + 1);

        File backupFile = new File(Environment.getExternalStorageDirectory() + File.separator + activity.getString(R.string.app_name) + File.separator + ALL_DATA + File.separator + FILES_FOLDER_NAME + File.separator + newName);

        // The source is opened first, so a missing one leaves no empty copy behind.
        try (InputStream inputStream = new FileInputStream(path);
             OutputStream myOutput = new FileOutputStream(backupFile)) {

            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
                myOutput.flush();
            }
            myOutput.close();
            inputStream.close();
            goToNext();


        } catch (FileNotFoundException e) {
            CommonMethods.showLog(TAG, "FileNotFoundException " + e.getMessage());
            copyFailed = true;
            // A failed copy still advances the chain, so one bad file does not stop the others.
            goToNext();
        } catch (IOException e) {
            CommonMethods.showLog(TAG, "IOException " + e.getMessage());
            copyFailed = true;
            goToNext();
        }
    }

    private void goToNext() {
        // With 3 files, the positions go 0, 1, 2. After the third copy the position becomes 3,
        // which equals the size, so the chain ends.
        currentPosition++;
        if (currentPosition == allFiles.size()) {
            hideLoading();
            // a file that could not be copied ends the backup with the error, not "DONE"
            showMessage(copyFailed ? activity.getString(R.string.error) : "DONE");
        } else {
            copyFile(allFiles.get(currentPosition));
        }
    }
}
