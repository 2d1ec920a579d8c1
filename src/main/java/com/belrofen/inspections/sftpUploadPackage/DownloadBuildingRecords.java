/*
 * Downloads each URL in a list over HTTP GET to the local file path at the same index in a second
 * list, on an AsyncTask background thread. onPreExecute swaps the loading dialog for a downloading
 * dialog at 0 of N. Each finished file publishes its index so the dialog advances, and
 * onPostExecute hides the dialog and then either shows an error toast or calls the completion
 * callback. A failed file sets the failed flag but does not stop the other downloads.
 */
package com.belrofen.inspections.sftpUploadPackage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import com.belrofen.inspections.R;
import com.belrofen.inspections.dialogsPackage.DownloadingLoadingDialog;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.interfacePackage.DownloadCompleteInterface;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class DownloadBuildingRecords extends AsyncTask<String, String, String> {

    private String TAG = getClass().getSimpleName();
    @SuppressLint("StaticFieldLeak")
    private Activity activity;
    /**
     * Matched by index: filePathList must have an entry for every index of urlList.
     */
    private ArrayList<String> urlList, filePathList;
    private final LoadingDialog loadingDialog;
    private final DownloadingLoadingDialog downloadingLoadingDialog;
    private final DownloadCompleteInterface downloadCompleteInterface;
    /**
     * Set on the background thread by any failed download and read in onPostExecute. It is never
     * reset, so the task reports failure if any one file failed.
     */
    private boolean failed;

    public DownloadBuildingRecords(Activity activity, ArrayList<String> urlList, ArrayList<String> filePathList, LoadingDialog loadingDialog, DownloadingLoadingDialog downloadingLoadingDialog, DownloadCompleteInterface downloadCompleteInterface) {
        this.activity = activity;
        this.urlList = urlList;
        this.filePathList = filePathList;
        this.loadingDialog = loadingDialog;
        this.downloadingLoadingDialog = downloadingLoadingDialog;
        this.downloadCompleteInterface = downloadCompleteInterface;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        CommonMethods.showLog(TAG, "START Downloading");
        loadingDialog.hideDialog();
        downloadingLoadingDialog.showDialog(activity.getString(R.string.downloading));
        // The total is the URL count. An empty list shows 0 of 0, and onPostExecute then calls the
        // callback because nothing failed.
        downloadingLoadingDialog.updateProgress(0, urlList.size());
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        CommonMethods.showLog(TAG, "FINISH Downloading");
        downloadingLoadingDialog.hideDialog();
        // The callback runs only when every file arrived; otherwise only the toast appears.
        if (failed) CommonMethods.showSmallCustomToast(activity, activity.getString(R.string.error));
        else downloadCompleteInterface.onDownlaodComplete();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        CommonMethods.showLog(TAG, "onProgressUpdate values " + values.length);
        for (String value : values) {
            CommonMethods.showLog(TAG, "onProgressUpdate " + value);
            // Values are zero-based indices, so the dialog shows them plus one: after the file at
            // index 1 of 3 it reads 2 of 3. A failed file publishes nothing, so the count can stay
            // below the total.
            downloadingLoadingDialog.updateProgress(Integer.parseInt(value) + 1, urlList.size());
        }
    }

    /**
     * A cancelled task runs these instead of onPostExecute; they only call super, so on that path
     * the dialog is not hidden and the callback is not called.
     */
    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected String doInBackground(String... strings) {
        // download file
        downloadFIle();
        // onPostExecute does not use the returned value.
        return "";
    }

    private void downloadFIle() {
        for (int i = 0; i < urlList.size(); i++) {
            String url = urlList.get(i);
            CommonMethods.showLog(TAG, "URL " + url);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                // a GET with no request body: setDoOutput(true) would turn it into a POST
                connection.setDoOutput(false);
                connection.connect();

                // write to the matching local path
                FileOutputStream fileOutput = new FileOutputStream(filePathList.get(i));

                // try-with-resources closes both streams before the catch block runs, so the
                // partial file is already closed when it is deleted. The output file is created
                // before getInputStream, so an HTTP error response that makes getInputStream throw
                // also removes the empty file.
                try (fileOutput; InputStream inputStream = connection.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    int bufferLength;
                    // read returns -1 at end of stream, ending the loop; each pass copies up to
                    // 1024 bytes.
                    while ((bufferLength = inputStream.read(buffer)) > 0) {
                        fileOutput.write(buffer, 0, bufferLength);
                    }
                    fileOutput.flush();
                } catch (IOException e) {
                    // the file is opened, so a download that breaks off leaves no partial file behind
                    new File(filePathList.get(i)).delete();
                    // Rethrown so the outer catch marks the task failed and this index publishes
                    // no progress.
                    throw e;
                } finally {
                    // Runs on success and on failure, after the streams are closed.
                    connection.disconnect();
                }

                // Reached only when the file was written completely.
                publishProgress(String.valueOf(i));

            } catch (MalformedURLException e) {
                CommonMethods.showLog(TAG, "MalformedURLException " + e.getMessage());
                // A malformed URL fails only this index; the loop moves on to the next one.
                failed = true;
            } catch (IOException e) {
                CommonMethods.showLog(TAG, "IOException " + e.getMessage());
                // the caller is not told of a complete download
                failed = true;
            }
        }
    }
}
