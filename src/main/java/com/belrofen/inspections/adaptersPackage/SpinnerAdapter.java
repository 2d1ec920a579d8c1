/*
 * Backs a spinner of plain strings, drawing each item, in the closed spinner and in its drop-down,
 * with the title TextView of spinner_common_list.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrofen.inspections.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {
    private String TAG = getClass().getSimpleName();
    private LayoutInflater layoutInflater;
    List<String> list;

    public SpinnerAdapter(Activity activity, int resource, int textViewResourceId, List<String> list) {
        super(activity, resource, textViewResourceId, list);
        this.layoutInflater = activity.getLayoutInflater();
        this.list = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View v;
        // A recycled convertView is reused. Only when none is given is the row inflated, taking
        // layout params from parent without attaching to it.
        if (convertView == null) {
            v = layoutInflater.inflate(R.layout.spinner_common_list, parent, false);
        } else {
            v = convertView;
        }

        String data = getItem(position);

        TextView textView = v.findViewById(R.id.title);

        // A null item leaves the row's existing text, which on a recycled view is an earlier
        // item's text.
        if (data != null) {
            textView.setText(data);
        }

        return v;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Drop-down rows use the same layout and logic as the selected view.
        return getView(position, convertView, parent);
    }
}
