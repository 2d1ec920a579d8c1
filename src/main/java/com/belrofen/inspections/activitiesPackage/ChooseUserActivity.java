/*
 * Builds the chooser list page by page from the user web service. getUsers sends the count of
 * loaded users as the offset, and the reply comes back through onAllUserResponseReceived, which
 * appends the page and decides whether more pages exist. Three flags coordinate this:
 * retrofitLoading blocks a second request while one is out, hasMorePages stops scroll loading
 * after a short page, and refresh makes the next reply replace the list instead of extending it. A
 * static counter marks a chooser as open from onCreate until onDestroy.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.ChooseUserRecyclerAdapter;
import com.belrofen.inspections.interfacePackage.AllUserResponseInterface;
import com.belrofen.inspections.modelsPackage.SelectedUserModel;
import com.belrofen.inspections.modelsPackage.UserData;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesUser;
import com.belrofen.inspections.utilsPackage.MyConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one user for a building team. The already selected users come in the "data" extra; the
 * adapter returns the chosen UserData as RESULT_OK with extra "data". Pages load on scroll, a
 * null entry being the loading row.
 */
public class ChooseUserActivity extends ParentActivity implements
        SwipeRefreshLayout.OnRefreshListener, AllUserResponseInterface {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout noDataLayout;
    private ChooseUserRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private List<UserData> data;
    private SharedPreferences sharedPreferences;
    /**
     * Ids of users already in the team, joined by commas, e.g. "4,7,9", and sent with every
     * request; empty when none were passed.
     */
    private String selectedUsersId = "";
    private boolean retrofitLoading = false, hasMorePages = true, refresh = false;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_user);
        // User replies are dropped while no chooser is alive.
        MyConstants.CHOOSE_USER_ACTIVITY_RUNNING++;
        CommonMethods.setupToolbar(this, getString(R.string.choose_user));
        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        List<SelectedUserModel> selectedUsers = (List<SelectedUserModel>) getIntent().getSerializableExtra("data");
        if (selectedUsers != null) {
            for (SelectedUserModel user : selectedUsers) {
                // The first id starts the string and each later one is added after a comma, so ids
                // 4 and 7 give "4,7".
                selectedUsersId = selectedUsersId.equals("") ? user.getUserId() : selectedUsersId.concat(",").concat(user.getUserId());
            }
        }
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        noDataLayout = findViewById(R.id.noDataLayout);
        ((TextView) findViewById(R.id.message)).setText(getString(R.string.no_data_available));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this);
        CommonMethods.refreshColors(swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(true);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        data = new ArrayList<>();
        adapter = new ChooseUserRecyclerAdapter(this, data);
        noDataLayout.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page once the last row is on screen: e.g. 6 visible rows starting
                // at position 14 reach 20 of 20 items.
                if (linearLayoutManager.getChildCount() + linearLayoutManager.findFirstVisibleItemPosition()
                        >= linearLayoutManager.getItemCount() && !retrofitLoading && hasMorePages) {
                    // The null placeholder shows the loading row and is left out of the offset in
                    // getUsers.
                    data.add(null);
                    adapter.notifyItemInserted(data.size() - 1);
                    getUsers();
                }
            }
        });
        getUsers();
    }

    @Override
    public void onRefresh() {
        refresh = true;
        // A refresh re-enables paging and flags that the reply should replace the list.
        hasMorePages = true;
        getUsers();
    }

    private void getUsers() {
        // retrofitLoading stays true until a reply arrives, so scrolling cannot start a second
        // request; e.g. 20 users plus the loading row give an offset of 20.
        retrofitLoading = true;
        // The number of user rows, without the loading row, is where the next page starts.
        CommonWebServicesUser.chooseUsers(this, sharedPreferences, data.size() - (data.contains(null) ? 1 : 0), selectedUsersId, this, refresh);
    }

    @Override
    public void onAllUserResponseReceived(String status, int limit, List<UserData> users) {
        swipeRefreshLayout.setRefreshing(false);
        if (status.equals("1")) {
            if (refresh) {
                // Removal is announced before clearing, while data.size() still gives the number
                // of rows to remove.
                adapter.notifyItemRangeRemoved(0, data.size());
                data.clear();
                refresh = false;
            }
            // Drops the loading row added by scrolling.
            if (data.size() > 0) {
                data.remove(data.size() - 1);
                adapter.notifyItemRemoved(data.size());
            }
            data.addAll(users);
            // The inserted range starts at the new size minus the page length, so 5 rows plus 3
            // new users notify positions 5 to 7.
            adapter.notifyItemRangeInserted(data.size() - users.size(), users.size());
            // A page shorter than the limit is the last one.
            hasMorePages = users.size() >= limit;
        }
        // Runs for every status, so a failed reply still clears the loading flag and lets another
        // request start; the no-data view shows whenever the list is empty.
        noDataLayout.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        retrofitLoading = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        MyConstants.CHOOSE_USER_ACTIVITY_RUNNING--;
        super.onDestroy();
    }
}
