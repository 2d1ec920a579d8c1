/*
 * Supplies a view pager with one BuildingImageLocalFragment per entry of a list of building image
 * details. Each page receives its entry as a serializable argument under the key
 * "building_images_detail". The page count follows the list size, and each call to getItem builds
 * a new fragment.
 */
package com.belrofen.inspections.adaptersPackage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrofen.inspections.fragmentsPackage.BuildingImageLocalFragment;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;

import java.util.List;

public class BuildingImageLocalViewPagerAdapter extends FragmentStatePagerAdapter  {

    private List<BuildingImagesDetail> data;

    public BuildingImageLocalViewPagerAdapter(FragmentManager fm, List<BuildingImagesDetail> data) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new BuildingImageLocalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("building_images_detail", this.data.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

}
