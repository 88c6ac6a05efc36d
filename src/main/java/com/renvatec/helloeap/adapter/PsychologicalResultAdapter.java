/*
 * Lists psychological test results. Each row has a header with the test name and, when enabled, an
 * expandable panel holding a nested list of downloadable result files. A row is disabled when
 * statusDisable is nonzero: it gets a separate background and never shows the arrow or the panel.
 * For enabled rows, the model's isShowMore flag chooses between an up arrow with the panel open
 * and a down arrow with it closed. Tapping the header reports the new state to ShowMoreListener
 * and flips the flag. Download taps in the nested list go to onDownloadPDF with the file URL.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.PsychologicalResultResponse;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.Utils;

import java.util.List;

public class PsychologicalResultAdapter extends ArrayAdapter<PsychologicalResultResponse.PsychologicalTestResult> {
    private LayoutInflater inflater;
    private List<PsychologicalResultResponse.PsychologicalTestResult> psychologicalTestResults;
    private ShowMoreListener showMoreListener;
    private Context context;
    /**
     * Replaced on every getView call, so it holds only the adapter of the last row bound.
     */
    private PsychologicalResultDownloadAdapter resultDownloadAdapter;

    public PsychologicalResultAdapter(Context context, int resource, List<PsychologicalResultResponse.PsychologicalTestResult> objects, ShowMoreListener showMoreListener) {
        super(context, resource, objects);
        this.psychologicalTestResults = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.showMoreListener = showMoreListener;
    }

    public static class ViewHolder {

        public TextView tvListTestName;
        public ImageView imgArrow;
        public LinearLayout lnItem;
        public RelativeLayout rlMore;
        public LinearLayout lnExtend;
        public ListView lvDownload;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_psychological_result, parent, false);
            viewHolder.tvListTestName = (TextView) convertView.findViewById(R.id.tvListTestName);
            viewHolder.imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);
            viewHolder.lnItem = (LinearLayout) convertView.findViewById(R.id.lnItem);
            viewHolder.rlMore = (RelativeLayout) convertView.findViewById(R.id.rlMore);
            viewHolder.lnExtend = (LinearLayout) convertView.findViewById(R.id.lnExtend);
            viewHolder.lvDownload = (ListView) convertView.findViewById(R.id.lvDownload);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PsychologicalResultResponse.PsychologicalTestResult testResult = psychologicalTestResults.get(position);
        viewHolder.tvListTestName.setText(testResult.getTestName());
        int statusDisable = testResult.getStatusDisable();

        // Disabled rows hide both the arrow and the panel here; enabled rows set only the
        // background and leave the arrow and panel to the isShowMore branches below.
        if (statusDisable == 0) {
            viewHolder.lnItem.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_psychological_processing));
        } else {
            viewHolder.imgArrow.setVisibility(View.GONE);
            viewHolder.lnExtend.setVisibility(View.GONE);
            viewHolder.lnItem.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_psychological_result_no_pdf));
        }

        // Both branches require statusDisable == 0, and together they set the arrow and panel for
        // every enabled row, so a recycled view never keeps the state of the item it showed
        // before. For example, isShowMore true gives an up arrow and an open panel.
        if (testResult.getIsShowMore() && statusDisable == 0) {
            viewHolder.imgArrow.setVisibility(View.VISIBLE);
            viewHolder.imgArrow.setImageResource(R.mipmap.btn_arrow_up);
            viewHolder.lnExtend.setVisibility(View.VISIBLE);
        } else if (!testResult.getIsShowMore() && statusDisable == 0){
            viewHolder.imgArrow.setVisibility(View.VISIBLE);
            viewHolder.imgArrow.setImageResource(R.mipmap.btn_arrow_down);
            viewHolder.lnExtend.setVisibility(View.GONE);
        }

        // The listener is told the new state before the model flag flips, so inside onShowMore
        // getIsShowMore still returns the old value. Nothing here redraws the row; the new arrow
        // and panel appear only when getView runs for it again.
        viewHolder.rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isShowMore = testResult.getIsShowMore();
                showMoreListener.onShowMore(position, !isShowMore);
                testResult.setIsShowMore(!isShowMore);
            }
        });
        // A new inner adapter is built on every bind from this row's file list. Inside
        // onClickDownload, position is the file's index in that list, shadowing the outer row
        // position, and it is used to read the file URL.
        resultDownloadAdapter = new PsychologicalResultDownloadAdapter(context, R.layout.item_psychological_result_download, testResult.getUserPsychologicalFiles(), new PsychologicalResultDownloadAdapter.OnClickDownloadListener() {
            @Override
            public void onClickDownload(int position) {
                Dlog.e("onClickDownload() : " + testResult.getUserPsychologicalFiles().get(position).getFileUrl());
                showMoreListener.onDownloadPDF(testResult.getUserPsychologicalFiles().get(position).getFileUrl());
            }
        });
        viewHolder.lvDownload.setAdapter(resultDownloadAdapter);
        // Called after setAdapter, so it acts on the new file list of the ListView nested inside
        // this row.
        Utils.setListViewHeightBasedOnChildren(viewHolder.lvDownload);

        return convertView;
    }

    public interface ShowMoreListener{
        void onShowMore(int position, boolean isShow);
        void onDownloadPDF(String url);
    }
}
