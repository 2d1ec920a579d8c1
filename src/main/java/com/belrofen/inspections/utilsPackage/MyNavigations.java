/*
 * Static helpers that build explicit intents for the app's screens, attach the extras each target
 * reads, and launch them, nearly all with FLAG_ACTIVITY_NO_ANIMATION. Methods that call
 * startActivityForResult use fixed request codes (6, 25, 26, 27, 28, 29, 31) or one supplied by
 * the caller, so the calling activity's onActivityResult must check those same numbers. Other
 * helpers open the system file picker, show a PDF through a FileProvider content URI, send a
 * refresh broadcast, or clear the task back to the login screen. The marker editor launcher shares
 * a static flag in MyConstants to ignore repeated launches.
 */
package com.belrofen.inspections.utilsPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.core.content.FileProvider;

import com.belrofen.inspections.R;
import com.belrofen.inspections.activitiesPackage.AddBuildingImageActivity;
import com.belrofen.inspections.activitiesPackage.AddDamageTypeActivity;
import com.belrofen.inspections.activitiesPackage.AddNewBuildingInfoActivity;
import com.belrofen.inspections.activitiesPackage.AfterInspectionActivity;
import com.belrofen.inspections.activitiesPackage.AfterInspectionMarkerDetailActivity;
import com.belrofen.inspections.activitiesPackage.BuildingDetailActivity;
import com.belrofen.inspections.activitiesPackage.BuildingPriceInfoActivity;
import com.belrofen.inspections.activitiesPackage.BuildingWithMarkersActivity;
import com.belrofen.inspections.activitiesPackage.CaptureOverlayImageActivity;
import com.belrofen.inspections.activitiesPackage.CategoriesActivity;
import com.belrofen.inspections.activitiesPackage.EditBuildingPriceInfoActivity;
import com.belrofen.inspections.activitiesPackage.ImageConfirmationActivity;
import com.belrofen.inspections.activitiesPackage.LoginActivity;
import com.belrofen.inspections.activitiesPackage.OnlineMarkersActivity;
import com.belrofen.inspections.activitiesPackage.ShowMarkerOnBuildingMapActivity;
import com.belrofen.inspections.activitiesPackage.WebViewDetailActivity;
import com.belrofen.inspections.activitiesPackage.ZoomFullScreenImageActivity;
import com.belrofen.inspections.activitiesPackage.EditMarkerInfoActivity;
import com.belrofen.inspections.modelsPackage.BuildingPricingDetailModel;
import com.belrofen.inspections.modelsPackage.DamageTypeDetail;
import com.belrofen.inspections.modelsPackage.MarkerDetail;

import java.io.File;

/**
 * Holds no state of its own; every method is static and works only on the intent it builds.
 */
public class MyNavigations
{

    /**
     * Extras go out as "material_id", "update_called" and "data", and the result returns under
     * request code 26.
     */
    public static void goToAddNewDamageType(Activity activity, String materialId, boolean update_called,
                                            DamageTypeDetail data)
    {
        Intent intent = new Intent(activity, AddDamageTypeActivity.class);
        intent.putExtra("material_id", materialId);
        intent.putExtra("update_called", update_called);
        intent.putExtra("data", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, 26);
    }

    /**
     * Result returns under request code 27.
     */
    public static void goToSyncDamageType(Activity activity)
    {
        Intent intent = new Intent(activity, CategoriesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, 27);
    }

    public static void goToBuildingDetail(Context context, String building_id)
    {
        // No result is requested, so a plain Context is enough to start the screen.
        Intent intent = new Intent(context, BuildingDetailActivity.class);
        intent.putExtra("building_id", building_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }


    public static void goToAfterInspectionDetail(Context context, String building_id)
    {
        // Same pattern as goToBuildingDetail, with the after-inspection screen as the target.
        Intent intent = new Intent(context, AfterInspectionActivity.class);
        intent.putExtra("building_id", building_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /** The building's markers on the server; its owner may delete them ("can_edit"). */
    public static void goToOnlineMarkers(Context context, String building_id, boolean can_edit)
    {
        // can_edit is passed through unchanged as the "can_edit" extra.
        Intent intent = new Intent(context, OnlineMarkersActivity.class);
        intent.putExtra("building_id", building_id);
        intent.putExtra("can_edit", can_edit);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void goToCaptureOverlayImage(Activity activity, String image_path)
    {
        // Launches only when checkCameraHardware reports a camera. Otherwise a toast is shown,
        // nothing starts, and no result with request code 31 ever arrives.
        if (CommonMethods.checkCameraHardware(activity))
        {
            Intent intent = new Intent(activity, CaptureOverlayImageActivity.class);
            intent.putExtra("path", image_path);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivityForResult(intent, 31);
        }
        else
        {
            CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.
                    no_camera_available_message));
        }
    }

    public static void goToBuildingWithMarkers(Context context, String building_id)
    {
        Intent intent = new Intent(context, BuildingWithMarkersActivity.class);
        intent.putExtra("building_id", building_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void goToZoomFullScreenImageActivity(Context context, String path)
    {
        // The file path travels as the "path" extra.
        Intent intent = new Intent(context, ZoomFullScreenImageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    public static void refreshNavigationOptions(Context context)
    {
        // The intent names no component, so any receiver registered for the action
        // "navigation_fragment_broadcast" gets it and can read type "refresh_info".
        Intent intent = new Intent();
        intent.setAction("navigation_fragment_broadcast");
        intent.putExtra("type", "refresh_info");
        context.sendBroadcast(intent);
    }

    public static void chooseFile(Activity activity, int request_code)
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        activity.startActivityForResult(intent, request_code);
    }

    public static void openPdfFile(Context context, String externalFilesDirPath)
    {
        Intent target = new Intent(Intent.ACTION_VIEW);
        // getUriForFile maps the path to a content URI under the authority in
        // R.string.file_provider_authority. It throws IllegalArgumentException if the file lies
        // outside the paths that provider is configured to share.
        Uri fileUri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority),
                new File(externalFilesDirPath));
        target.setDataAndType(fileUri, "application/pdf");
        // setFlags replaces every flag with NO_HISTORY, so the read grant must be added afterwards
        // with addFlags. With the order reversed, the grant would be wiped and the viewer could
        // not read the URI.
        target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(target, context.getString(R.string.choose_from)));
    }

    public static void openWebViewActivity(Activity activity, String url)
    {
        Intent intent = new Intent(activity, WebViewDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void goToImageConfirmActivity(Activity activity, String path, boolean is_camera_image,
                                                boolean show_rotation)
    {
        // The result returns under request code 6, with the path and both booleans as extras.
        Intent intent = new Intent(activity, ImageConfirmationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("path", path);
        intent.putExtra("is_camera_image", is_camera_image);
        intent.putExtra("show_rotation", show_rotation);
        activity.startActivityForResult(intent, 6);
    }

    public static void goToEditMarkerDialogActivity(Activity activity, MarkerDetail markerDetail,
                                                    boolean is_local_image)
    {
        // Without read/write permission the editor is not opened; the user is asked for the
        // permission instead.
        RequiredPermission requiredPermission = new RequiredPermission(activity);
        if (requiredPermission.checkReadWritePermission())
        {
            // MyConstants.EDIT_MARKER_CALLED is a static guard shared by all callers. While it is
            // true, calls return without starting a second editor. For example, two taps 200 ms
            // apart open one editor, while a tap after 1500 ms opens another.
            if (!MyConstants.EDIT_MARKER_CALLED)
            {
                MyConstants.EDIT_MARKER_CALLED = true;
                Intent intent = new Intent(activity, EditMarkerInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("marker_detail", markerDetail);
                intent.putExtra("is_local_image", is_local_image);
                activity.startActivityForResult(intent, 25);

                // Ignore repeated taps until the flag is reset after a short delay
                Handler handler = new Handler();
                // new Handler() binds to the calling thread's Looper, so this method must run on a
                // thread that has one, normally the main thread.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        MyConstants.EDIT_MARKER_CALLED = false;
                    }
                }, 1500);
            }
        }
        else
        {
            requiredPermission.showMessageAndCallPermission();
        }

    }

    public static void goToLogin(Activity activity)
    {
        // finishAffinity closes this activity and those below it in the task, so Back cannot
        // return to screens reached while logged in. overridePendingTransition(0, 0) suppresses
        // the exit animation.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        activity.finishAffinity();
        activity.overridePendingTransition(0, 0);
    }

    public static void goToAddBuildingImage(Activity activity, String building_id)
    {
        // Starts the image screen for the building without asking for a result.
        Intent intent = new Intent(activity, AddBuildingImageActivity.class);
        intent.putExtra("building_id", building_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /**
     * The result arrives under request code 29.
     */
    static void goToBuildingPriceInfo(Activity activity,
                                      BuildingPricingDetailModel detailModel,
                                      String imageBaseUrl,
                                      String imageServerUrl)
    {
        // Unlike its public siblings, this method has package visibility, so only classes in
        // utilsPackage can call it. The pricing model and both image URLs travel as extras.
        Intent intent = new Intent(activity, BuildingPriceInfoActivity.class);
        intent.putExtra("data", detailModel);
        intent.putExtra("image_base_url", imageBaseUrl);
        intent.putExtra("image_server_url", imageServerUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, 29);
    }

    public static void goToEditBuildingPriceInfo(Activity activity,
                                                 BuildingPricingDetailModel detailModel,
                                                 String imageBaseUrl,
                                                 String imageServerUrl)
    {
        // Sends the same extras as goToBuildingPriceInfo but uses request code 28 instead of 29,
        // so the caller can tell the two results apart.
        Intent intent = new Intent(activity, EditBuildingPriceInfoActivity.class);
        intent.putExtra("data", detailModel);
        intent.putExtra("image_base_url", imageBaseUrl);
        intent.putExtra("image_server_url", imageServerUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, 28);
    }

    public static void goToAddNewBuildingInfo(Activity activity, boolean update_called,
                                              String building_id, int req_code)
    {
        // The request code comes from the caller, so different callers of this screen can tell
        // their results apart in onActivityResult.
        Intent intent = new Intent(activity, AddNewBuildingInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("update_called", update_called);
        intent.putExtra("building_id", building_id);
        activity.startActivityForResult(intent, req_code);
    }

    public static void goToAfterInspectionMarkerDetailActivity(Activity activity, String marker_id)
    {
        // Only the marker id is passed; no result is requested.
        Intent intent = new Intent(activity, AfterInspectionMarkerDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("marker_id", marker_id);
        activity.startActivity(intent);
    }

    public static void goToShowMarkerOnBuildingMapActivity(Activity activity, String marker_id)
    {
        // Same extras as the marker detail launcher, with the map screen as the target.
        Intent intent = new Intent(activity, ShowMarkerOnBuildingMapActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("marker_id", marker_id);
        activity.startActivity(intent);
    }
}
