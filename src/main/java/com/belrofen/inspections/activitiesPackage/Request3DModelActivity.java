package com.belrofen.inspections.activitiesPackage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.Request3DModelsRecyclerAdapter;
import com.belrofen.inspections.interfacePackage.All3DModelRequestResponseInterface;
import com.belrofen.inspections.interfacePackage.RetryInterface;
import com.belrofen.inspections.modelsPackage.Request3DModelDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesSecond;
import com.belrofen.inspections.utilsPackage.MyConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's 3D model requests and pages through them; a null entry at the end of the list
 * marks a page that is still loading.
 */
public class Request3DModelActivity extends ParentActivity implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        All3DModelRequestResponseInterface, RetryInterface {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.request3DModel)
    LinearLayout request3DModel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;
    private Request3DModelsRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private List<Request3DModelDetail> data;
    /**
     * retrofitLoading blocks a second page request while one is in flight, hasMorePages stays
     * true while more pages may exist, and refresh makes the next response replace the list
     * instead of appending to it.
     */
    private boolean retrofitLoading = false, hasMorePages = true, refresh = false;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_3d_model);
        ButterKnife.bind(this);
        // A global flag that is set to 1 while this screen has been created; it is never cleared
        // here.
        MyConstants.REQUEST_3D_MODEL_ACTIVITY_RUNNING = 1;
        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        title.setText(getString(R.string.three_d_model));
        request3DModel.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        CommonMethods.refreshColors(swipeRefreshLayout);
        // The spinner shows before the first request goes out and is cleared when the response
        // arrives, whatever its outcome.
        swipeRefreshLayout.setRefreshing(true);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        data = new ArrayList<>();
        message.setText(getString(R.string.no_data_available));
        adapter = new Request3DModelsRecyclerAdapter(this, data);
        noDataLayout.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
        initScroll();
        getAllRequests();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.request3DModel:
                Intent request3DIntent = new Intent(this, RequestNew3DModelActivity.class);
                request3DIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Request code 20 must match the check in onActivityResult, or a new request will
                // not reload the list.
                startActivityForResult(request3DIntent, 20);
                break;
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        refresh = true;
        // hasMorePages is reset so that paging works again after a refresh, even if the old list
        // had reached its final page.
        hasMorePages = true;
        getAllRequests();
    }

    private void getAllRequests() {
        retrofitLoading = true;
        // The number of request rows, without the loading placeholder, serves as the offset.
        CommonWebServicesSecond.all3DModelRequests(this, sharedPreferences, data.size() - (data.contains(null) ? 1 : 0), refresh, this);
    }

    public void checkAndShow() {
        if (data.size() == 0) noDataLayout.setVisibility(View.VISIBLE);
        else noDataLayout.setVisibility(View.GONE);
    }

    private void initScroll() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                // This fires once the last item is on screen; for example 5 visible children from
                // position 15 against 20 items gives 20 >= 20.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // Only one page loads at a time, and none loads once a short page has shown
                    // that the list is complete. A placeholder left by a failed page is reused.
                    if (!retrofitLoading && hasMorePages) {
                        if (data.isEmpty() || data.get(data.size() - 1) != null) insertFakeEntry();
                        getAllRequests();
                    }
                }
            }
        });
    }

    private void insertFakeEntry() {
        // The placeholder is a null entry, so the adapter must handle null items.
        data.add(null);
        adapter.notifyItemInserted(data.size() - 1);
    }

    @Override
    public void onAll3DRequestResponseReceived(String code, int noItems, List<Request3DModelDetail> list) {
        swipeRefreshLayout.setRefreshing(false);
        if (code.equals("1")) {
            if (refresh) {
                // The removal is reported before the clear because notifyItemRangeRemoved needs
                // the old size.
                adapter.notifyItemRangeRemoved(0, data.size());
                data.clear();
                refresh = false;
            }

            // This drops the placeholder that insertFakeEntry added. It assumes the last entry is
            // that null. A first load or refresh reaches here with an empty list, but a retry
            // leaves no placeholder, so the last real item is removed.
            if (data.size() > 0) {
                data.remove(data.size() - 1);
                adapter.notifyItemRemoved(data.size());
            }

            data.addAll(list);
            adapter.notifyItemRangeInserted(data.size() - list.size(), list.size());
            // A page shorter than noItems is taken to be the last page, so scrolling stops asking
            // for more. For example, 7 rows against a page size of 10 sets hasMorePages to false.
            if (list.size() < noItems) {
                CommonMethods.showLog(TAG, "last chal gya");
                hasMorePages = false;
            } else hasMorePages = true;
            checkAndShow();
        } else {
            // On failure the list and hasMorePages stay unchanged, and the snackbar retry calls back
            // into retryData.
            CommonMethods.showSnackMessage(this, getString(R.string.error), this);
        }

        // The flag is cleared on both outcomes, so a failed page does not stop later scroll loads.
        retrofitLoading = false;
    }

    @Override
    public void retryData() {
        getAllRequests();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
