/*
 * Lists damage-type categories, showing each name, an activate or deactivate label from its
 * status, and edit, delete and status buttons only to users allowed to change it. A tap on the row
 * body opens MaterialsActivity for that category. A tap on a button does no work here. It hands an
 * action string and the row position to the ButtonPressedAtPositionInterface given at
 * construction. The adapter keeps the caller's list itself, so the caller must notify the adapter
 * after changing that list.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
import android.content.Intent;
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
import com.belrofen.inspections.activitiesPackage.MaterialsActivity;
import com.belrofen.inspections.interfacePackage.ButtonPressedAtPositionInterface;
import com.belrofen.inspections.modelsPackage.CategoryDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.util.List;

public class AllDamageTypeCategoryAdapter extends RecyclerView.Adapter<AllDamageTypeCategoryAdapter.CustomViewHolder> {

    private Activity activity;
    private List<CategoryDetail> data;
    /**
     * The role values are fixed for the adapter's life, so a change of role needs a new adapter.
     */
    private final boolean isSuperUser;
    private final String userType;


    private String TAG = this.getClass().getSimpleName();
    private final ButtonPressedAtPositionInterface buttonPressedAtPositionInterface;

    public AllDamageTypeCategoryAdapter(Activity activity, List<CategoryDetail> data, boolean isSuperUser, String userType, ButtonPressedAtPositionInterface buttonPressedAtPositionInterface) {
        this.activity = activity;
        this.data = data;
        this.isSuperUser = isSuperUser;
        this.userType = userType;
        this.buttonPressedAtPositionInterface = buttonPressedAtPositionInterface;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycler_damage_type_categories, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllDamageTypeCategoryAdapter.CustomViewHolder holder, int position) {
        CategoryDetail data = this.data.get(position);
        holder.title.setText(data.getCategoryName());
        // The label reads deactivate only when status is exactly "active" in lower case. Any other
        // value, "Active" included, shows activate, and a null status throws.
        if(data.getStatus().equals("Active".toLowerCase())){
            holder.actionTextView.setText(activity.getString(R.string.deactivate));
        }else {
            holder.actionTextView.setText(activity.getString(R.string.activate));
        }
        // A super user sees the three buttons on every row. An "Admin" sees them only on rows
        // whose type is "my", and any other user never sees them. For example, an Admin viewing a
        // row of any other type gets all three set to GONE. Every branch sets all three, so a
        // recycled holder never keeps an earlier row's state.
        if(isSuperUser){
            holder.deleteTextView.setVisibility(View.VISIBLE);
            holder.actionTextView.setVisibility(View.VISIBLE);
            holder.editTextView.setVisibility(View.VISIBLE);
        }else{
            if(userType.equals("Admin")){
                if(data.getType().equals("my")){
                    holder.deleteTextView.setVisibility(View.VISIBLE);
                    holder.actionTextView.setVisibility(View.VISIBLE);
                    holder.editTextView.setVisibility(View.VISIBLE);
                }else {
                    holder.deleteTextView.setVisibility(View.GONE);
                    holder.actionTextView.setVisibility(View.GONE);
                    holder.editTextView.setVisibility(View.GONE);
                }
            }else {
                holder.deleteTextView.setVisibility(View.GONE);
                holder.actionTextView.setVisibility(View.GONE);
                holder.editTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.actionTextView)
        TextView actionTextView;
        @BindView(R.id.deleteTextView)
        TextView deleteTextView;
        @BindView(R.id.editTextView)
        TextView editTextView;
        @BindView(R.id.mainLayout)
        LinearLayout mainLayout;


        /**
         * All four views share this holder as listener, and onClick tells them apart by id.
         * mainLayout stays clickable whatever the user's role.
         */
        CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            editTextView.setOnClickListener(this);
            actionTextView.setOnClickListener(this);
            deleteTextView.setOnClickListener(this);
            mainLayout.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Clicks while the holder has no adapter position (-1) are dropped.
            if (getAdapterPosition() >= 0) {
                if(v.getId()==R.id.mainLayout){
                    CommonMethods.showLog(TAG,"mainLayout");
                    Intent intent = new Intent(activity, MaterialsActivity.class);
                    // The CategoryDetail itself is sent as the "data" extra, which requires it to
                    // be Serializable or Parcelable.
                    intent.putExtra("data", data.get(getAdapterPosition()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(intent);
                }else if(v.getId()==R.id.deleteTextView){
                    CommonMethods.showLog(TAG,"deleteTextView");
                    // Only the action name and position reach the caller, which must look up the
                    // item in its own list.
                    buttonPressedAtPositionInterface.onButtonPressed("delete_damage_type",getAdapterPosition());
                }else if(v.getId()==R.id.actionTextView){
                    CommonMethods.showLog(TAG,"actionTextView");
                    buttonPressedAtPositionInterface.onButtonPressed("change_damage_status",getAdapterPosition());
                }else if(v.getId()==R.id.editTextView){
                    CommonMethods.showLog(TAG,"editTextView");
                    buttonPressedAtPositionInterface.onButtonPressed("update_category",getAdapterPosition());

                }
            }
        }
    }


}
