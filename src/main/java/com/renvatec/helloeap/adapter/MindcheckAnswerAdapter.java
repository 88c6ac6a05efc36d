/*
 * Shows the answer choices of a mind-check question as list rows and marks the chosen one with a
 * check image. The selection is held as a single int in the adapter. setSelectedPos stores it and
 * triggers a redraw, and getView compares it with each answer's id.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.MindCheckResponse;

import java.util.ArrayList;

public class MindcheckAnswerAdapter extends ArrayAdapter {

    Context context;
    int resourse = 0;
    ArrayList<MindCheckResponse.Answer> mAnswerList = null;
    /**
     * Despite its name, this holds an answer id, not a list position, because getView matches it
     * against getId(). It starts at 100, so no row is checked unless some answer's id is 100.
     */
    int selectedPos = 100;

    public MindcheckAnswerAdapter(Context context, int textViewResourceId, ArrayList<MindCheckResponse.Answer> objects){
        super(context, textViewResourceId, objects);
        this.context = context;
        resourse = textViewResourceId;
        mAnswerList = objects;
    }

    public void setSelectedPos(int pos){
        selectedPos = pos;
        // Redraws the visible rows so the check mark moves to the newly chosen answer.
        notifyDataSetChanged();
    }

    public int getSelectedPos(){
        return selectedPos;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(resourse, null);
        }

        MindCheckResponse.Answer answer = mAnswerList.get(position);

        // No holder is cached, so both views are looked up on every bind.
        ImageView ivCheck = (ImageView) view.findViewById(R.id.ivCheck);
        TextView tvAnswer = (TextView) view.findViewById(R.id.tvAnswer);

        tvAnswer.setText(answer.getContent());

        int selectedPos = getSelectedPos();
        int id = answer.getId();

        if(selectedPos == id) {
            ivCheck.setVisibility(View.VISIBLE);
        }else{
            ivCheck.setVisibility(View.INVISIBLE);
        }

        return view;
    }


}
