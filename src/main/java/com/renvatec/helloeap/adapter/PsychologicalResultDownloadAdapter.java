/*
 * Binds the files of one test result to rows that show the upload time and a download control.
 * Each row is recycled through a ViewHolder kept in its tag. A tap on the download area passes the
 * row index to the OnClickDownloadListener; in PsychologicalResultAdapter that index is read back
 * against the same file list to get the URL.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.PsychologicalResultResponse;
import com.renvatec.helloeap.util.TimeUtils;

import java.util.List;

public class PsychologicalResultDownloadAdapter extends ArrayAdapter<PsychologicalResultResponse.UserPsychologicalFile> {
    private LayoutInflater inflater;
    /**
     * Kept from the constructor; getView reads the file at each position from it.
     */
    private List<PsychologicalResultResponse.UserPsychologicalFile> userPsychologicalFiles;
    private OnClickDownloadListener clickDownloadListener;

    public PsychologicalResultDownloadAdapter(Context context, int resource, List<PsychologicalResultResponse.UserPsychologicalFile> objects, OnClickDownloadListener clickDownloadListener) {
        super(context, resource, objects);
        this.userPsychologicalFiles = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clickDownloadListener = clickDownloadListener;
    }

    public static class ViewHolder {

        public TextView tvUploadDate;
        public ImageView imgDownload;
        public RelativeLayout rlDownload;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_psychological_result_download, parent, false);
            viewHolder.tvUploadDate = (TextView) convertView.findViewById(R.id.tvUploadDate);
            viewHolder.imgDownload = (ImageView) convertView.findViewById(R.id.imgDownload);
            viewHolder.rlDownload = (RelativeLayout) convertView.findViewById(R.id.rlDownload);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PsychologicalResultResponse.UserPsychologicalFile psychologicalFile = userPsychologicalFiles.get(position);
        // A null creation date clears the text, so a recycled row does not show the date of
        // an earlier file.
        if (psychologicalFile.getCreateDate() != null){
            viewHolder.tvUploadDate.setText(TimeUtils.convertTimestampToString(psychologicalFile.getCreateDate(), "yyyy.MM.dd. HH:mm:ss"));
        } else {
            viewHolder.tvUploadDate.setText("");
        }

        // Set on every bind, so a recycled row reports its current index.
        viewHolder.rlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickDownloadListener.onClickDownload(position);
            }
        });

        return convertView;
    }

    /**
     * The id argument receives the row position, not a file id.
     */
    public interface OnClickDownloadListener{
        void onClickDownload(int id);
    }
}
