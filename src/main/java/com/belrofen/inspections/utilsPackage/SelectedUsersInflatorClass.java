/*
 * Shows a list of SelectedUserModel entries as numbered rows in a LinearLayout, each with a cross
 * that removes that user. showData clears the container and inflates one row per entry. A cross
 * click removes the entry from the same list and calls showData again, so numbering and positions
 * are rebuilt.
 */
package com.belrofen.inspections.utilsPackage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrofen.inspections.R;
import com.belrofen.inspections.modelsPackage.SelectedUserModel;

import java.util.List;

public class SelectedUsersInflatorClass {
    private String TAG = this.getClass().getSimpleName();
    private final Activity activity;
    private final LinearLayout mainContainer;
    /**
     * This is the caller's own list, so removals made through the cross also change the caller's
     * list.
     */
    private List<SelectedUserModel> data;

    public SelectedUsersInflatorClass(Activity activity, LinearLayout view) {
        this.activity = activity;
        this.mainContainer = view;
    }

    public void showData(List<SelectedUserModel> data) {
        this.data = data;
        mainContainer.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            addInContainer(data.get(i), i);
        }
    }

    private void addInContainer(SelectedUserModel userModel, final int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // attachToRoot is false, so the row takes the container's layout params and is added
            // explicitly below.
            final View theView = inflater.inflate(R.layout.layout_selected_users, mainContainer, false);
            final TextView srno = theView.findViewById(R.id.srno);
            final TextView name = theView.findViewById(R.id.name);
            final LinearLayout crossIconLayout = theView.findViewById(R.id.crossIconLayout);
            // Position 0 shows "1.".
            srno.setText(String.valueOf(position + 1).concat("."));
            name.setText(userModel.getName());
            crossIconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured position stays valid because every removal rebuilds all rows
                    // with fresh indices.
                    data.remove(position);
                    showData(data);
                }
            });
            mainContainer.addView(theView);
        }
    }
}
