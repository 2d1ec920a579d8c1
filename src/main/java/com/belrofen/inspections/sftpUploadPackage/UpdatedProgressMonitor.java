/*
 * Receives JSch SFTP transfer callbacks and turns finished transfers into a running item count on
 * a downloading dialog. init records the expected byte total, count adds transferred bytes and
 * tracks a whole percentage, and end advances currentItem and shows currentItem of totalItems.
 */
package com.belrofen.inspections.sftpUploadPackage;

import android.app.Activity;

import com.jcraft.jsch.SftpProgressMonitor;
import com.belrofen.inspections.dialogsPackage.DownloadingLoadingDialog;
import com.belrofen.inspections.utilsPackage.CommonMethods;

public class UpdatedProgressMonitor implements SftpProgressMonitor {

    private long max = 0;
    private long count = 0;
    private long percent = 0;
    private String TAG = getClass().getSimpleName();
    private final DownloadingLoadingDialog downloadingLoadingDialog;
    private int currentItem, totalItems;
    private final Activity activity;

    UpdatedProgressMonitor(Activity activity, DownloadingLoadingDialog downloadingLoadingDialog, final int totalItems) {
        this.downloadingLoadingDialog = downloadingLoadingDialog;
        this.currentItem = 0;
        this.activity = activity;
        this.totalItems = totalItems;
    }

    @Override
    public void init(int op, String src, String dest, long max) {
        this.max = max;
        CommonMethods.showLog(TAG, "src " + src);
        CommonMethods.showLog(TAG, "dest " + dest);
        CommonMethods.showLog(TAG, "op " + op);
        CommonMethods.showLog(TAG, "max " + max);
    }

    @Override
    public boolean count(long count) {
        this.count += count;

        // Whole-number percent of bytes so far: with max 2000 and 500 bytes counted it is 25. It
        // is only raised, never lowered, and true is always returned so the transfer continues.
        if (percent >= this.count * 100 / max) {
            return true;
        }
        this.percent = this.count * 100 / max;
        return true;
    }

    @Override
    public void end() {
        CommonMethods.showLog(TAG, "finished ");
        CommonMethods.showLog(TAG, "percent " + percent);
        CommonMethods.showLog(TAG, "max " + max);
        CommonMethods.showLog(TAG, "count " + count);
        currentItem++;
        // The dialog is updated through runOnUiThread because end can be called off the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadingLoadingDialog.updateProgress(currentItem, totalItems);
            }
        });
    }


}
