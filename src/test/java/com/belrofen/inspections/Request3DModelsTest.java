/*
 * Tests the 3D model request screens in Robolectric against the stub host. addRequest seeds the
 * host by writing files into its web-root request folders and recording a request for them through
 * TestHost.call. openList goes through MainActivity's drawer into Request3DModelActivity, and
 * openDetail builds the detail screen and waits until it has loaded or closed. Robolectric records
 * activity starts instead of performing them, so each test takes the recorded intent from shadowOf
 * and builds the next screen, or feeds back a result, by hand. The tests cover paging and refresh,
 * a new request with picked files, form validation, viewing a request's files, and downloads.
 */
package com.belrofen.inspections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.activitiesPackage.Request3DModelActivity;
import com.belrofen.inspections.activitiesPackage.Request3DModelDetailActivity;
import com.belrofen.inspections.activitiesPackage.RequestNew3DModelActivity;
import com.belrofen.inspections.activitiesPackage.WebViewDetailActivity;
import com.belrofen.inspections.activitiesPackage.ZoomFullScreenImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** 3D model requests: the list from the drawer, a new request with files, a request's detail and its download. */
@RunWith(RobolectricTestRunner.class)
public class Request3DModelsTest {

    /** The app's folder in the stub host's web root (TestHost runs the host on target/stubhost-test). */
    private static final File APP_FOLDER = new File("target/stubhost-test/var/www/html/virtualInspectionsApp");

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Every test starts signed in; the host calls made in addRequest and in the screens rely
        // on that session.
        TestHost.signIn(context);
    }

    /** Puts the files in the host's request folders, as the app's upload does, and records a request for them. */
    private String addRequest(String buildingName, String... files) throws Exception {
        // The suffix decides folder and type: "viewed.pdf" goes to requestModels/pdf with type
        // pdf, while "viewed.jpg" and any other name go to requestModels/images with type image.
        // Each file holds "content of <name>", which superAccountDownloadsFiles compares byte for
        // byte. The method returns the id in the host's reply.
        JSONArray filesData = new JSONArray();
        for (String file : files) {
            boolean pdf = file.endsWith(".pdf");
            Files.write(new File(APP_FOLDER, (pdf ? "requestModels/pdf/" : "requestModels/images/") + file).toPath(),
                    ("content of " + file).getBytes(StandardCharsets.UTF_8));
            filesData.put(new JSONObject().put("type", pdf ? "pdf" : "image").put("file_name", file));
        }
        return TestHost.call(context, "addNew3DModelRequest", "buildingName", buildingName,
                "buildingAddress", "Main Street 1", "message", "Three floors", "filesData", filesData.toString()).getString("id");
    }

    /** Opens the drawer's "3D model" row of the building list and waits for the first page. */
    private Request3DModelActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View drawer = main.getSupportFragmentManager().findFragmentById(R.id.navigationFragment).getView();
        // An always-true condition, so the call only does whatever waitFor does before it checks,
        // letting queued work settle before the drawer is clicked.
        TestHost.waitFor(() -> true);
        // Clicking building_inspection reveals the three_d_model row; the test waits for that row
        // before clicking it.
        TestHost.clickText(drawer, context.getString(R.string.building_inspection));
        TestHost.waitFor(() -> TestHost.findText(drawer, context.getString(R.string.three_d_model)) != null);
        TestHost.clickText(drawer, context.getString(R.string.three_d_model));
        // The drawer click only records a start on MainActivity, so the list is built from that
        // recorded intent.
        Request3DModelActivity list = Robolectric.buildActivity(Request3DModelActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The first page counts as loaded once the pull-down spinner has stopped.
        TestHost.waitFor(() -> !((SwipeRefreshLayout) list.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return list;
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private Request3DModelDetailActivity openDetail(Intent intent) {
        Request3DModelDetailActivity detail = Robolectric.buildActivity(Request3DModelDetailActivity.class, intent).setup().get();
        // Returns on either outcome: mainLayout shown once data arrives, or the activity
        // finishing, as it does for an unknown request id.
        TestHost.waitFor(() -> detail.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE || detail.isFinishing());
        return detail;
    }

    @Test
    public void listPagesOnScrollAfterAFailedPageAndRefreshesOnPullDown() throws Exception {
        // Inclusive bound, so 11 requests; the first page holds 10, leaving one, "Paged 0", for
        // the second page.
        for (int i = 0; i <= 10; i++) {
            addRequest("Paged " + i);
        }
        Request3DModelActivity list = openList();
        assertEquals(10, rows(list).getAdapter().getItemCount());

        // The next page fails (nothing answers there); the user scrolls to the end again rather than tapping retry.
        System.setProperty("inspections.api.baseUrl", "http://127.0.0.1:1/");
        // Scrolling far past the end asks for the next page, which fails because nothing listens
        // on port 1, so the retry text appears.
        rows(list).scrollBy(0, 100000);
        TestHost.waitFor(() -> TestHost.findText(list.findViewById(android.R.id.content), context.getString(R.string.retry)) != null);
        TestHost.host();
        // Scrolling up and back down again, with no tap on retry, must fetch the page anew; this
        // time it succeeds, taking the count to 11.
        rows(list).scrollBy(0, -300);
        rows(list).scrollBy(0, 100000);
        // Brings the eleventh row into view, since findText only sees rows that are laid out.
        rows(list).scrollToPosition(10);
        TestHost.waitFor(() -> TestHost.findText(rows(list), "Paged 0") != null);
        assertEquals(11, rows(list).getAdapter().getItemCount());

        addRequest("Added later");
        // What a pull-down calls once its spinner has settled (view animations don't run here).
        list.onRefresh();
        // The newest request goes to the top, so the test scrolls there before looking for it.
        rows(list).scrollToPosition(0);
        TestHost.waitFor(() -> TestHost.findText(rows(list), "Added later") != null);
    }

    @Test
    public void newRequestUploadsChosenFilesAndShowsInList() throws Exception {
        TestHost.storeCredentials(context);
        // Grants storage reading up front, so a permission request doesn't hold up the file
        // picking and upload below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Request3DModelActivity list = openList();
        list.findViewById(R.id.request3DModel).performClick();
        ShadowActivity.IntentForResult formIntent = shadowOf(list).getNextStartedActivityForResult();
        // The list starts the form with request code 20; the same intent is answered at the end to
        // make the list reload.
        assertEquals(20, formIntent.requestCode);
        RequestNew3DModelActivity form = Robolectric.buildActivity(RequestNew3DModelActivity.class, formIntent.intent).setup().get();

        ((EditText) form.findViewById(R.id.buildingName)).setText("Tower with files");
        ((EditText) form.findViewById(R.id.buildingAddress)).setText("Harbour Road 2");
        ((EditText) form.findViewById(R.id.message)).setText("Facade and roof");
        form.findViewById(R.id.chooseFiles).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        File picked = new File(context.getCacheDir(), "picked");
        picked.mkdirs();
        File photo = new File(picked, "front.jpg"), plan = new File(picked, "plan.pdf");
        Files.write(photo.toPath(), "photo bytes".getBytes(StandardCharsets.UTF_8));
        Files.write(plan.toPath(), "%PDF-1.4 plan".getBytes(StandardCharsets.UTF_8));
        // One photo and one PDF come back as a multi-select ClipData result, so the images and
        // PDFs sections must both appear.
        ClipData clipData = ClipData.newRawUri("files", Uri.fromFile(photo));
        clipData.addItem(new ClipData.Item(Uri.fromFile(plan)));
        Intent answer = new Intent();
        answer.setClipData(clipData);
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, answer);
        TestHost.waitFor(() -> form.findViewById(R.id.imagesLayout).getVisibility() == View.VISIBLE
                && form.findViewById(R.id.pdfsLayout).getVisibility() == View.VISIBLE);

        ((RecyclerView) form.findViewById(R.id.imagesRecyclerView)).getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent zoom = shadowOf(form).getNextStartedActivity();
        assertEquals(ZoomFullScreenImageActivity.class.getName(), zoom.getComponent().getClassName());
        // The form keeps a copy of the picked photo under its own name in the external files dir,
        // and zoom gets that copy's path.
        assertEquals(new File(context.getExternalFilesDir(null), "front.jpg").getPath(), zoom.getStringExtra("path"));

        ((RecyclerView) form.findViewById(R.id.pdfsRecyclerView)).getChildAt(0).findViewById(R.id.openPDF).performClick();
        // Opening the PDF starts a chooser; its EXTRA_INTENT holds the view intent, whose data is
        // a FileProvider content URI for the copy.
        Intent viewPdf = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.belrofen.inspections.fileprovider/external_files/plan.pdf", viewPdf.getDataString());

        form.findViewById(R.id.submit).performClick();
        TestHost.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // count 0 asks for the first page, where the new request is at index 0. The host's stored
        // file names are read from imageFiles and pdfFiles, and the uploaded bytes must match the
        // picked files.
        JSONObject newest = TestHost.call(context, "all3DModelRequests", "count", "0").getJSONArray("data").getJSONObject(0);
        assertEquals("Tower with files", newest.getString("buildingName"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(APP_FOLDER,
                "requestModels/images/" + newest.getJSONArray("imageFiles").getString(0)).toPath()));
        assertArrayEquals(Files.readAllBytes(plan.toPath()), Files.readAllBytes(new File(APP_FOLDER,
                "requestModels/pdf/" + newest.getJSONArray("pdfFiles").getString(0)).toPath()));

        // Answering the form's result with RESULT_OK must make the list reload and show the new
        // request.
        shadowOf(list).receiveResult(formIntent.intent, Activity.RESULT_OK, null);
        TestHost.waitFor(() -> TestHost.findText(rows(list), "Tower with files") != null);
    }

    @Test
    public void emptyRequestIsRefused() {
        RequestNew3DModelActivity form = Robolectric.buildActivity(RequestNew3DModelActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.buildingName)).setText("Only a name");
        // Only the name is filled, so submitting must set an error on the address field and leave
        // the form open.
        form.findViewById(R.id.submit).performClick();
        TestHost.waitFor(() -> true);
        assertNotNull(((EditText) form.findViewById(R.id.buildingAddress)).getError());
        assertFalse(form.isFinishing());
    }

    @Test
    public void detailShowsFilesAndOpensThem() throws Exception {
        addRequest("Viewed tower", "viewed.jpg", "viewed.pdf");
        Request3DModelActivity list = openList();
        View row = TestHost.findText(rows(list), "Viewed tower");
        // findText returns the text view itself, so the loop climbs parents until it reaches the
        // row that holds the viewDetail button.
        while (row.findViewById(R.id.viewDetail) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.viewDetail).performClick();
        Request3DModelDetailActivity detail = openDetail(shadowOf(list).getNextStartedActivity());

        assertNotNull(TestHost.findText(detail.findViewById(R.id.mainLayout), "Three floors"));
        // The seeded admin is a super account, so it sees the requester's contact details.
        assertNotNull(TestHost.findText(detail.findViewById(R.id.optionalLayout), "admin@demo.example"));

        // Files shown in the detail are served over HTTP from the stub host's web root, on
        // whatever port it runs.
        String webRoot = "http://127.0.0.1:" + TestHost.host().httpPort() + "/virtualInspectionsApp/requestModels/";
        ((RecyclerView) detail.findViewById(R.id.imagesRecyclerView)).getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent zoom = shadowOf(detail).getNextStartedActivity();
        assertEquals(webRoot + "images/viewed.jpg", zoom.getStringExtra("path"));
        // Builds the zoom screen with the remote path only to check that it starts from it.
        Robolectric.buildActivity(ZoomFullScreenImageActivity.class, zoom).setup();

        ((RecyclerView) detail.findViewById(R.id.pdfsRecyclerView)).getChildAt(0).findViewById(R.id.openPDF).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewDetailActivity.class.getName(), web.getComponent().getClassName());
        WebViewDetailActivity viewer = Robolectric.buildActivity(WebViewDetailActivity.class, web).setup().get();
        // The PDF is not opened locally; the WebView loads an embedded document-viewer URL with
        // the file's web-root URL appended.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + webRoot + "pdf/viewed.pdf",
                shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void unknownRequestClosesDetail() {
        // An id the host doesn't know must close the screen and toast no_data_available.
        Request3DModelDetailActivity detail = openDetail(new Intent().putExtra("request_id", "no-such-request"));
        assertTrue(detail.isFinishing());
        assertEquals(context.getString(R.string.no_data_available), TestHost.lastToast());
    }

    @Test
    public void contactDetailsAndDownloadOnlyForSuperAccount() throws Exception {
        // Signed in by setUp with no is_super_account set here, so both the contact details and
        // the download button must stay hidden.
        Request3DModelDetailActivity detail = openDetail(new Intent().putExtra("request_id", addRequest("Plain tower", "plain.jpg")));
        assertEquals(View.GONE, detail.findViewById(R.id.optionalLayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.downloadData).getVisibility());
    }

    @Test
    public void superAccountDownloadsFiles() throws Exception {
        String id = addRequest("Downloaded tower", "down.jpg", "down.pdf");
        // Set before the detail opens, so the screen sees a super account when it loads.
        TestHost.prefs(context).edit().putBoolean("is_super_account", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Request3DModelDetailActivity detail = openDetail(new Intent().putExtra("request_id", id));

        detail.findViewById(R.id.downloadData).performClick();
        String done = context.getString(R.string.records_downloaded_successfully);
        TestHost.waitFor(() -> done.equals(TestHost.lastToast()));
        // Downloads land under external storage in app_name/3D Models/<building name>, with images
        // in Images and PDFs in PDFs.
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + "/3D Models/Downloaded tower");
        assertArrayEquals("content of down.jpg".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(folder, "Images/down.jpg").toPath()));
        assertArrayEquals("content of down.pdf".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(folder, "PDFs/down.pdf").toPath()));

        // A file the host no longer has fails the download, which leaves no empty file behind.
        Files.delete(new File(APP_FOLDER, "requestModels/pdf/down.pdf").toPath());
        // With the PDF deleted from the host, a second download must toast the error and leave no
        // file in PDFs.
        detail.findViewById(R.id.downloadData).performClick();
        TestHost.waitFor(() -> context.getString(R.string.error).equals(TestHost.lastToast()));
        assertFalse(new File(folder, "PDFs/down.pdf").exists());
    }
}
