/*
 * Supplies a view pager with one page per entry of the given list, each page a new
 * AddNewBuildingFragment. getItem packs the list entry at the requested position into the
 * fragment's argument bundle, and getCount reports the list size, so the list must stay non-null
 * for the adapter's whole life.
 */
package com.belrofen.inspections.adaptersPackage;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrofen.inspections.fragmentsPackage.AddNewBuildingFragment;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;

import java.util.List;

public class AddNewBuildingViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<BuildingImagesDetail> data;

    public AddNewBuildingViewPagerAdapter(FragmentManager fm, List<BuildingImagesDetail> data) {

        super(fm);
        this.data = data;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new AddNewBuildingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("building_images_detail", data.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
