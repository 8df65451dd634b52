/*
 * Shows each expedited-fee choice as one line of text, using the same row for the closed spinner
 * and for its drop-down list. Both view callbacks hand off to one binder, which reuses or inflates
 * the row and then writes its label.
 */
package com.selriria.zortstournament.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.PlayerCardExpeditedFee;

import java.util.ArrayList;

public class ExpeditedFeeAdapter extends ArrayAdapter<PlayerCardExpeditedFee> {

    public ExpeditedFeeAdapter(Context context, ArrayList<PlayerCardExpeditedFee> values) {
        super(context, 0, values);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null) {
            // A recycled row is reused as it is, and only a missing row is inflated; the label is
            // rewritten below for each non-null item.
            view = LayoutInflater.from(getContext()).inflate(R.layout.simple_text_view, parent, false);
        }

        TextView span = view.findViewById(R.id.text);

        PlayerCardExpeditedFee fee = getItem(position);

        if(fee != null) {
            // An id of 0 marks the opt-out entry; otherwise the hour count picks the wording, e.g.
            // hours 1 and fee 5 give "Within 1 hour + $5", while hours 24 give "Within 24 hours +
            // $…".
            if(fee.getId() == 0) { span.setText("No Thanks"); }
            else if(fee.getHours() == 1) {span.setText("Within "+ fee.getHours() +" hour + $" + fee.getFee());}
            else {span.setText("Within "+ fee.getHours() +" hours + $" + fee.getFee());}
        }
        return view;
    }

}
