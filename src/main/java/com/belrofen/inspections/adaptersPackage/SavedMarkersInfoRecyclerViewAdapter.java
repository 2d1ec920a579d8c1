/*
 * Lists saved damage-marker templates, shows each one's damage fields with a not-selected
 * fallback, and lets the user apply, edit or delete one. Row taps go to the holder's onClick.
 * Select copies the saved damage fields into the shared markerDetail and opens the next marker
 * screen, edit opens the damage form in update mode, and cancel records the row in itemPosition
 * and opens the confirm dialog. The dialog's yes and no clicks come back to the adapter's own
 * onClick, which deletes the stored marker and removes the row. The data list and markerDetail are
 * held by reference and changed in place.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrofen.inspections.R;
import com.belrofen.inspections.activitiesPackage.AddMarkerActivity;
import com.belrofen.inspections.activitiesPackage.InputDamageDetailActivity;
import com.belrofen.inspections.activitiesPackage.ListOfSavedMarkersActivity;
import com.belrofen.inspections.activitiesPackage.MarkerImageWithDamageDetail;
import com.belrofen.inspections.databasePackage.DatabaseMethods;
import com.belrofen.inspections.dialogsPackage.ConfirmDialog;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.MarkerDetail;

import java.util.List;

public class SavedMarkersInfoRecyclerViewAdapter extends RecyclerView.Adapter<SavedMarkersInfoRecyclerViewAdapter.CustomViewHolder> implements View.OnClickListener {
    /**
     * Holds the row picked for deletion: the cancel tap sets it before the dialog shows, and the
     * yes click reads it.
     */
    private int itemPosition = 0;
    private Activity activity;
    private List<MarkerDetail> data;
    private ConfirmDialog confirmDialog;
    private DatabaseMethods database;
    private String buildingId;
    /**
     * The marker being created, passed in by the host. The select action overwrites its damage
     * fields and building id, so the caller sees those changes.
     */
    private MarkerDetail markerDetail;
    private BuildingImagesDetail buildingImagesDetail;

    public SavedMarkersInfoRecyclerViewAdapter(Activity activity, List<MarkerDetail> data, DatabaseMethods database, MarkerDetail markerDetail, BuildingImagesDetail buildingImagesDetail, String buildingId) {
        this.activity = activity;
        this.data = data;
        this.database = database;
        this.markerDetail = markerDetail;
        this.buildingImagesDetail = buildingImagesDetail;
        this.buildingId = buildingId;
        // The adapter itself is the dialog's click listener, which is how yes and no reach onClick
        // below.
        this.confirmDialog = new ConfirmDialog(activity, this);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.saved_marker_info_recycler_layout, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        MarkerDetail detail = data.get(position);

        // An empty text field shows the not_selected string instead of a blank; the same rule
        // repeats for material and type.
        if (detail.getDamageCategory().length() == 0) {
            holder.damageCategory.setText(activity.getString(R.string.not_selected));
        } else {
            holder.damageCategory.setText(detail.getDamageCategory());
        }


        if (detail.getDamageMaterial().length() == 0) {
            holder.damageMaterial.setText(activity.getString(R.string.not_selected));
        } else {
            holder.damageMaterial.setText(detail.getDamageMaterial());
        }


        if (detail.getDamageType().length() == 0) {
            holder.damageType.setText(activity.getString(R.string.not_selected));
        } else {
            holder.damageType.setText(detail.getDamageType());
        }


        // The unit's emptiness decides here, not the number. An empty unit shows not_selected even
        // if a length is stored; otherwise the number's text is followed by the unit with no
        // space.
        if (detail.getDamageLengthUnit().length() == 0) {
            holder.length.setText(activity.getString(R.string.not_selected));
        } else {
            holder.length.setText(String.valueOf(detail.getDamageLength()).concat(detail.getDamageLengthUnit()));
        }


        if (detail.getDamageWidthUnit().length() == 0) {
            holder.width.setText(activity.getString(R.string.not_selected));
        } else {
            holder.width.setText(String.valueOf(detail.getDamageWidth()).concat(detail.getDamageWidthUnit()));

        }

        // The units count is shown as it is, with no not-selected fallback.
        holder.numberOfUnits.setText(String.valueOf(data.get(position).getNumberOfUnits()));

        String risk;
        // Risk 0 shows "No", 1 shows "Yes", and any other value, such as -1, shows not_selected.
        if (detail.getDamageRisk() == 0) {
            risk = "No";
        } else if (detail.getDamageRisk() == 1) {
            risk = "Yes";
        } else {
            risk = activity.getString(R.string.not_selected);
        }

        holder.hsRisk.setText(risk);

        // Range 1 to 5 picks colors marker1 to marker5; for example, range 3 tints the card
        // marker3. Any other value uses colorPrimaryDark, and the number itself is still printed
        // below.
        if (data.get(position).getDamageRange() == 1) {
            holder.rangeCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.marker1));
        } else if (data.get(position).getDamageRange() == 2) {
            holder.rangeCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.marker2));
        } else if (data.get(position).getDamageRange() == 3) {
            holder.rangeCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.marker3));
        } else if (data.get(position).getDamageRange() == 4) {
            holder.rangeCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.marker4));
        } else if (data.get(position).getDamageRange() == 5) {
            holder.rangeCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.marker5));
        } else {
            holder.rangeCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }

        holder.range.setText(String.valueOf(data.get(position).getDamageRange()));

        holder.damageNote.setText(data.get(position).getDamageNote());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks from the confirm dialog: no closes it, and yes tries the deletion.
        switch (v.getId()) {
            case R.id.no:
                confirmDialog.hideDialog();
                break;
            case R.id.yes:
                if (itemPosition >= 0) {
                    // Only a positive delete count changes the UI. If no row was deleted, the
                    // dialog stays open and the list is untouched.
                    if (database.deleteSavedMarker(data.get(itemPosition).getMarkerId()) > 0) {
                        confirmDialog.hideDialog();
                        // The entry leaves the list before notifyItemRemoved, so the adapter's
                        // count already matches when the RecyclerView animates the removal.
                        data.remove(itemPosition);
                        notifyItemRemoved(itemPosition);

                        // Only ListOfSavedMarkersActivity is told, through checkAndShow, after a
                        // delete; other hosts get no callback.
                        if (activity instanceof ListOfSavedMarkersActivity) {
                            ((ListOfSavedMarkersActivity) activity).checkAndShow();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.damageCategory)
        TextView damageCategory;
        @BindView(R.id.damageMaterial)
        TextView damageMaterial;
        @BindView(R.id.damageType)
        TextView damageType;
        @BindView(R.id.length)
        TextView length;
        @BindView(R.id.width)
        TextView width;
        @BindView(R.id.numberOfUnits)
        TextView numberOfUnits;
        @BindView(R.id.hsRisk)
        TextView hsRisk;
        @BindView(R.id.range)
        TextView range;
        @BindView(R.id.damageNote)
        TextView damageNote;
        @BindView(R.id.selectInfo)
        TextView selectInfo;
        @BindView(R.id.cancel)
        TextView cancel;
        @BindView(R.id.editInfo)
        TextView editInfo;
        @BindView(R.id.rangeCard)
        CardView rangeCard;

        CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            selectInfo.setOnClickListener(this);
            cancel.setOnClickListener(this);
            editInfo.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION (-1) during removal or rebinding makes the tap do nothing, rather than
            // index the list.
            if (getAdapterPosition() >= 0) {
                switch (v.getId()) {
                    case R.id.editInfo:
                        // Opens the damage form in update mode, with the saved row as
                        // dummy_marker_detail plus the current marker, building and image details.
                        // Its result returns to the activity under request code 9.
                        Intent intent = new Intent(activity, InputDamageDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("update_called", true);
                        intent.putExtra("dummy_marker_detail", data.get(getAdapterPosition()));
                        intent.putExtra("building_id", buildingId);
                        intent.putExtra("marker_detail", markerDetail);
                        intent.putExtra("building_images_detail", buildingImagesDetail);
                        activity.startActivityForResult(intent, 9);
                        break;
                    case R.id.cancel:
                        // The position is kept on the adapter because the dialog's yes click
                        // arrives later at the adapter, not at this holder.
                        itemPosition = getAdapterPosition();
                        confirmDialog.showDialog(activity.getString(R.string.delete_saved_marker_message), activity.getString(R.string.delete), activity.getString(R.string.cancel));
                        break;
                    case R.id.selectInfo:
                        // The used count is raised in the database before the fields are copied,
                        // so each apply is counted even if the next screen is left without saving.
                        database.updateMarkerUsedCount(data.get(getAdapterPosition()).getMarkerId());
                        MarkerDetail savedMarker = data.get(getAdapterPosition());
                        // Every damage field of the saved row overwrites markerDetail. Its other
                        // fields, such as the path read just below, stay as the host set them.
                        markerDetail.setBuildingId(buildingId);
                        markerDetail.setDamageType(savedMarker.getDamageType());
                        markerDetail.setDamageCategory(savedMarker.getDamageCategory());
                        markerDetail.setDamageMaterial(savedMarker.getDamageMaterial());
                        markerDetail.setDamageLength(savedMarker.getDamageLength());
                        markerDetail.setDamageLengthUnit(savedMarker.getDamageLengthUnit());
                        markerDetail.setDamageWidth(savedMarker.getDamageWidth());
                        markerDetail.setDamageWidthUnit(savedMarker.getDamageWidthUnit());
                        markerDetail.setDamageRisk(savedMarker.getDamageRisk());
                        markerDetail.setDamageRange(savedMarker.getDamageRange());
                        markerDetail.setNumberOfUnits(savedMarker.getNumberOfUnits());
                        markerDetail.setDamageNote(savedMarker.getDamageNote());

                        // A marker with a photo first gets its damage label drawn on the photo,
                        // as on the form's route.
                        Intent markerIntent = new Intent(activity, markerDetail.getPath().equals("") ? AddMarkerActivity.class : MarkerImageWithDamageDetail.class);
                        markerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // The updated markerDetail, the building id and the image details travel
                        // as extras: the same set the edit route passes, without the update flag
                        // and the saved row.
                        markerIntent.putExtra("marker_detail", markerDetail);
                        markerIntent.putExtra("building_id", buildingId);
                        markerIntent.putExtra("building_images_detail", buildingImagesDetail);
                        // Request code 30 marks the label or add-marker screen's result for the
                        // hosting activity.
                        activity.startActivityForResult(markerIntent, 30);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
