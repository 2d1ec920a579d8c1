package com.belrofen.inspections.activitiesPackage;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrofen.inspections.R;
import com.belrofen.inspections.designsPackage.ZoomImageView;
import com.belrofen.inspections.utilsPackage.CommonMethods;

/**
 * Shows the image passed in the "path" extra, a local file path or an http(s) URL, full screen
 * with pinch zoom.
 */
public class ZoomFullScreenImageActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_full_screen_image);
        CommonMethods.setupToolbar(this, getString(R.string.full_screen_image));
        ZoomImageView imageView = findViewById(R.id.imageView);
        // Caches are skipped because a local file can be rewritten at the same path.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.IMMEDIATE);
        // Glide takes the string as is, whether it is a file path or a URL.
        Glide.with(this).load(getIntent().getStringExtra("path")).apply(requestOptions).into(imageView);
    }
}
