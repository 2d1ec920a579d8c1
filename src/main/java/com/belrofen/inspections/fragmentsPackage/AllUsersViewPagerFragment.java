/*
 * Lists users of one status and one user type, fetched page by page through
 * CommonWebServicesUser.allUsers with this fragment as the callback. onCreateView builds the
 * adapter over the data list, attaches the scroll listener and requests the first page, which
 * starts at offset 0 because data is still empty. Swipe-to-refresh and refreshData request again
 * with the refresh flag set, while reaching the bottom of the list appends a null footer row and
 * requests the next page. onAllUserResponseReceived merges each page into data, drops the footer,
 * sets hasMorePages from the page size and toggles the empty-state layout.
 */
package com.belrofen.inspections.fragmentsPackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.AllUsersRecyclerAdapter;
import com.belrofen.inspections.interfacePackage.AllUserResponseInterface;
import com.belrofen.inspections.modelsPackage.UserData;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.CommonWebServicesUser;

import java.util.ArrayList;
import java.util.List;

public class AllUsersViewPagerFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AllUserResponseInterface {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.message)
    TextView message;
    private String TAG = this.getClass().getSimpleName();
    private SharedPreferences sharedPreferences;
    /**
     * retrofitLoading stops scrolling from starting a second request; hasMorePages stays true
     * while more pages may exist; refresh makes the next response replace the list instead of
     * appending to it.
     */
    private boolean retrofitLoading = false;
    private boolean hasMorePages = true;
    private boolean refresh = false;
    /**
     * "Pending" and "Active" select those status words, and any other value selects the
     * deactivated wording; the value is also passed to the adapter and sent with every request.
     */
    private String action = "";
    private AllUsersRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private List<UserData> data;
    private String userType = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_users_viewpager_fragment, container, false);

        ButterKnife.bind(this, view);

        if (getArguments() != null) {

            action = getArguments().getString("action");
            userType = getArguments().getString("user_type");

            if (getContext() != null) {
                sharedPreferences = getContext().getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

                swipeRefreshLayout.setOnRefreshListener(this);
                CommonMethods.refreshColors(swipeRefreshLayout);
                swipeRefreshLayout.setRefreshing(true);

                linearLayoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(linearLayoutManager);
                data = new ArrayList<>();

                String status;
                // A switch on a String throws NullPointerException for null, so the arguments must
                // contain "action".
                switch (action) {
                    case "Pending":
                        status = getString(R.string.pending);
                        break;
                    case "Active":
                        status = getString(R.string.active);
                        break;
                    default:
                        status = getString(R.string.deactivated);
                        break;
                }

                // String.concat throws on null, so "user_type" must also be present; the message
                // joins the no-word, the status, the user type and the available-word with single
                // spaces.
                message.setText(getString(R.string.no).concat(" ").concat(status).concat(" ").concat(userType).concat(" ").concat(getString(R.string.available)));

                adapter = new AllUsersRecyclerAdapter(getActivity(), data, action);
                // The empty-state layout stays hidden during the first load; checkAndShow decides
                // its visibility once a response arrives.
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setAdapter(adapter);

                initScroll();

                getAllUsers();
            }
        }

        return view;
    }

    @Override
    public void onRefresh() {
        // hasMorePages is reset so that scrolling can page again after a refresh that follows the
        // last page.
        refresh = true;
        hasMorePages = true;
        getAllUsers();
    }

    private void getAllUsers() {
        retrofitLoading = true;
        // The number of user rows, without the loading footer, is sent as the start offset, so it
        // must be read before a response adds rows.
        CommonWebServicesUser.allUsers(getActivity(), sharedPreferences, action, data.size() - (data.contains(null) ? 1 : 0), userType, this, refresh);
    }

    /**
     * A list holding only the null footer counts as non-empty here.
     */
    public void checkAndShow() {
        if (data.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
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
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // This fires when the last visible row reaches the end of the list; for example, 6
                // visible rows starting at position 4 of 10 gives 10 >= 10. retrofitLoading stops
                // repeated scroll events from adding a second footer and request before the
                // response clears the flag.
                if (visibleItemCount + firstVisibleItem >= totalItemCount && !retrofitLoading) {
                    if (hasMorePages) {
                        insertFakeEntry();
                        getAllUsers();
                    }
                }
            }
        });
    }

    private void insertFakeEntry() {
        data.add(null);
        adapter.notifyItemInserted(data.size() - 1);
    }

    /**
     * This acts only on an empty list: it asks the server again if pages may remain, and otherwise
     * shows the empty-state layout.
     */
    public void checkMore() {
        if (data.size() == 0) {
            if (hasMorePages) {
                onRefresh();
            } else {
                checkAndShow();
            }
        }
    }

    /**
     * This is the entry point for a refresh started from outside the swipe gesture, so the spinner
     * is turned on by hand first.
     */
    public void refreshData() {
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onAllUserResponseReceived(String status, int limit, List<UserData> users) {
        swipeRefreshLayout.setRefreshing(false);
        // Any status other than "1" leaves the user rows as they are, but the footer, the spinner
        // and the loading flag are still cleared below.
        if (status.equals("1")) {
            if (refresh) {
                // The removal is announced before the clear, while data.size() still gives the old
                // row count.
                adapter.notifyItemRangeRemoved(0, data.size());
                data.clear();
                refresh = false;
            }

            // This expects the last row to be the null footer added by the scroll that requested
            // this page. Removing that row and then notifying at the new size announces its old
            // index: 21 rows become 20 and position 20 is removed.
            if (data.size() > 0) {
                data.remove(data.size() - 1);
                adapter.notifyItemRemoved(data.size());
            }

            data.addAll(users);
            // Example: 20 rows plus a page of 10 gives inserted rows starting at 20 with a count of 10.
            adapter.notifyItemRangeInserted(data.size() - users.size(), users.size());

            // A short page ends paging: with a limit of 10, a page of 7 users sets hasMorePages
            // false, so later scrolls request nothing.
            if (users.size() < limit) {
                CommonMethods.showLog(TAG, "last chal gya");
                hasMorePages = false;
            } else {
                hasMorePages = true;
            }
        } else if (data.size() > 0 && data.get(data.size() - 1) == null) {
            // A failed page drops the null footer its scroll added, so a later scroll adds just one.
            data.remove(data.size() - 1);
            adapter.notifyItemRemoved(data.size());
        }

        checkAndShow();
        // The flag is cleared only after the list is settled, so the next scroll can start a new
        // request.
        retrofitLoading = false;
    }
}
