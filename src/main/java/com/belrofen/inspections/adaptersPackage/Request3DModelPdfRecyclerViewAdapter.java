/*
 * Lists the PDFs attached to a 3D-model request, each with a detail line, an open action and a
 * remove button. isLocalFile decides how each entry is read. For local files, the entry is treated
 * as a file path, and its info is filled and opened on the device. Otherwise the entry is a name
 * under baseUrl, shown through Google Docs' embedded viewer. Removing an entry changes the shared
 * list and asks RequestNew3DModelActivity, when it hosts the list, to recheck its PDFs.
 */
package com.belrofen.inspections.adaptersPackage;

import android.app.Activity;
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
import com.belrofen.inspections.activitiesPackage.RequestNew3DModelActivity;
import com.belrofen.inspections.utilsPackage.CommonMethods;
import com.belrofen.inspections.utilsPackage.MyNavigations;

import java.util.ArrayList;

public class Request3DModelPdfRecyclerViewAdapter extends RecyclerView.Adapter<Request3DModelPdfRecyclerViewAdapter.CustomViewHolder> {

    private Activity activity;
    private ArrayList<String> data;
    private String baseUrl;
    private final boolean isLocalFile;

    public Request3DModelPdfRecyclerViewAdapter(Activity activity, ArrayList<String> data, String baseUrl, boolean isLocalFile) {
        this.activity = activity;
        this.data = data;
        this.baseUrl = baseUrl;
        this.isLocalFile = isLocalFile;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.request_3d_model_pdf_recycler_layout, parent, false);
        return new Request3DModelPdfRecyclerViewAdapter.CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Request3DModelPdfRecyclerViewAdapter.CustomViewHolder holder, int position) {
        // One flag covers the whole list, so local and online entries cannot be mixed in one
        // adapter.
        if (isLocalFile)
            CommonMethods.setFileInfo(activity, holder.pdfDetail, data.get(position));
        else
            CommonMethods.setOnlineFileInfo(activity, holder.pdfDetail, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.pdfDetail)
        TextView pdfDetail;
        @BindView(R.id.openPDF)
        TextView openPDF;
        @BindView(R.id.crossLayout)
        LinearLayout crossLayout;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            openPDF.setOnClickListener(this);
            crossLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A negative adapter position means the row is leaving the list. Skipping the click
            // avoids data.get(-1).
            if (getAdapterPosition() < 0)
                return;

            switch (view.getId()) {
                case R.id.crossLayout:
                    // The index is captured once so the list removal and the change notice agree.
                    int position = getAdapterPosition();
                    data.remove(position);
                    notifyItemRemoved(position);
                    if (activity instanceof RequestNew3DModelActivity)
                        ((RequestNew3DModelActivity) activity).checkAndShowPDFs();
                    break;

                case R.id.openPDF:
                    // Remote files are opened in a web view through the Google Docs viewer. The
                    // file URL is appended unencoded after url=, so characters such as & in it
                    // would be read as viewer parameters.
                    if (isLocalFile)
                        MyNavigations.openPdfFile(activity, data.get(getAdapterPosition()));
                    else
                        MyNavigations.openWebViewActivity(activity, "https://docs.google.com/gview?embedded=true&url=" + baseUrl + data.get(getAdapterPosition()));
                    break;
            }
        }
    }
}
