/*
 * Builds the navigation drawer's menu rows from the stored user type and super-admin flag in the
 * "shared_pref" preferences, and shows them through UpdatedNavigationRecyclerAdapter. onCreateView
 * binds the list, builds the rows, sets the adapter and registers MyBroadcastReciever for the
 * "navigation_fragment_broadcast" action; onDestroyView unregisters it. A broadcast whose "type"
 * extra is "refresh_info" rebuilds the rows from the current preferences and sets a new adapter.
 * This lets a changed user type or super-admin flag show without recreating the fragment.
 */
package com.belrofen.inspections.fragmentsPackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.adaptersPackage.UpdatedNavigationRecyclerAdapter;
import com.belrofen.inspections.modelsPackage.NavigationInnerModel;
import com.belrofen.inspections.modelsPackage.NavigationModel;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.util.ArrayList;
import java.util.List;

public class NavigationFragment extends Fragment {
    private String TAG = this.getClass().getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SharedPreferences sharedPreferences;
    /**
     * Each rebuild replaces this list with a new one instead of editing it in place, which is why
     * setAdapter must follow addDataInList.
     */
    private List<NavigationModel> data;

    /**
     * The receiver is kept in a field so that onDestroyView unregisters the same instance that was
     * registered.
     */
    private MyBroadcastReciever myBroadcastReciever;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.navigation_fragment, container, false);

        if (getContext() != null) {
            sharedPreferences = getContext().getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
            // Binding happens only when a context exists; without one, the view is returned
            // unbound and no receiver is registered.
            ButterKnife.bind(this, view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            addDataInList();
            setAdapter();
            myBroadcastReciever = new MyBroadcastReciever();
            IntentFilter intentFilter = new IntentFilter("navigation_fragment_broadcast");
            // This registration is paired with the unregister in onDestroyView, so each view has
            // one; both must use the same receiver instance.
            getContext().registerReceiver(myBroadcastReciever, intentFilter);
        }

        return view;
    }

    private void addDataInList() {
        CommonMethods.showLog(TAG, "USer type " + sharedPreferences.getString("user_type", ""));
        data = new ArrayList<>();

        // The header row comes first for every user type, and it is the only row added when the
        // stored user type is null.
        data.add(new NavigationModel("header", 0, "", false, false, new ArrayList<>()));

        String userType = sharedPreferences.getString("user_type", "");
        if (userType == null) {
            return;
        }

        // Only "Admin" gets the building and user-management entries; any other value, including
        // empty, gets the profile, password, damage-type, orientation, backup and logout rows.
        switch (userType) {
            case "Admin":
                List<NavigationInnerModel> buildingsList = new ArrayList<>();
                buildingsList.add(new NavigationInnerModel(R.string.add_building_icon, getString(R.string.add_new_building)));
                buildingsList.add(new NavigationInnerModel(R.string.company_icon, getString(R.string.three_d_model)));
                data.add(new NavigationModel("multiple_items", R.string.company_icon, getString(R.string.building_inspection), false, false, buildingsList));

                List<NavigationInnerModel> userList = new ArrayList<>();
                userList.add(new NavigationInnerModel(R.string.add_note_icon, getString(R.string.add_new_user)));
                userList.add(new NavigationInnerModel(R.string.active_user_icon, getString(R.string.active_accounts)));
                userList.add(new NavigationInnerModel(R.string.inactive_user_icon, getString(R.string.deactivated_accounts)));

                // The pending-accounts entry is added, between the deactivated-accounts and
                // profile entries, only when is_super_admin is true; the flag defaults to false.
                if (sharedPreferences.getBoolean("is_super_admin", false)) {
                    userList.add(new NavigationInnerModel(R.string.pending_user_icon, getString(R.string.pending_accounts)));
                }

                userList.add(new NavigationInnerModel(R.string.username_icon, getString(R.string.my_profile)));
                userList.add(new NavigationInnerModel(R.string.lock_filled_icon, getString(R.string.change_password)));

                data.add(new NavigationModel("multiple_items", R.string.user_filled_icon, getString(R.string.users), false, false, userList));

                // This is the only row of kind "single_updated_item", the only one that passes a
                // drawable id and the only one with true as its fifth argument; the same row
                // appears in both branches.
                data.add(new NavigationModel("single_updated_item", R.drawable.nav_damage_types, getString(R.string.damage_type_categories), false, true, new ArrayList<>()));

                data.add(new NavigationModel("single_item", R.string.phone_orientation_icon, getString(R.string.change_screen_orientation), false, false, new ArrayList<>()));
                data.add(new NavigationModel("single_item", R.string.backup_icon, getString(R.string.back_up_all_data), false, false, new ArrayList<>()));
                data.add(new NavigationModel("single_item", R.string.exit_icon, getString(R.string.logout), false, false, new ArrayList<>()));
                break;
            default:
                List<NavigationInnerModel> nonAdminlist = new ArrayList<>();
                nonAdminlist.add(new NavigationInnerModel(R.string.username_icon, getString(R.string.my_profile)));
                nonAdminlist.add(new NavigationInnerModel(R.string.lock_filled_icon, getString(R.string.change_password)));

                data.add(new NavigationModel("multiple_items", R.string.user_filled_icon, getString(R.string.users), false, false, nonAdminlist));

                data.add(new NavigationModel("single_updated_item", R.drawable.nav_damage_types, getString(R.string.damage_type_categories), false, true, new ArrayList<>()));
                data.add(new NavigationModel("single_item", R.string.phone_orientation_icon, getString(R.string.change_screen_orientation), false, false, new ArrayList<>()));
                data.add(new NavigationModel("single_item", R.string.backup_icon, getString(R.string.back_up_all_data), false, false, new ArrayList<>()));
                data.add(new NavigationModel("single_item", R.string.exit_icon, getString(R.string.logout), false, false, new ArrayList<>()));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The call is skipped if the fragment has no context by this point.
        if (getContext() != null) {
            getContext().unregisterReceiver(myBroadcastReciever);
        }
    }

    private void setAdapter() {
        // Without an activity this is skipped, which leaves the previous adapter and its old list
        // on screen.
        if (getActivity() != null) {
            recyclerView.setAdapter(new UpdatedNavigationRecyclerAdapter(getActivity(), data, sharedPreferences));
        }
    }

    /**
     * As an inner class, the receiver can call the fragment's addDataInList and setAdapter and use
     * its TAG.
     */
    public class MyBroadcastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type != null) {
                CommonMethods.showLog(TAG, "MyBroadcastReciever type " + type);
                // Types other than "refresh_info" are logged and otherwise ignored.
                switch (type) {
                    case "refresh_info":
                        // The rebuild reads the preferences again, and a new adapter is needed
                        // because the old one still holds the previous list.
                        addDataInList();
                        setAdapter();
                        break;
                }
            }
        }
    }
}
