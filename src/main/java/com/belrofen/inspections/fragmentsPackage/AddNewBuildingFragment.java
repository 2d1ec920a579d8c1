/*
 * Shows one building image with an editable map name, both taken from a BuildingImagesDetail
 * stored in the fragment arguments under "building_images_detail". onCreateView loads the image
 * and fills the field. It then registers this fragment as the image's click listener and the
 * field's text watcher, so onClick and onTextChanged only run after that setup. A click opens the
 * image path full screen through MyNavigations, and each edit of the name is written back into the
 * same detail object this fragment holds.
 */
package com.belrofen.inspections.fragmentsPackage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

public class AddNewBuildingFragment extends Fragment implements View.OnClickListener, TextWatcher {
    private String TAG = this.getClass().getSimpleName();
    @BindView(R.id.buildingImage)
    ZoomImageView buildingImage;
    @BindView(R.id.mapName)
    EditText mapName;


    /**
     * Comes only from the arguments; when it is null, neither listener is registered.
     */
    private BuildingImagesDetail buildingImagesDetail;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_new_building_fragment,container,false);
        ButterKnife.bind(this,view);

        // Without an attached activity or arguments, the inflated view is returned with no image,
        // no name and no listeners.
        if(getActivity()!=null && getArguments()!=null){

            buildingImagesDetail = (BuildingImagesDetail)getArguments().getSerializable("building_images_detail");

            if(buildingImagesDetail!=null){
                // The image is loaded and made clickable only when CommonMethods.checkImageExists
                // accepts the path; otherwise the view gets no load and no click listener.
                if(CommonMethods.checkImageExists(getActivity(),buildingImagesDetail.getBuildingPath(),buildingImage)){
                    // Both memory and disk caches are skipped, so the file is decoded from its
                    // path on every load and a file replaced at the same path shows its new
                    // contents.
                    Glide.with(getActivity())
                            .load(buildingImagesDetail.getBuildingPath())
                            .apply(RequestOptions.skipMemoryCacheOf(true))
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .into(buildingImage);
                    buildingImage.setOnClickListener(this);
                }

                // The text is set before the watcher is added, so filling the field does not
                // itself write back into the model.
                mapName.setText(buildingImagesDetail.getMapName());
                mapName.addTextChangedListener(this);
            }
            // This runs whenever arguments are present, even when no detail was found, so the zoom
            // view can receive null.
            buildingImage.setbuildingImageDeatil(buildingImagesDetail);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buildingImage:
                CommonMethods.showLog(TAG,"clicked");
                // buildingImagesDetail is non-null here because the click listener is attached
                // only inside the non-null branch of onCreateView.
                MyNavigations.goToZoomFullScreenImageActivity(getActivity(),buildingImagesDetail.getBuildingPath());
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The full current text, not just the changed range described by the int arguments, is
        // copied into the model's map name.
        if(charSequence.hashCode() == mapName.getText().hashCode()){
            buildingImagesDetail.setMapName(charSequence.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
