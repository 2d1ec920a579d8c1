/*
 * Builds the navigation drawer list from NavigationModel entries, choosing one of three row
 * layouts from each entry's type string. Header rows show the name and company name read from
 * SharedPreferences. Group rows hold a nested list run by UpdatedInnerNavigationRecyclerAdapter,
 * shown or hidden by the entry's expanded flag, which a tap flips before that row is bound again.
 * Single rows act by comparing their title with string resources. The list is held by reference,
 * and entries are changed in place through setExpanded.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.inspections.R;
import com.belrofen.inspections.activitiesPackage.MainActivity;
import com.belrofen.inspections.modelsPackage.NavigationModel;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.MyNavigations;
import com.belrofen.inspections.utilsPackage.ReadAllData;

import java.util.List;

/**
 * Drawer menu: a header with the signed-in user, groups whose sub-rows open and close on a tap,
 * and single rows that act on their displayed title.
 */
public class UpdatedNavigationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes, returned by getItemViewType and checked again in onCreateViewHolder; they
     * only need to differ from each other.
     */
    private static final int HEADER = 0, GROUP = 1, ITEM = 2;
    /**
     * Used to inflate rows, look up strings and navigate, and also to close the drawer when it is
     * a MainActivity.
     */
    private Activity activity;
    private List<NavigationModel> data;
    /**
     * Supplies the header texts and the orientation setting; a logout clears all of it.
     */
    private SharedPreferences sharedPreferences;

    /**
     * The list is not copied, so the expanded flags flipped by group taps are written into the
     * caller's own models.
     */
    public UpdatedNavigationRecyclerAdapter(Activity activity, List<NavigationModel> data, SharedPreferences sharedPreferences) {
        this.activity = activity;
        this.data = data;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public int getItemViewType(int position) {
        // A switch on a String throws NullPointerException for a null type, and any unknown type
        // string becomes ITEM.
        switch (data.get(position).getType()) {
            case "header":
                return HEADER;
            case "multiple_items":
                return GROUP;
            default:
                // "single_item" and "single_updated_item"
                return ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false because RecyclerView attaches them itself.
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.navigation_header_layout, parent, false));
        } else if (viewType == GROUP) {
            return new GroupViewHolder(inflater.inflate(R.layout.navigation_group_item_layout, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.navigation_single_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NavigationModel model = data.get(position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // The empty defaults leave the header blank when no user data is stored.
            viewHolder.name.setText(sharedPreferences.getString("name", ""));
            viewHolder.company.setText(sharedPreferences.getString("company_name", ""));
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder viewHolder = (GroupViewHolder) holder;
            viewHolder.name.setText(model.getTitle());
            viewHolder.icon.setText(activity.getString(model.getIcon()));
            // An expanded group shows an up-pointing triangle and a collapsed one shows a
            // down-pointing triangle.
            viewHolder.arrow.setText(model.isExpanded() ? "\u25B2" : "\u25BC");
            // A fresh inner adapter is made on every bind, so each rebind after a tap rebuilds the
            // sub-rows from getInnerList().
            viewHolder.innerRecyclerView.setAdapter(new UpdatedInnerNavigationRecyclerAdapter(activity,
                    model.getInnerList(), sharedPreferences));
            // GONE rather than INVISIBLE, so a collapsed group takes no height.
            viewHolder.innerRecyclerView.setVisibility(model.isExpanded() ? View.VISIBLE : View.GONE);
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.name.setText(model.getTitle());
            // The damage type row carries a drawable; the others a glyph string.
            if (model.isDrawableIcon()) {
                viewHolder.iconImage.setImageResource(model.getIcon());
                viewHolder.iconImage.setVisibility(View.VISIBLE);
                viewHolder.icon.setVisibility(View.GONE);
            } else {
                viewHolder.icon.setText(activity.getString(model.getIcon()));
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.iconImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts only top-level entries; the sub-rows live in each group's nested list.
        return data.size();
    }

    /**
     * Static because it needs no adapter state, unlike the two holders below, which read data and
     * activity.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView name, company;

        HeaderViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            company = itemView.findViewById(R.id.company);
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name, icon, arrow;
        RecyclerView innerRecyclerView;

        GroupViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.icon);
            arrow = itemView.findViewById(R.id.arrow);
            innerRecyclerView = itemView.findViewById(R.id.innerRecyclerView);
            // Each group's nested list gets its own vertical LinearLayoutManager.
            innerRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // The inner list does not take part in nested scrolling with the drawer list.
            innerRecyclerView.setNestedScrollingEnabled(false);
            // Only the view with id mainLayout toggles the group.
            itemView.findViewById(R.id.mainLayout).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is -1 while the row is being removed or is waiting for layout;
            // without this check data.get(-1) would throw.
            if (getAdapterPosition() >= 0) {
                NavigationModel model = data.get(getAdapterPosition());
                // The flag is kept in the model so it survives view recycling. notifyItemChanged
                // then runs onBindViewHolder again, which sets the arrow and the visibility. For
                // example, tapping a collapsed group at position 3 stores expanded true, and the
                // rebind shows the up arrow and the sub-rows.
                model.setExpanded(!model.isExpanded());
                notifyItemChanged(getAdapterPosition());
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name, icon;
        ImageView iconImage;

        ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.icon);
            iconImage = itemView.findViewById(R.id.iconImage);
            itemView.findViewById(R.id.mainLayout).setOnClickListener(this);
            // Selecting the title lets a TextView set up for marquee scroll a long title.
            name.setSelected(true);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() < 0) {
                return;
            }
            // The drawer closes before any action, even when the title matches none of the
            // branches below.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).closeDrawer();
            }
            // Rows are matched by their displayed text, as in the inner adapter.
            String title = data.get(getAdapterPosition()).getTitle();
            if (title.equals(activity.getString(R.string.damage_type_categories))) {
                MyNavigations.goToSyncDamageType(activity);
            } else if (title.equals(activity.getString(R.string.change_screen_orientation))) {
                // CommonMethods.changeOrientation knows only "landscape" and portrait (any other
                // value), so each tap switches to the other one.
                String orientation = sharedPreferences.getString("screen_orientation", "");
                // equalsIgnoreCase means a stored "LANDSCAPE" turns into "portrait", while an
                // empty or missing value turns into "landscape". apply updates this
                // SharedPreferences in memory at once.
                sharedPreferences.edit().putString("screen_orientation",
                        "landscape".equalsIgnoreCase(orientation) ? "portrait" : "landscape").apply();
                CommonMethods.changeOrientation(activity);
            } else if (title.equals(activity.getString(R.string.back_up_all_data))) {
                // Building ReadAllData is the whole action; the object is not kept.
                new ReadAllData(activity);
            } else if (title.equals(activity.getString(R.string.logout))) {
                // Ends the session as CommonMethods.sessionOut does, without its expiry message.
                sharedPreferences.edit().clear().apply();
                // The preferences are cleared before navigating, so the login screen starts with
                // none of the old values.
                MyNavigations.goToLogin(activity);
            }
        }
    }
}
