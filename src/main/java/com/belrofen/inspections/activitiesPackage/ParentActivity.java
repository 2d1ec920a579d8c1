package com.belrofen.inspections.activitiesPackage;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belrofen.inspections.utilsPackage.CommonMethods;

/**
 * Base of the app's screens: applies the stored screen orientation and makes the toolbar's up
 * arrow go back.
 */
public class ParentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before subclasses call setContentView, so every screen starts in the stored
        // orientation.
        CommonMethods.changeOrientation(this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Some screens already go back on home before calling super, so a finishing screen
            // is not sent back a second time.
            if (!isFinishing()) {
                onBackPressed();
            }
            // Returning true marks the up arrow as handled, so it goes no further.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
