package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.SelfDiagnosisTestQuestion;

import java.util.ArrayList;

/**
 * Answer choices of a self-diagnosis question. Only the answer whose id is selected shows the
 * check mark.
 */
public class SelfAnswerAdapter extends ArrayAdapter<SelfDiagnosisTestQuestion.SelfDiagnosisAnswer> {

    private final int resource;
    private final ArrayList<SelfDiagnosisTestQuestion.SelfDiagnosisAnswer> mAnswerList;
    /**
     * An answer id, not a list position; 100 or 0 select nothing.
     */
    private int selectedPos = 100;

    public SelfAnswerAdapter(Context context, int resource, ArrayList<SelfDiagnosisTestQuestion.SelfDiagnosisAnswer> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.mAnswerList = objects;
    }

    /**
     * Takes the chosen answer's id and redraws the rows so the check mark follows it.
     */
    public void setSelectedPos(int answerId) {
        selectedPos = answerId;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }

        SelfDiagnosisTestQuestion.SelfDiagnosisAnswer answer = mAnswerList.get(position);
        ((TextView) view.findViewById(R.id.tvAnswer)).setText(answer.getContent());
        ImageView ivCheck = view.findViewById(R.id.ivCheck);
        ivCheck.setVisibility(answer.getId() == selectedPos ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
