/*
 * Backs an autocomplete text field with place predictions. The Filter from getFilter sends the
 * typed text to PlacesAutoCompleteTask.autocomplete and hands the returned list to publishResults.
 * publishResults replaces resultList and tells the view to redraw or to drop its rows. getCount
 * and getItem read only resultList, so the dropdown shows whatever the last completed filtering
 * produced.
 */
package com.selriria.zortstournament.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.selriria.zortstournament.utility.PlacesAutoCompleteTask;

import java.util.ArrayList;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<PlacesAutoCompleteTask.Prediction> implements Filterable {

    /**
     * Holds the predictions from the last filtering that returned values; it stays null until
     * then.
     */
    private ArrayList<PlacesAutoCompleteTask.Prediction> resultList;
    private Activity activity;

    public PlacesAutoCompleteAdapter(Activity context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.activity = context;
    }

    @Override
    public int getCount() {
        // Reporting 0 while resultList is null means getItem is never asked for a row before the
        // first results arrive.
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public PlacesAutoCompleteTask.Prediction getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    // Filter runs performFiltering on a worker thread, so the blocking
                    // autocomplete call stays off the UI thread. resultList is replaced in
                    // publishResults, on the UI thread.
                    ArrayList<PlacesAutoCompleteTask.Prediction> list = PlacesAutoCompleteTask.autocomplete(activity, constraint.toString());
                    filterResults.values = list;
                    filterResults.count = list.size();
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When the constraint was null, values stays unset and the previous list is kept,
                // not cleared.
                if (results != null && results.values != null) {
                    resultList = (ArrayList<PlacesAutoCompleteTask.Prediction>) results.values;
                }
                // An empty prediction list still replaces resultList, but its count of 0
                // invalidates the data set instead of refreshing it.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                }
                else {
                    notifyDataSetInvalidated();
                }
            }};
        return filter;
    }

}
