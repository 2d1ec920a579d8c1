/*
 * Sets up a two-column marker grid over an empty list that this screen owns and passes to the
 * adapter. checkAndShow picks between the grid and the message from the list's size.
 */
package com.belrofen.inspections.activitiesPackage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.MarkersRecyclerViewAdapter;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the markers that match a filter as a grid. Nothing fills the list yet, so the no-data
 * message is shown.
 */
public class FilteredResultsActivity extends ParentActivity {

    private TextView message;
    private RecyclerView recyclerView;
    private List<MarkerDetail> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtered_results);
        CommonMethods.setupToolbar(this, getString(R.string.filtered_results));
        message = findViewById(R.id.message);
        recyclerView = findViewById(R.id.recyclerView);

        data = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        // The adapter gets a new database helper and the grid's span count, so the column count is
        // set in one place.
        recyclerView.setAdapter(new MarkersRecyclerViewAdapter(this, data, new DatabaseMethods(this), manager.getSpanCount()));
        checkAndShow();
    }

    /**
     * Shows the message and hides the grid when the list is empty, otherwise the reverse; it needs
     * to run again after the list changes.
     */
    public void checkAndShow() {
        if (data.size() == 0) {
            message.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            message.setVisibility(View.GONE);
        }
    }
}
