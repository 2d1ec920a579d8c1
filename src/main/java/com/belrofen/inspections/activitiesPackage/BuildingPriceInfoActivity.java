/*
 * Shows one building pricing detail received in the intent: its title, its description and an
 * optional image that Glide loads from a base URL followed by the item's image name. Once the
 * image view has a measured width it is made square, and the loading indicator is hidden however
 * the image request ends. An edit menu item is visible only when the stored "is_super_account"
 * flag is true, and it passes the detail and both image URLs onward. A RESULT_OK result for
 * request code 28 that carries a "data" model hands that model to this screen's caller and closes
 * the screen.
 */
package com.belrofen.inspections.activitiesPackage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belrofen.inspections.R;
import com.belrofen.inspections.modelsPackage.BuildingPricingDetailModel;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.MyNavigations;
import com.wang.avi.AVLoadingIndicatorView;

public class BuildingPriceInfoActivity extends ParentActivity
{
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.descTextView)
    TextView descTextView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;

    /**
     * Simple class name, used only as the tag for log calls.
     */
    private String TAG=getClass().getSimpleName();
    private BuildingPricingDetailModel pricingDetail;
    /**
     * Both URLs are replaced in onCreate by the intent extras; the base is prefixed to the image
     * name to form the load URL, and both are passed unchanged to the edit navigation.
     */
    private String imageBaseUrl="";
    private String imageServerUrl="";
    /**
     * Read once in onCreate and then used by onPrepareOptionsMenu to show or hide the edit item.
     */
    boolean canEdit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_price_info);
        // Must run after setContentView so the bound fields resolve to views in this layout; every
        // view field below depends on it.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar's own title is blanked so only the separate title TextView shows text.
            getSupportActionBar().setTitle("");
        }
        title.setText(getString(R.string.pricing_detail));
        title.setSelected(true);

        SharedPreferences sharedPreferences =getSharedPreferences("shared_pref", MODE_PRIVATE);

        //Gather data from intent
        pricingDetail=(BuildingPricingDetailModel) getIntent().getSerializableExtra("data");
        imageBaseUrl=getIntent().getStringExtra("image_base_url");
        imageServerUrl=getIntent().getStringExtra("image_server_url");
        // A missing key reads as false, so the edit item stays hidden unless the flag was stored
        // as true.
        canEdit=sharedPreferences.getBoolean("is_super_account",false);
        CommonMethods.showLog(TAG,"canEdit : " + canEdit);
        // Without a detail object nothing is drawn; a toast is shown and the screen closes at
        // once.
        if (pricingDetail!=null)
        {
            //Wait for layout change
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // This runs after a layout pass, when the measured width is final. The listener is
                // removed first because setLayoutParams below triggers another layout, which would
                // call it again.
                @Override
                public void onGlobalLayout()
                {
                    //Remove layout callback
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    //Make the image view square, using its measured width
                    int viewWidth=imageView.getMeasuredWidth();
                    int viewHeight=imageView.getMeasuredHeight();
                    CommonMethods.showLog(TAG,"viewWidth : "+viewWidth);
                    CommonMethods.showLog(TAG,"viewHeight : "+viewHeight);

                    // The cast requires the image view's parent to be a FrameLayout; any other
                    // parent throws ClassCastException here.
                    FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)imageView.getLayoutParams();
                    params.width=viewWidth;
                    // The height is set to the width, so the view becomes square: a 720 px wide
                    // view gets a height of 720 px.
                    params.height=viewWidth;
                    imageView.setLayoutParams(params);
                }
            });

            titleTextView.setText(pricingDetail.getTitle());
            descTextView.setText(pricingDetail.getDesc());
            // A non-empty image name starts a load. An empty name hides both the image and the
            // indicator, so no request is made.
            if (!pricingDetail.getImageName().equals(""))
            {
                imageView.setVisibility(View.VISIBLE);
                // The name is appended as is, with no separator: a base ending in a slash plus
                // "a.jpg" gives that base followed by "a.jpg".
                String imageUrl=imageBaseUrl.concat(pricingDetail.getImageName());
                // Glide.with(this) ties the request to this activity's lifecycle, so it is dropped
                // when the activity is destroyed.
                Glide.with(this).load(imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                            {
                                progressBar.setVisibility(View.GONE);
                                imageView.setImageResource(R.drawable.image_not_available);
                                // Returning true keeps Glide from applying its own failure handling,
                                // which would clear the placeholder set here.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                            {
                                progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide put the loaded drawable into
                                // imageView itself; the listener only hides the indicator.
                                return false;
                            }
                        }).into(imageView);
            }
            else
            {
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            }
        }
        else
        {
            CommonMethods.showSmallCustomToast(BuildingPriceInfoActivity.this,getString(R.string.no_data_available));
            onBackPressed();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.building_price_info_menu,menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem editInfo=menu.findItem(R.id.editInfo);
        // onPrepareOptionsMenu runs each time before the menu is shown, so the edit item always
        // follows the current canEdit value.
        editInfo.setVisible(canEdit);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        // Only the edit item is handled here; every item, including this one, still goes on to the
        // parent's handler.
        if (item.getItemId() == R.id.editInfo)
        {
           MyNavigations.goToEditBuildingPriceInfo(BuildingPriceInfoActivity.this,pricingDetail,imageBaseUrl,imageServerUrl);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 28 with RESULT_OK and a non-null "data" extra is forwarded; anything
        // else leaves this screen open.
        if (requestCode==28)
        {
            if (resultCode==RESULT_OK)
            {
                // data is the result intent and is not null-checked before use.
                if (data.getSerializableExtra("data")!=null)
                {
                    BuildingPricingDetailModel model=(BuildingPricingDetailModel) data.getSerializableExtra("data");
                    // A new intent carries only the updated model, under the same "data" key this
                    // screen read it from.
                    Intent resultIntent=new Intent();
                    resultIntent.putExtra("data",model);
                    setResult(RESULT_OK,resultIntent);
                    finish();
                    // Zero animation resources make the close appear without a transition.
                    overridePendingTransition(0,0);
                }
            }
        }
    }
}
