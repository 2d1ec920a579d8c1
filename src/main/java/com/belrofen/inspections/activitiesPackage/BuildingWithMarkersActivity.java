/*
 * Lists the markers of one building in a two-column grid, read from the local database by the
 * building id in the intent. Views are bound with ButterKnife, so the bind call must come after
 * setContentView and before any bound field is used. checkAndShow swaps between the grid and the
 * empty message and runs once at start.
 */
package com.belrofen.inspections.activitiesPackage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.MarkersRecyclerViewAdapter;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.util.List;

/**
 * Shows every local marker of the building passed in the "building_id" extra as a grid.
 */
public class BuildingWithMarkersActivity extends ParentActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String TAG = getClass().getSimpleName();
    private List<MarkerDetail> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_with_markers);
        // Fills the @BindView fields above; they are null until this runs.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar title is cleared so that only the custom title view shows text.
            getSupportActionBar().setTitle("");
        }
        title.setText(getString(R.string.all_markers));
        title.setSelected(true);

        String buildingId = getIntent().getStringExtra("building_id");
        DatabaseMethods databaseMethods = new DatabaseMethods(this);
        data = databaseMethods.getListOfAllMarkers(buildingId);
        CommonMethods.showLog(TAG, "SIZE : " + data.size());

        // The adapter keeps this list and removes deleted markers from it, then calls checkAndShow.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        // The adapter receives the same list object held in data, so its removals change what
        // checkAndShow sees.
        recyclerView.setAdapter(new MarkersRecyclerViewAdapter(this, data, databaseMethods, manager.getSpanCount()));
        checkAndShow();
    }

    /**
     * Shows the message instead of the grid when the list has no markers left, and the grid
     * otherwise.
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
