/*
 * Static helpers used across the app, with no instance state: custom toasts and snackbars,
 * connectivity checks, date and file-size text, folder and file housekeeping, importing a picked
 * file, photo-series codes for building members, marker detail text and EXIF orientation handling.
 * Several helpers share the private "shared_pref" preferences: userId feeds generateRandomNumber
 * and canLocalyHandleData, screen_orientation feeds changeOrientation, and sessionOut wipes the
 * whole file. Photo codes are built in two steps: getPhotoSeriesCharacters or
 * getStartingPhotoSeries deal alphabet letters to members, then getPhotoSeries advances a code
 * within the letters a user owns. getActualOrientation reads the EXIF value that
 * getImageOrientation turns into display dimensions. Every showLog call is a no-op, so the log
 * lines here produce no output.
 */
package com.belrofen.inspections.utilsPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.belrofen.inspections.R;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.designsPackage.CircularTransformation;
import com.belrofen.inspections.interfacePackage.ClearGlideCacheInterface;
import com.belrofen.inspections.interfacePackage.RetryInterface;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.BuildingMemberDetail;
import com.belrofen.inspections.modelsPackage.FileChoosedModel;
import com.belrofen.inspections.modelsPackage.FilterData;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.modelsPackage.MeasurementsClass;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CommonMethods {

    /**
     * Only passed to showLog, which discards it, so changing it has no visible effect.
     */
    private static String TAG = "CommonMethods";

    /**
     * Show a short custom toast with a bounce animation
     *
     * @param activity context from where it is called
     * @param msg      message to be displayed
     */
    public static void showSmallCustomToast(Activity activity, String msg) {

        // Both toast helpers differ only in duration; a change to the layout or animation must be
        // made in both.
        LayoutInflater inflater = activity.getLayoutInflater();

        View layout = inflater.inflate(R.layout.toast_layout,
                activity.findViewById(R.id.toast_layout_root));

        // set a message
        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);
        // The bounce starts on the text before the toast is shown, so it plays while the toast
        // appears.
        fastAnimation(activity, text);

        // Toast...
        Toast toast = new Toast(activity.getApplicationContext());
        // Only the gravity changes; the toast's own default vertical offset is passed back in so
        // the distance from the bottom stays as the platform sets it.
        toast.setGravity(Gravity.BOTTOM, 0, toast.getYOffset());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }

    /**
     * Show a long custom toast with a bounce animation
     *
     * @param activity context from where it is called
     * @param msg      message to be displayed
     */
    public static void showLongCustomToast(Activity activity, String msg) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                activity.findViewById(R.id.toast_layout_root));

        // set a message
        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);
        fastAnimation(activity, text);

        // Toast...
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, toast.getYOffset());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }

    /**
     * Check network is connected or not
     *
     * @param context application context
     * @return true or false
     */
    public static boolean isNetworkConnected(Context context) {

        // Returns true whenever an active network is reported and the service exists; unlike
        // isWifiConnected, it does not call isConnected on that network.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        //noinspection ConstantConditions
        return cm != null && cm.getActiveNetworkInfo() != null;

    }

    /**
     * Returns the started animation so a caller can attach a listener or cancel it; fastAnimation
     * is the private variant used by the toasts and returns nothing.
     */
    public static Animation slowAnimation(Context context, View view) {

        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.slow_bounce_animation);

        BounceInterpolator interpolator = new BounceInterpolator();
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
        return myAnim;
    }

    private static void fastAnimation(Context context, View view) {

        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.fast_bounce_animation);

        BounceInterpolator interpolator = new BounceInterpolator();
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
    }

    /**
     * Trims before comparing, so a field holding only spaces counts as empty.
     */
    public static boolean checkEmptyField(EditText editText) {

        return editText.getText().toString().trim().equals("");
    }

    /**
     * Clears the saved preferences and sends the user to the login screen
     *
     * @param activity context
     */
    public static void sessionOut(Activity activity) {

        // The toast is raised before the preferences are cleared so the message shows even as the
        // screen changes.
        showLongCustomToast(activity, activity.getString(R.string.session_out_message));

        SharedPreferences sharedPreferences = activity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        // Clears every key in "shared_pref", not just the login ones, including userId and
        // screen_orientation; apply writes in the background, so the login screen may start before
        // the write finishes.
        sharedPreferences.edit().clear().apply();

        // Start Login screen
        MyNavigations.goToLogin(activity);

    }

    /**
     * Returns the installed versionCode, or 0 when the package manager cannot find this app's own
     * package.
     */
    static int getAppVersion(Context context) {

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            showLog(TAG, "PackageManager.NameNotFoundException " + e.getMessage());
        }

        return 0;
    }

    public static void hideKeyBoard(Context context, View v) {

        // The view's window token identifies the window whose keyboard is hidden, so v must be
        // attached to a window.
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    // Logging is disabled; calls are kept as no-ops
    public static void showLog(String tag, String message) {
    }

    /**
     * The refresh spinner cycles through these four colors in order; colorPrimary is listed twice,
     * so it shows for two steps.
     */
    public static void refreshColors(SwipeRefreshLayout swipeLayout) {

        swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorSecondary, R.color.black);
    }

    public static void askForPermissions() {
    }

    public static void showSnackMessage(Activity activity, String msg, final RetryInterface retryInterface) {

        // The message is placed inside an HTML font tag to force white text, so any markup inside
        // msg is interpreted too; LENGTH_INDEFINITE keeps the bar visible until it is dismissed or
        // replaced.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
                Html.fromHtml("<font color=\"" + "#ffffff" + "\">" + msg + "</font>"),
                Snackbar.LENGTH_INDEFINITE);

        snackbar.setActionTextColor(ContextCompat.getColor(activity, R.color.white));

        // Tapping Retry hands control to the caller's retryData, which decides what to reload.
        snackbar.setAction(activity.getString(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryInterface.retryData();
            }
        });

        snackbar.show();
    }

    public static String getCompleteDate(Context context, long timeInMillis) {

        // The timestamp is compared with the current moment in the device's default time zone,
        // which both calendars use.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);

        Calendar todayCal = Calendar.getInstance();

        TimeZone tz = calendar.getTimeZone();

        String finalDate;

        // Same day-of-year and year means today, shown as time only, for example "03:45 PM" with
        // the default locale's AM/PM text.
        if ((todayCal.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) && (todayCal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR))) {

            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
            sdf.setTimeZone(tz);


            finalDate = sdf.format(new Date(timeInMillis));

        } else if (((todayCal.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) == 1) && (todayCal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR))) {

            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
            sdf.setTimeZone(tz);


            finalDate = context.getString(R.string.yesterday) + ", " + sdf.format(new Date(timeInMillis));

        } else {

            // Anything older or in the future gets the full day, month name, year and 12-hour
            // time.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM, yyyy hh:mm aa", Locale.getDefault());
            sdf.setTimeZone(tz);


            finalDate = sdf.format(new Date(timeInMillis));
        }

        return finalDate;
    }

    public static void changeOrientation(Activity activity) {

        SharedPreferences sharedPreferences = activity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

        // An absent key yields "" and so falls into the portrait branch; only "landscape", in any
        // case, requests landscape.
        String orientation = sharedPreferences.getString("screen_orientation", "");

        if (orientation != null) {

            if (orientation.equalsIgnoreCase("landscape")) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    public static String getImagePath(Uri contentUri, Context context) {

        // The result is whatever the provider stores in its DATA column for the uri.
        String[] proj = {MediaStore.Images.Media.DATA};

        String imgPath = "";
        // Returns "" when the query gives no cursor, no rows, or has no DATA column, so callers
        // must check for an empty path.
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        //noinspection ConstantConditions
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(proj[0]);
            if (cursor.moveToFirst() && column_index != -1) {
                imgPath = cursor.getString(column_index);
            }
            // The cursor is closed on every path that opened it.
            cursor.close();
        }

        //noinspection UnusedAssignment
        return imgPath;
    }

    public static String getLocalFilePath(Context context) {

        // The trailing slash lets callers append a file name directly.
        return context.getFilesDir().getPath() + "/";

    }

    public static void clearGlideCache(Activity activity, ClearGlideCacheInterface clearGlideCacheInterface) {

        // Glide requires clearMemory on the main thread and clearDiskCache off it, so the two
        // clears run on different threads with no order between them.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //clear memory is GUI thread
                Glide.get(activity).clearMemory();
            }
        });

        new Thread() {

            @Override
            public void run() {
                super.run();
                Glide.get(activity).clearDiskCache();

                // onCacheCleared runs on the background thread after the disk clear, so a callback
                // touching views must switch to the UI thread itself; a null callback is allowed.
                if (clearGlideCacheInterface != null) {

                    clearGlideCacheInterface.onCacheCleared();
                }
            }

        }.start();

    }

    public static boolean checkImageExists(Context context, String path, ImageView ivImage) {

        // When the file is missing the method fills ivImage with the not-available drawable
        // through CircularTransformation and returns false; when present it leaves the view
        // untouched for the caller to load.
        File imgFile = new File(path);

        if (!imgFile.exists()) { // check file exists or not***

            Glide.with(context).asBitmap()
                    .load(R.drawable.image_not_available)
                    .into(new CircularTransformation(ivImage, context,
                            10.0F));

            return false;
        } else {
            return true;
        }
    }

    /**
     * Makes a folder named by the app_name string at the external storage root and drops a
     * .nomedia marker both there and in the app cache folder.
     */
    public static void createDefaultFiles(Context context) {

        // app folder in external storage
        File folder = new File(Environment.getExternalStorageDirectory() +
                File.separator + context.getString(R.string.app_name));

        if (!folder.exists()) {

            folder = new File(Environment.getExternalStorageDirectory() +
                    File.separator + context.getString(R.string.app_name) + File.separator);

            // The mkdirs result only reaches the no-op log, so a failure here surfaces as an
            // IOException in the next step, which is caught and ignored.
            boolean result = folder.mkdirs();

            showLog(TAG, "result " + result + " PATH " + folder.getPath());
        }

        // hide the app folder's media from the media scanner
        try {

            File file = new File(folder + File.separator + ".nomedia");
            // createNewFile returns false without error when the marker already exists, so calling
            // this method repeatedly is harmless.
            boolean result = file.createNewFile();

            showLog(TAG, "result " + result + " FILE PATH " + file.getPath());
        } catch (IOException e) {
            showLog(TAG, "IOException " + e.getMessage());
        }


        // hide the cache folder's media from the media scanner
        File cacheDirectory = context.getCacheDir();

        try {

            File file = new File(cacheDirectory + File.separator + ".nomedia");
            boolean result = file.createNewFile();

            showLog(TAG, "result " + result + " FILE PATH " + file.getPath());
        } catch (IOException e) {
            showLog(TAG, "IOException " + e.getMessage());
        }
    }

    public static int getScreenWidth(Activity context) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads size in pixels from the default display's metrics, so the value follows the
        // current orientation.
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;

    }

    public static int getScreenHeight(Activity context) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;

    }

    public static float getScreenDensity(Activity context) {

        // Scale factor from dp to pixels, for example 2.0 means one dp is two pixels.
        return context.getResources().getDisplayMetrics().density;

    }

    /**
     * Expects an existing directory and deletes depth-first: each child folder is emptied and
     * removed before its parent, because File.delete only removes empty directories. Delete
     * results only reach the no-op log, so failures are silent.
     */
    static void deleteDirectory(File dir) {

        if (dir.exists()) {

            for (File file : dir.listFiles()) {

                if (file.isDirectory()) {

                    deleteDirectory(file);
                } else {

                    boolean deleteResult = file.delete();
                    showLog(TAG, "Files delete result  " + deleteResult);
                }
            }
        }

        boolean deleteResult = dir.delete();

        showLog(TAG, "Delete Result " + deleteResult);
    }

    static String getFilterFolderName(FilterData filterData, long currentTime) {

        // Joins building name, damage category, material and type with single spaces, then " - "
        // and getFullDate, so empty fields leave runs of spaces.
        String dir = filterData.getBuildingName() + " "
                + filterData.getDamageCategory() + " "
                + filterData.getDamageMaterial() + " "
                + filterData.getDamageType() + " - "
                + getFullDate(currentTime);

        // Each pair of spaces becomes one, matched left to right without overlap: "A" plus two
        // empty fields and "Crack" gives "A   Crack" with three spaces, which becomes "A  Crack"
        // with two.
        return dir.replaceAll(" {2}", " ");
    }

    static String getRecordsFolderName(String buildingName) {

        // Only collapses space pairs the same way as getFilterFolderName; no other characters are
        // changed.
        return buildingName.replaceAll(" {2}", " ");
    }

    /**
     * Uses a 24-hour clock with seconds and the default locale's month name.
     */
    static String getFullDate(long timeInMillis) {

        DateFormat dateFormat = new SimpleDateFormat("dd MMMM, yyyy HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        date.setTime(timeInMillis);
        return dateFormat.format(date);
    }

    /**
     * @param bytes input is the length of the file
     * @param si    set Flag to true if you want to use "k"ilo, "M"ega, "G"iga, and "T"era type.
     *              in both SI units are same only name will change
     *              KiloByte -> KB
     *              MegaByte -> MB
     * @return file size in formatted string
     * this method is used to get file size from length
     */
    private static String convertFileSize(long bytes, boolean si) {

        // si selects powers of 1000 with lowercase k; otherwise powers of 1024 with uppercase K.
        int unit = si ? 1000 : 1024;

        if (bytes < unit) return bytes + " B";

        // The exponent is the floored logarithm in the chosen base: 1536 bytes with si false gives
        // exp 1, prefix K and 1536 / 1024, so "1.5 KB"; with si true 1500 gives "1.5 kB". Values
        // under one unit return plain bytes, such as "900 B".
        int exp = (int) (Math.log(bytes) / Math.log(unit));

        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + "";

        return String.format(Locale.getDefault(), "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }

    /**
     * Builds "<random>_<userId>_<millis>" from GenerateRandomNumber.nextString, the stored userId
     * and the current time; with no stored userId the middle part is empty, giving two underscores
     * in a row.
     */
    public static String generateRandomNumber(SharedPreferences sharedPreferences) {
        String finalString;

        finalString = new GenerateRandomNumber().nextString();

        finalString = finalString.concat("_");

        finalString = finalString.concat(sharedPreferences.getString("userId", ""));

        finalString = finalString.concat("_");

        finalString = finalString.concat(String.valueOf(System.currentTimeMillis()));

        return finalString;
    }

    public static boolean isWifiConnected(Context context) {

        boolean haveConnectedWifi = false;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            // Scans every network the manager reports and returns true as soon as any network
            // whose type name is WIFI, in any case, is connected.
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();

            for (NetworkInfo ni : netInfo) {

                if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                    if (ni.isConnected())
                        haveConnectedWifi = true;
                }
            }
        }

        //noinspection UnusedAssignment
        return haveConnectedWifi;
    }

    public static boolean isMobileDataConnected(Context context) {
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();

            for (NetworkInfo ni : netInfo) {

                // Same scan as isWifiConnected but matching the MOBILE type name.
                if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {

                    if (ni.isConnected())
                        haveConnectedMobile = true;
                }
            }
        }

        //noinspection UnusedAssignment
        return haveConnectedMobile;
    }

    /**
     * True when the signed-in userId matches any member's id, ignoring case; an empty member list
     * or an absent userId that matches no member gives false.
     */
    public static boolean canLocalyHandleData(BuildingDetail buildingDetail, SharedPreferences sharedPreferences) {

        boolean result = false;

        for (BuildingMemberDetail buildingMembers : buildingDetail.getMembersList()) {

            if (buildingMembers.getUserId().equalsIgnoreCase(sharedPreferences.getString("userId", ""))) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Marker and image files are deleted before the database rows because their paths are read
     * from those rows; removing the rows first would lose the paths. Failed file deletes are
     * ignored and the records are deleted regardless.
     */
    static void deleteBuildingImagesAndData(DatabaseMethods databaseMethods, String bID) {

        List<MarkerDetail> markerList = databaseMethods.getListOfAllMarkers(bID);

        for (int i = 0; i < markerList.size(); i++) {

            MarkerDetail markerData = markerList.get(i);

            boolean result = new File(markerData.getPath()).delete();

            showLog(TAG, "deleteBuildingImagesAndData markerData result : " + result);
        }

        List<BuildingImagesDetail> buildingImagesData = databaseMethods.getAllImagesOfBuilding(bID);

        for (int i = 0; i < buildingImagesData.size(); i++) {

            BuildingImagesDetail buildingImagesDetail = buildingImagesData.get(i);

            boolean result = new File(buildingImagesDetail.getBuildingPath()).delete();

            showLog(TAG, "deleteBuildingImagesAndData buildingImagesData result : " + result);
        }

        databaseMethods.deleteBuildingRecords(bID);
    }

    /**
     * Copies a picked document into the app's external files folder and returns its new path and a
     * type of "pdf" or "image". A null uri returns the model as first built, with empty strings.
     */
    public static FileChoosedModel checkFileValidOrNot(Activity activity, Uri selectedFileUri) {
        FileChoosedModel fileChoosedModel = new FileChoosedModel("", "");

        if (selectedFileUri != null) {

            try {
                String mimeType = activity.getContentResolver().getType(selectedFileUri);

                String fileName = "";

                // With no MIME type the uri is resolved to a file path and its name taken from
                // that; the path set here is later replaced by the copy's path.
                if (mimeType == null) {

                    String path = GetFilePath.getPath(activity, selectedFileUri);

                    if (path != null) {

                        File file = new File(path);
                        fileName = file.getName();
                        fileChoosedModel.setPath(path);
                    }
                } else {
                    Cursor returnCursor =
                            activity.getContentResolver().query(selectedFileUri, null, null, null, null);

                    if (returnCursor != null) {

                        // Otherwise the provider's display name is read from the first row of the
                        // query.
                        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

                        returnCursor.moveToFirst();
                        fileName = returnCursor.getString(nameIndex);

                        // keep only the last path segment so the copy stays inside the target folder
                        if (fileName != null) {
                            fileName = new File(fileName).getName();
                        }

                        returnCursor.close();
                    }
                }

                String path = "";
                // The copy goes into the app's external files folder under the same name, so
                // picking another file with that name replaces the earlier copy.
                if (activity.getExternalFilesDir(null) != null) {
                    File myDir = activity.getExternalFilesDir(null);

                    if (myDir != null) {
                        path = myDir.getPath();
                    }
                }

                try {

                    File pdfFile = new File(path + "/" + fileName);

                    GetFilePath.copyFileStream(pdfFile, selectedFileUri, activity);

                    // The MIME type decides the type when it mentions pdf or image; other MIME
                    // types leave the type empty.
                    if (mimeType != null) {

                        if (mimeType.contains("pdf")) {
                            fileChoosedModel.setType("pdf");
                        } else if (mimeType.contains("image")) {
                            fileChoosedModel.setType("image");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                path = path + "/" + fileName;

                fileChoosedModel.setPath(path);

                // Falls back to the file extension only when the MIME check set nothing; the match
                // is case-sensitive, so only lowercase .png, .jpg, .jpeg, .gif or .pdf are
                // recognised.
                if (fileChoosedModel.getType().equals("")) {

                    if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")) {
                        fileChoosedModel.setType("image");
                        fileChoosedModel.setPath(path);
                    } else if (path.endsWith(".pdf")) {
                        fileChoosedModel.setType("pdf");
                        fileChoosedModel.setPath(path);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileChoosedModel;
    }

    public static void setFileInfo(Context context, TextView textView, String path) {

        File file = new File(path);

        if (file.exists()) {

            String fileNameTxt = context.getString(R.string.file_name);
            String fileSizeTxt = context.getString(R.string.file_size);

            // Produces two lines, label then name and label then size in 1024-based units, for
            // example "2.0 KB" for a 2048-byte file; both labels are made bold.
            String text = fileNameTxt + " " + file.getName() + "\n"
                    + fileSizeTxt + " " + convertFileSize(file.length(), false);

            Spannable raw = new SpannableString(text);
            raw.setSpan(new StyleSpan(Typeface.BOLD), 0, fileNameTxt.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The size label's bold range is located with indexOf, which finds the first
            // occurrence of that label text in the whole string.
            raw.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(fileSizeTxt), text.indexOf(fileSizeTxt) + fileSizeTxt.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            textView.setText(raw);

        } else {
            // A missing file shows the no-data string instead of file details.
            textView.setText(context.getString(R.string.no_data_available));
        }

    }

    /**
     * Shows the given path as the file name with a bold label, without checking that anything
     * exists at that path.
     */
    public static void setOnlineFileInfo(Context context, TextView textView, String path) {

        String fileNameTxt = context.getString(R.string.file_name);

        String text = fileNameTxt + " " + path;

        Spannable raw = new SpannableString(text);
        raw.setSpan(new StyleSpan(Typeface.BOLD), 0, fileNameTxt.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(raw);
    }

    public static String getOriginalMarkerImagePath(String markerImagePath) {

        String path = "";

        if (markerImagePath != null) {

            // Splits at the last slash and prefixes the name: "/dir/m1.jpg" becomes
            // "/dir/original_m1.jpg". With no slash lastIndexOf gives -1, so the folder part is
            // empty and the result is "original_m1.jpg"; null gives "".
            String rawPathName = markerImagePath.substring(0, markerImagePath.lastIndexOf("/") + 1);

            String fileName = markerImagePath.substring(markerImagePath.lastIndexOf("/") + 1);

            fileName = "original_".concat(fileName);

            path = rawPathName.concat(fileName);
        }

        return path;
    }

    public static String getOriginalMarkerImageName(String markerImageName) {

        String fileName = "";

        if (markerImageName != null) {

            // Same naming as getOriginalMarkerImagePath but returns only the file name, so
            // "/dir/m1.jpg" gives "original_m1.jpg".
            fileName = markerImageName.substring(markerImageName.lastIndexOf("/") + 1);

            fileName = "original_".concat(fileName);
        }

        return fileName;
    }

    public static boolean checkAlphabeticorNot(String photoSeries) {

        String alphabets = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z";
        String[] alphabetsArray = alphabets.split(",");

        ArrayList<String> alphabetsList = new ArrayList<>(Arrays.asList(alphabetsArray));

        // Splitting on "" gives one string per character; removing empty and null entries keeps
        // this working whether or not the split adds a leading empty string.
        String[] charArray = photoSeries.split("");
        ArrayList<String> charArrayList = new ArrayList<>(Arrays.asList(charArray));
        charArrayList.removeAll(Arrays.asList(new String[]{"", null}));

        boolean isAlphabetic = false;

        // Every character must be an English letter in either case: "ab" is true, "a1" is false at
        // the digit, and an empty string is false because the loop never runs.
        for (String c : charArrayList) {

            if (alphabetsList.indexOf(c.toUpperCase()) >= 0) {
                isAlphabetic = true;
            } else {
                isAlphabetic = false;
                break;
            }
        }

        return isAlphabetic;
    }

    /**
     * Advances a one- or two-letter code through the comma-separated letters the user owns. With
     * "A,C,E": "A" gives "C"; "E" has no next letter so it becomes "AA"; "AC" gives "AE"; "AE"
     * advances the first letter to "CA".
     */
    public static String getPhotoSeries(String lastPhotoSeries, String alphabetCharacterst) {

        // Only the previous code is upper-cased, so the owned letters must already be upper case
        // to match.
        lastPhotoSeries = lastPhotoSeries.toUpperCase();
        String photoSeries = "";

        String[] alphabetsArray = alphabetCharacterst.split(",");

        ArrayList<String> alphabetsList = new ArrayList<>(Arrays.asList(alphabetsArray));

        if (lastPhotoSeries.length() == 1) {

            photoSeries = getNextCharacter(lastPhotoSeries, alphabetsList);

            if (photoSeries.equals("")) {

                photoSeries = alphabetsList.get(0).concat(alphabetsList.get(0));
            }

        } else if (lastPhotoSeries.length() == 2) {
            String[] lastPhotoSeriesCharArray = lastPhotoSeries.split("");

            ArrayList<String> lastPhotoSeriesCharArrayList = new ArrayList<>(Arrays.asList(lastPhotoSeriesCharArray));
            lastPhotoSeriesCharArrayList.removeAll(Arrays.asList(new String[]{"", null}));

            if (lastPhotoSeriesCharArrayList.size() == 2) {

                String char1 = lastPhotoSeriesCharArrayList.get(1);

                String finalChar1 = getNextCharacter(char1, alphabetsList);

                if (!finalChar1.equals("")) {

                    char1 = lastPhotoSeriesCharArrayList.get(0);

                    char1 = char1.concat(finalChar1);
                    photoSeries = char1;

                } else {

                    // The second letter ran out, so the first letter moves on and the second
                    // restarts at the first owned letter.
                    int indexOfFirst = alphabetsList.indexOf(lastPhotoSeriesCharArrayList.get(0));

                    if (indexOfFirst >= 0 && indexOfFirst < alphabetsList.size() - 1) {

                        photoSeries = alphabetsList.get(indexOfFirst + 1);
                        photoSeries = photoSeries.concat(alphabetsList.get(0));
                    }
                }
            }
        }

        // When nothing could be produced, as with "EE" in the example or a code of any other
        // length, the result is the last owned letter doubled, "EE", so the code stops advancing
        // there.
        if (photoSeries.equals("")) {

            int index = alphabetsList.size() - 1;

            photoSeries = alphabetsList.get(index);
            photoSeries = photoSeries.concat(photoSeries);

        }

        return photoSeries;
    }

    /**
     * Returns the letter after lastPhotoSeries in the owned list, or "" when it is the last one. A
     * letter not in that list is looked up in the full alphabet instead: "B" with owned letters
     * "A,C,E" returns "C", and "Z" returns "".
     */
    private static String getNextCharacter(String lastPhotoSeries, ArrayList<String> alphabetsList) {

        int index = alphabetsList.indexOf(lastPhotoSeries);
        String alphabet = "";

        if (index >= 0) {
            if (index < alphabetsList.size() - 1) {
                alphabet = alphabetsList.get(index + 1);
            }
        } else {

            String characters = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z";

            String[] charactersArray = characters.split(",");

            ArrayList<String> availableCharacters = new ArrayList<>(Arrays.asList(charactersArray));

            int indexOfLastPhotoSeries = availableCharacters.indexOf(lastPhotoSeries);

            if (indexOfLastPhotoSeries >= 0 && indexOfLastPhotoSeries < availableCharacters.size() - 1) {

                alphabet = availableCharacters.get(indexOfLastPhotoSeries + 1);
            }
        }
        return alphabet;
    }

    /**
     * The layout must contain R.id.toolbar and R.id.title; the action bar title is blanked so only
     * the custom TextView shows the text.
     */
    public static void setupToolbar(AppCompatActivity activity, String title) {

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView tvTitle = activity.findViewById(R.id.title);

        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle("");
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tvTitle.setText(title);
        // Selecting the TextView lets a marquee ellipsis in the layout scroll a long title.
        tvTitle.setSelected(true);

    }

    /**
     * Deals the alphabet round-robin over the members in list order and returns the letters
     * landing on userId, comma-separated. With three members and the user second, the result is
     * "B,E,H,K,N,Q,T,W".
     */
    public static String getPhotoSeriesCharacters(List<BuildingMemberDetail> buildingMemberDetailList, String userId) {

        String alphabets = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z";

        int j = 0;

        String finalAlphabets = "";

        for (String c : alphabets.split(",")) {

            // The list must not be empty, since get(0) runs first. With more than 26 members,
            // members past the 26th receive no letters because the alphabet runs out first.
            if (buildingMemberDetailList.get(j).getUserId().equals(userId)) {

                finalAlphabets = finalAlphabets.concat(c).concat(",");
            }

            j++;

            if (j == buildingMemberDetailList.size()) {

                j = 0;
            }
        }

        showLog(TAG, "alpabets : " + finalAlphabets);

        // Drops the trailing comma; a user not in the list gets "".
        if (finalAlphabets.length() > 1) {
            finalAlphabets = finalAlphabets.substring(0, finalAlphabets.length() - 1);
        }

        showLog(TAG, "final alpabets : " + finalAlphabets);

        return finalAlphabets;
    }

    /**
     * Uses the same round-robin deal as getPhotoSeriesCharacters but stops at the user's first
     * letter, so the second of three members starts at "B"; a user not in the list gets "".
     */
    public static String getStartingPhotoSeries(List<BuildingMemberDetail> buildingMemberDetailList, String userId) {

        String alphabets = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z";

        int j = 0;

        String photoSeries = "";

        for (String c : alphabets.split(",")) {


            if (buildingMemberDetailList.get(j).getUserId().equals(userId)) {
                photoSeries = c;
                break;
            }

            j++;

            if (j == buildingMemberDetailList.size()) {

                j = 0;
            }
        }

        showLog(TAG, "photoSeries : " + photoSeries);

        return photoSeries;
    }

    public static String roundOffDouble(double input) {

        // Two decimals in the default locale, so 3.14159 gives "3.14", and a locale with a comma
        // separator gives "3,14".
        return String.format(Locale.getDefault(), "%.2f", input);
    }

    /**
     * Starts a view intent for the parsed url; with no app able to handle it, startActivity throws
     * ActivityNotFoundException.
     */
    public static void openUrl(Activity activity, String webUrl) {

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(webUrl));
        activity.startActivity(i);
    }

    public static boolean checkCameraHardware(Context context) {
        // FEATURE_CAMERA_ANY is present when the device has any camera, front, back or external.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Lists the folder's entries through showLog only; a missing or unreadable folder makes
     * listFiles return null, which takes the else branch.
     */
    public static void printFiles(String path) {

        File directory = new File(path);
        File[] files = directory.listFiles();

        if (files != null) {

            CommonMethods.showLog(TAG, "Files Size: " + files.length);

            for (int i = 0; i < files.length; i++) {
                CommonMethods.showLog(TAG, "Files FileName:" + files[i].getName());
            }

        } else {
            CommonMethods.showLog(TAG, "Files Size null");
        }
    }

    public static void showFilesDir(Activity activity) {

        // Passes the app's internal files folder to printFiles.
        String path = activity.getFilesDir().toString();

        CommonMethods.showLog(TAG, "getFilesDir : " + path);

        printFiles(path);
    }

    /**
     * Returns the next lowercase letter after lastPhotoCode: "" gives "a", "c" gives "d", and "z"
     * wraps to "a". A code not in the list, such as an upper-case "C", gives index -1 and so also
     * returns "a".
     */
    public static String getAfterInspectionPhotoCode(String lastPhotoCode) {

        showLog(TAG, "getAfterInspectionPhotoCode lastPhotoCode : " + lastPhotoCode);

        String chars = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z";

        chars = chars.toLowerCase();

        String finalChar;

        showLog(TAG, "getAfterInspectionPhotoCode availableChar : " + chars);

        ArrayList<String> criteriaList = new ArrayList<>(Arrays.asList(chars.split(",")));

        if (lastPhotoCode.length() == 0) {

            finalChar = criteriaList.get(0);
        } else {

            int lastIndex = criteriaList.indexOf(lastPhotoCode);

            showLog(TAG, "getAfterInspectionPhotoCode lastIndex : " + lastIndex);

            if (lastIndex + 1 >= criteriaList.size()) {

                finalChar = criteriaList.get(0);
            } else {

                finalChar = criteriaList.get(lastIndex + 1);
            }

        }

        showLog(TAG, "getAfterInspectionPhotoCode shortPhotoCode : " + finalChar);

        return finalChar;
    }

    public static String getMarkerDetailText(Context context, MarkerDetail markerDetail) {

        // Builds one "label : value" line per field, starting with series plus number, for example
        // series "B" and number 7 give "B7".
        String markerDetailStr = context.getString(R.string.photo_code)
                .concat(" : ")
                .concat(markerDetail.getPhotoSeries().concat(String.valueOf(markerDetail.getPhotoNumber())))
                .concat("\n");

        markerDetailStr = markerDetailStr.concat(context.getString(R.string.damage_category))
                .concat(" : ");

        // The text fields must be non-null because length is called on each; an empty value is
        // shown as the not-selected string.
        if (markerDetail.getDamageCategory().length() == 0) {

            markerDetailStr = markerDetailStr.concat(context.getString(R.string.not_selected));
        } else {

            markerDetailStr = markerDetailStr.concat(markerDetail.getDamageCategory());
        }

        markerDetailStr = markerDetailStr.concat("\n");

        markerDetailStr = markerDetailStr.concat(context.getString(R.string.damage_material))
                .concat(" : ");

        if (markerDetail.getDamageMaterial().length() == 0) {

            markerDetailStr = markerDetailStr.concat(context.getString(R.string.not_selected));
        } else {

            markerDetailStr = markerDetailStr.concat(markerDetail.getDamageMaterial());
        }

        markerDetailStr = markerDetailStr.concat("\n");

        markerDetailStr = markerDetailStr.concat(context.getString(R.string.damage_type))
                .concat(" : ");

        if (markerDetail.getDamageType().length() == 0) {

            markerDetailStr = markerDetailStr.concat(context.getString(R.string.not_selected));
        } else {

            markerDetailStr = markerDetailStr.concat(markerDetail.getDamageType());
        }

        markerDetailStr = markerDetailStr.concat("\n");

        markerDetailStr = markerDetailStr.concat(context.getString(R.string.length))
                .concat(" : ");

        // Length and width are shown only when their unit is non-empty, as the number directly
        // followed by the unit with no space, for example 2.5 and "cm" give "2.5cm".
        if (markerDetail.getDamageLengthUnit().length() == 0) {

            markerDetailStr = markerDetailStr.concat(context.getString(R.string.not_selected));
        } else {

            markerDetailStr = markerDetailStr.concat(String.valueOf(markerDetail.getDamageLength())
                    .concat(markerDetail.getDamageLengthUnit()));
        }

        markerDetailStr = markerDetailStr.concat("\n");

        markerDetailStr = markerDetailStr.concat(context.getString(R.string.width))
                .concat(" : ");

        if (markerDetail.getDamageWidthUnit().length() == 0) {

            markerDetailStr = markerDetailStr.concat(context.getString(R.string.not_selected));
        } else {

            markerDetailStr = markerDetailStr.concat(String.valueOf(markerDetail.getDamageWidth())
                    .concat(markerDetail.getDamageWidthUnit()));
        }

        markerDetailStr = markerDetailStr.concat("\n");

        markerDetailStr = markerDetailStr.concat(context.getString(R.string.number_of_units))
                .concat(" : ")
                .concat(String.valueOf(markerDetail.getNumberOfUnits()));

        markerDetailStr = markerDetailStr.concat("\n");

        String damageRisk = context.getString(R.string.h_s_risk)
                .concat(" : ");

        // Risk 0 means no, 1 means yes, and any other value is shown as not selected.
        if (markerDetail.getDamageRisk() == 0) {
            damageRisk = damageRisk.concat(context.getString(R.string.no));
        } else if (markerDetail.getDamageRisk() == 1) {
            damageRisk = damageRisk.concat(context.getString(R.string.yes));
        } else {
            damageRisk = damageRisk.concat(context.getString(R.string.not_selected));
        }

        markerDetailStr = markerDetailStr.concat(damageRisk);

        markerDetailStr = markerDetailStr.concat("\n");

        markerDetailStr = markerDetailStr.concat(context.getString(R.string.damage_range))
                .concat(" : ");

        // Range 0 is none chosen, as the form stores it.
        if (markerDetail.getDamageRange() == 0) {

            markerDetailStr = markerDetailStr.concat(context.getString(R.string.not_selected));
        } else {

            markerDetailStr = markerDetailStr.concat(String.valueOf(markerDetail.getDamageRange()));
        }

        markerDetailStr = markerDetailStr.concat("\n");

        // The note is appended as-is with no trailing newline, so it ends the text.
        markerDetailStr = markerDetailStr.concat(context.getString(R.string.damage_note))
                .concat(" : ")
                .concat(markerDetail.getDamageNote());

        return markerDetailStr;
    }

    /**
     * Returns the dimensions swapped for the transpose, transverse and 90/270 rotation cases, and
     * unchanged for normal and every other value, including the flips and undefined.
     */
    public static MeasurementsClass getImageOrientation(int orientation, int width, int height) {

        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                CommonMethods.showLog(TAG, "ORIENTATION_NORMAL");
                return new MeasurementsClass(width, height);

            case ExifInterface.ORIENTATION_TRANSPOSE:
                CommonMethods.showLog(TAG, "ORIENTATION_TRANSPOSE");
                // For example a 4000 by 3000 image tagged with any swapped case returns
                // MeasurementsClass(3000, 4000).
                return new MeasurementsClass(height, width);

            case ExifInterface.ORIENTATION_TRANSVERSE:
                CommonMethods.showLog(TAG, "ORIENTATION_TRANSVERSE");
                return new MeasurementsClass(height, width);

            case ExifInterface.ORIENTATION_ROTATE_90:

                CommonMethods.showLog(TAG, "ORIENTATION_ROTATE_90");

                return new MeasurementsClass(height, width);

            case ExifInterface.ORIENTATION_ROTATE_270:

                CommonMethods.showLog(TAG, "ORIENTATION_ROTATE_270");

                return new MeasurementsClass(height, width);

            default:
                CommonMethods.showLog(TAG, "default");
                return new MeasurementsClass(width, height);
        }

    }

    /**
     * Reads the EXIF orientation from the file at path, returning ORIENTATION_UNDEFINED when the
     * tag is absent or the file cannot be read; getImageOrientation then leaves the dimensions
     * unchanged.
     */
    public static int getActualOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {

            showLog(TAG, "IOException : " + e.getMessage());
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }
}
