/*
 * Shows a stored building image and its map name read-only, from a BuildingImagesDetail stored in
 * the arguments under "building_images_detail". The image is loaded and made clickable only when
 * CommonMethods.checkImageExists accepts its path, and a click opens that path full screen through
 * MyNavigations. The name sits in a TextView, so nothing is written back to the detail object.
 */
package com.belrofen.inspections.fragmentsPackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrofen.inspections.R;
import com.belrofen.inspections.designsPackage.ZoomImageView;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.MyNavigations;

public class BuildingImageLocalFragment extends Fragment implements View.OnClickListener {
    private String TAG = this.getClass().getSimpleName();
    @BindView(R.id.buildingImage)
    ZoomImageView buildingImage;
    @BindView(R.id.mapName)
    TextView mapName;


    private BuildingImagesDetail buildingImagesDetail;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.building_image_local_fragment,container,false);
        ButterKnife.bind(this,view);

        // Without an attached activity or arguments, the inflated view is returned with nothing
        // filled in.
        if(getActivity()!=null && getArguments()!=null){
            buildingImagesDetail = (BuildingImagesDetail)getArguments().getSerializable("building_images_detail");

            if(buildingImagesDetail!=null){
                if(CommonMethods.checkImageExists(getActivity(),buildingImagesDetail.getBuildingPath(),buildingImage)){
                    CommonMethods.showLog(TAG,"BuildingPath : "+buildingImagesDetail.getBuildingPath());
                    // Skipping both caches decodes the file from its path on each load, so a file
                    // replaced at the same path shows its new contents.
                    Glide.with(getActivity())
                            .load(buildingImagesDetail.getBuildingPath())
                            .apply(RequestOptions.skipMemoryCacheOf(true))
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .into(buildingImage);
                    buildingImage.setOnClickListener(this);
                }
            }
            // This is called even when the arguments held no detail, so the zoom view can receive
            // null; the name is set only after the null check below.
            buildingImage.setbuildingImageDeatil(buildingImagesDetail);
            if(buildingImagesDetail!=null){
                mapName.setText(buildingImagesDetail.getMapName());
                // The layout ellipsizes the name with a marquee, so the TextView must be selected
                // for long names to scroll.
                mapName.setSelected(true);
            }
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buildingImage:
                CommonMethods.showLog(TAG,"clicked");
                // The detail is non-null here because the click listener is attached only inside
                // the non-null branch of onCreateView.
                MyNavigations.goToZoomFullScreenImageActivity(getActivity(),buildingImagesDetail.getBuildingPath());
                break;
        }
    }
}
