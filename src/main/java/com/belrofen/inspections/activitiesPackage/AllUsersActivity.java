package com.belrofen.inspections.activitiesPackage;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.AllUsersViewPagerAdapter;
import com.belrofen.inspections.fragmentsPackage.AllUsersViewPagerFragment;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.MyConstants;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts with the status given by the "action" extra ("Active", "InActive" or "Pending"), in a
 * "User" tab and an "Admin" tab.
 */
public class AllUsersActivity extends ParentActivity {

    private ViewPager viewPager;
    /**
     * Filled by the pager adapter as it creates the two tab fragments.
     */
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_users);
        // User list replies are dropped while no list screen is alive.
        MyConstants.ALL_USERS_ACTVITY_RUNNING++;
        String action = getIntent().getStringExtra("action");
        int title;
        // A missing "action" extra makes this switch throw. Any value other than "Active" or
        // "Pending", "InActive" included, shows the deactivated title.
        switch (action) {
            case "Active":
                title = R.string.active_accounts;
                break;
            case "Pending":
                title = R.string.pending_accounts;
                break;
            default:
                title = R.string.deactivated_accounts;
                break;
        }
        CommonMethods.setupToolbar(this, getString(title));
        // One null slot per tab. The adapter fills them by index, and the null checks below skip
        // tabs whose fragment was not created yet.
        fragmentList = new ArrayList<>();
        fragmentList.add(null);
        fragmentList.add(null);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new AllUsersViewPagerAdapter(this, getSupportFragmentManager(), fragmentList, action));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Called by the user list adapter after a row was removed from the visible tab.
     */
    public void checkMore() {
        // The pager position doubles as the index into fragmentList, so the adapter must keep the
        // tab order it fills them in.
        Fragment fragment = fragmentList.get(viewPager.getCurrentItem());
        if (fragment != null) {
            ((AllUsersViewPagerFragment) fragment).checkMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is UserDetailActivity, started by the list rows; an account that was edited
        // or changed type may move between the tabs, so both are reloaded.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null) {
                    ((AllUsersViewPagerFragment) fragment).refreshData();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero resources turn off the closing animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Matches the increment in onCreate, so the count stays right while several list screens
        // are alive.
        MyConstants.ALL_USERS_ACTVITY_RUNNING--;
        super.onDestroy();
    }
}
