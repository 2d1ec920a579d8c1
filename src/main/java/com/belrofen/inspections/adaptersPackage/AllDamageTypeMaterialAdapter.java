/*
 * Lists damage-type materials, showing each name, an activate or deactivate label from its status,
 * and edit, delete and status buttons only for users allowed to change the row. A tap on the row
 * body opens DamageTypesActivity for that material. A button tap is passed to the
 * ButtonPressedAtPositionInterface as an action string plus the row's position, and the caller
 * does the work. The list is the caller's own instance, so any change to it must be followed by a
 * notify call on this adapter.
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
import com.belrofen.inspections.activitiesPackage.DamageTypesActivity;
import com.belrofen.inspections.interfacePackage.ButtonPressedAtPositionInterface;
import com.belrofen.inspections.modelsPackage.MaterialDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.util.List;

public class AllDamageTypeMaterialAdapter extends RecyclerView.Adapter<AllDamageTypeMaterialAdapter.CustomViewHolder> {

    private Activity activity;
    private List<MaterialDetail> data;
    /**
     * Both role values stay fixed after construction and decide button visibility on every bind.
     */
    private final boolean isSuperUser;
    private final String userType;

    private String TAG = this.getClass().getSimpleName();
    private final ButtonPressedAtPositionInterface buttonPressedAtPositionInterface;

    public AllDamageTypeMaterialAdapter(Activity activity, List<MaterialDetail> data, boolean isSuperUser, String userType, ButtonPressedAtPositionInterface buttonPressedAtPositionInterface) {
        this.activity = activity;
        this.data = data;
        this.isSuperUser=isSuperUser;
        this.userType=userType;
        this.buttonPressedAtPositionInterface = buttonPressedAtPositionInterface;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycler_damage_type_materials, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllDamageTypeMaterialAdapter.CustomViewHolder holder, int position) {
        MaterialDetail data = this.data.get(position);
        holder.title.setText(data.getMaterialName());
        // Only a status of exactly "active", all lower case, shows deactivate. Every other value
        // shows activate, and null throws.
        if(data.getStatus().equals("Active".toLowerCase())){
            holder.actionTextView.setText(activity.getString(R.string.deactivate));
        }else {
            holder.actionTextView.setText(activity.getString(R.string.activate));
        }
        // Super users get the buttons on all rows, and an "Admin" gets them only where type is
        // "my". Other users, or an Admin on a row of another type, get all three set to GONE.
        // Every branch sets every button, so recycled holders carry no state from an earlier row.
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
        @BindView(R.id.mainLayout)
        LinearLayout mainLayout;
        @BindView(R.id.editTextView)
        TextView editTextView;


        /**
         * One listener serves all four views, and onClick tells them apart by id. The row body is
         * clickable for every role.
         */
        CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            actionTextView.setOnClickListener(this);
            deleteTextView.setOnClickListener(this);
            mainLayout.setOnClickListener(this);
            editTextView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Returns at once when the holder has no adapter position (-1), as happens right after
            // its item is removed.
            if (getAdapterPosition() < 0)
                return;
            if(v.getId()==R.id.mainLayout){
                CommonMethods.showLog(TAG,"mainLayout");
                Intent intent = new Intent(activity, DamageTypesActivity.class);
                // The MaterialDetail is passed whole as the "data" extra, so it must be
                // Serializable or Parcelable.
                intent.putExtra("data", data.get(getAdapterPosition()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
            }else if(v.getId()==R.id.deleteTextView){
                CommonMethods.showLog(TAG,"deleteTextView");
                // The caller gets only the action name and position and must take the item from
                // its own list.
                buttonPressedAtPositionInterface.onButtonPressed("delete_damage_type",getAdapterPosition());
            }else if(v.getId()==R.id.actionTextView){
                CommonMethods.showLog(TAG,"actionTextView");
                buttonPressedAtPositionInterface.onButtonPressed("change_damage_status",getAdapterPosition());
            }else if(v.getId()==R.id.editTextView){
                CommonMethods.showLog(TAG,"editTextView");
                buttonPressedAtPositionInterface.onButtonPressed("update_material",getAdapterPosition());
            }
        }
    }

}
