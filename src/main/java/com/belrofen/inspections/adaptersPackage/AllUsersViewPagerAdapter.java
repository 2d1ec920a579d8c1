/*
 * Supplies the two tabs of a user pager, users at position 0 and admins at position 1. Each tab is
 * an AllUsersViewPagerFragment that receives its user type and the shared action as arguments.
 * getItem builds a new fragment on each call and writes it into fragmentsList at that position, so
 * the list passed in must already hold at least two entries or the set throws.
 */
package com.belrofen.inspections.adaptersPackage;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrofen.inspections.R;
import com.belrofen.inspections.fragmentsPackage.AllUsersViewPagerFragment;

import java.util.List;

public class AllUsersViewPagerAdapter extends FragmentStatePagerAdapter {


    private List<Fragment> fragmentsList;
    private String action = "";
    private Context context;

    public AllUsersViewPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList, String action) {
        super(fm);
        this.context = context;
        this.action = action;
        this.fragmentsList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new AllUsersViewPagerFragment();
        Bundle bundle = new Bundle();
        // Any position other than 1 falls to the User tab; with getCount fixed at 2, that means
        // only position 0.
        if (position == 1) {
            bundle.putString("user_type", "Admin");
        } else {
            bundle.putString("user_type", "User");
        }
        bundle.putString("action", action);
        fragment.setArguments(bundle);
        fragmentsList.set(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 1) {
            return context.getString(R.string.admin);
        }
        return context.getString(R.string.user);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
