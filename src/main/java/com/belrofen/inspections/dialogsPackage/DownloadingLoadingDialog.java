/*
 * Shows a modal progress dialog: showDialog sets the title and resets the bar to 0 of 100, and
 * updateProgress then sets the percentage and item count. The user cannot cancel it or drag the
 * bar, so only hideDialog closes it.
 */
package com.belrofen.inspections.dialogsPackage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;

public class DownloadingLoadingDialog implements View.OnTouchListener {

    private final Dialog dialog;

    @BindView(R.id.itemsText)
    TextView itemsText;

    @BindView(R.id.progressText)
    TextView progressText;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.seekBar)
    AppCompatSeekBar seekBar;

    @SuppressLint("ClickableViewAccessibility")
    public DownloadingLoadingDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_loading_dialog);
        ButterKnife.bind(this, dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Neither a tap outside nor the back key closes the dialog, so the caller must call
        // hideDialog when the work ends.
        dialog.setCanceledOnTouchOutside(false);
        // The touch listener swallows touches so the bar shows progress only and cannot be
        // dragged.
        seekBar.setOnTouchListener(this);
        dialog.setCancelable(false);
    }

    public void showDialog(String titleText) {
        if (!dialog.isShowing()) {
            title.setText(titleText);
            seekBar.setMax(100);
            seekBar.setProgress(0);
            dialog.show();
        }
    }

    /**
     * Integer division truncates. For example, progress 7 of total 20 gives 700 / 20 = 35, shown
     * as "35%" and "7/20". A total of 0 shows 0% with "7/0". progress * 100 is computed as an int,
     * so the percentage holds only while progress stays below about 21 million.
     */
    public void updateProgress(int progress, int total) {
        int percentage = 0;

        if (total != 0) {
            percentage = (progress * 100) / total;
        }

        seekBar.setProgress(percentage);
        progressText.setText(String.valueOf(percentage).concat("%"));
        itemsText.setText(String.valueOf(progress).concat("/").concat(String.valueOf(total)));
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every touch on the seek bar, so its thumb never moves by hand.
        return view.getId() == R.id.seekBar;
    }
}
