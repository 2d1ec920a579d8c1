/*
 * Fills a navigation list from NavigationInnerModel items and turns a tap on a row into a screen
 * change. Each row is inflated from one layout and gets its title and icon text from the item at
 * its position. The holder's click handler compares the tapped item's title with string resources
 * to pick the activity to start. The list is kept by reference, so changes made to it elsewhere
 * show only after the RecyclerView is told through a notify call.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.activitiesPackage.AllUsersActivity;
import com.belrofen.inspections.activitiesPackage.ChangePasswordActivity;
import com.belrofen.inspections.activitiesPackage.CreateNewUserActivity;
import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.activitiesPackage.Request3DModelActivity;
import com.belrofen.inspections.activitiesPackage.UserDetailActivity;
import com.belrofen.inspections.modelsPackage.NavigationInnerModel;
import com.belrofen.inspections.utilsPackage.MyNavigations;

import java.util.List;

public class UpdatedInnerNavigationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NavigationInnerModel> data;
    private SharedPreferences mSharedPreferences;
    private Activity activity;

    /**
     * The activity is used to inflate rows, resolve strings and start screens; the preferences are
     * read only for the stored userId.
     */
    UpdatedInnerNavigationRecyclerAdapter(Activity activity, List<NavigationInnerModel> data, SharedPreferences mSharedPreferences) {
        this.activity = activity;
        this.data = data;
        this.mSharedPreferences = mSharedPreferences;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // so the layout's size parameters are applied.
        View v = LayoutInflater.from(activity).inflate(R.layout.updated_inner_item_layout, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CustomViewHolder) {
            CustomViewHolder viewHolder = ((CustomViewHolder) holder);
            viewHolder.name.setText(data.get(position).getTitle());
            // getIcon returns a string resource id, which is resolved to text here, since the icon
            // is shown by a TextView.
            viewHolder.icon.setText(activity.getString(data.get(position).getIcon()));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.icon)
        TextView icon;
        @BindView(R.id.mainLayout)
        LinearLayout mainLayout;

        CustomViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields, so it must run before the next lines, which use
            // mainLayout and name.
            ButterKnife.bind(this, itemView);
            mainLayout.setOnClickListener(this);
            // A TextView needs to be selected to run a marquee, so long titles scroll only if the
            // layout also sets that ellipsize mode.
            name.setSelected(true);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.mainLayout) {
                // getAdapterPosition is negative while the holder is not bound to an item, as
                // during a removal, and this guard keeps data.get from receiving that index.
                if (getAdapterPosition() >= 0) {
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).closeDrawer();
                    }
                    if (getAdapterPosition() >= 0) {
                        String title = data.get(getAdapterPosition()).getTitle();
                        // Rows are matched by their shown title against string resources in the
                        // current locale, so the items must be built from the same resources. The
                        // first equal title wins, and a title that matches none only closes the
                        // drawer.
                        if (title.equals(activity.getString(R.string.active_accounts))) {
                            Intent intent = new Intent(activity, AllUsersActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // The three account rows open the same screen and differ only in this
                            // action extra: Active, InActive or Pending.
                            intent.putExtra("action", "Active");
                            activity.startActivity(intent);
                        } else if (title.equals(activity.getString(R.string.deactivated_accounts))) {
                            Intent intent = new Intent(activity, AllUsersActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra("action", "InActive");
                            activity.startActivity(intent);
                        } else if (title.equals(activity.getString(R.string.pending_accounts))) {
                            Intent intent = new Intent(activity, AllUsersActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra("action", "Pending");
                            activity.startActivity(intent);
                        } else if (title.equals(activity.getString(R.string.my_profile))) {
                            Intent intent = new Intent(activity, UserDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // Passes the userId kept in preferences, or an empty string when none
                            // is stored.
                            intent.putExtra("userId", mSharedPreferences.getString("userId", ""));
                            activity.startActivity(intent);
                        } else if (title.equals(activity.getString(R.string.change_password))) {
                            Intent intent = new Intent(activity, ChangePasswordActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                        } else if (title.equals(activity.getString(R.string.add_new_building))) {
                            MyNavigations.goToAddNewBuildingInfo(activity, false, "", 13);
                        } else if (title.equals(activity.getString(R.string.add_new_user))) {
                            Intent intent = new Intent(activity, CreateNewUserActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                        } else if (title.equals(activity.getString(R.string.three_d_model))) {
                            Intent intent = new Intent(activity, Request3DModelActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        }
    }
}
