package com.selriria.zortstournament.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selriria.zortstournament.R;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 *  Select widget. It can be either a popup, or in place.
 *  It can be single or multiselect. It can have objects of any type added to it.
 *  It displays the string value of each object.
 *  It keeps track of which items are selected but these items are by index into the array, rather than
 *  the objects themselves.
 */
public class SuperSelect extends LinearLayout implements ListAdapter {
    /**
     * Shown when collapsed; set through setText, and replaced by the selected items' labels after
     * a popup closes or a single-select pick.
     */
    private String text;

    // False = single select
    private boolean multiple = false;

    // False = popup
    private boolean inline = false;

    private String defaultText;
    private ArrayAdapter adapter;
    private Context context;
    private ListView listView;
    private TextView textView;
    private PopupWindow popupWindow;

    // Set of indexes of selected items
    private Set<Integer> selections = new TreeSet<Integer>();

    public SuperSelect(Context context) {
        super(context);
        init(context);
    }

    public SuperSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuperSelect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every ListAdapter method here delegates to this adapter, so it must be set before the list
     * is shown or counted. Passing inline = true attaches the in-place list straight away.
     */
    public void setAdapter(ArrayAdapter adapter, boolean inline) {
        this.adapter = adapter;
        setInline(inline);
    }

    /**
     * Change what is displayed when the widget is not expanded
     *
     * @param text
     */
    public void setText(String text) {
        // Only the first text ever set is kept as the default, and it is shown again whenever
        // nothing is selected.
        if (defaultText == null) defaultText = text;
        this.text = text;
        if (textView != null) textView.setText(text);
    }

    /**
     * inline = true: no pop up, the list is expanded in place.
     * inline = false: the list is shown in a pop up.
     *
     * @param inline
     */
    public void setInline(boolean inline) {
        this.inline = inline;
        // In place, the list replaces the summary text, so the text is hidden.
        textView.setVisibility(inline ? View.GONE : View.VISIBLE);
        if (inline) {
            if (listView != null) removeView(listView);
            listView = new ListView(context);
            listView.setAdapter(this);
            addView(listView);
        } else {
            if (listView != null) removeView(listView);
        }
    }

    private void init(Context context) {
        this.context = context;
        textView = new TextView(context);
        addView(textView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // In place, the list is already visible, so a click opens nothing.
                if (!inline) popup();
            }
        });
    }

    /**
     * Tap or click handler
     */
    public boolean popup() {

        LinearLayout viewGroup = createSelectView();

        popupWindow = new PopupWindow(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches can close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside close the popup and are consumed; all other events fall through
                // to the list.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.setContentView(viewGroup);
        // However the popup closes (done button, outside touch or a single-select pick), the
        // summary text is rebuilt from the selections.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateView();
            }
        });
        ListView listView = viewGroup.findViewById(R.id.dropDownList);
        listView.setAdapter(this);
        popupWindow.showAsDropDown(this);
        return true;
    }

    /**
     * Return the view corresponding to the call to create a popup. When called in multi select mode, it will include
     * a "done" button which closes the pop up
     *
     * @return the view that was inflated.
     */
    private LinearLayout createSelectView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout viewGroup = (LinearLayout)inflater.inflate(R.layout.super_select,
                (ViewGroup) findViewById(R.id.PopUpView));
        // Only multi select needs a done button; single select closes as soon as an item is
        // picked.
        viewGroup.findViewById(R.id.done).setVisibility(multiple ? View.VISIBLE : View.GONE);
        viewGroup.findViewById(R.id.done).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return viewGroup;
    }

    private void updateView() {
        if (selections.size() == 0) {
            setText(defaultText);
        } else {
            setText(selectionsToString());
        }
    }

    private String selectionsToString() {
        StringBuilder selected = new StringBuilder();
        String comma = "";
        // The TreeSet yields indexes in ascending order, so {2, 0} gives "item0, item2" in adapter
        // order.
        for (int selection : selections) {
            selected.append(comma);
            selected.append(getItem(selection).toString());
            comma = ", ";
        }
        return selected.toString();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        adapter.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        try {
            adapter.unregisterDataSetObserver(dataSetObserver);
        } catch (Exception e) {
            // Failures while unregistering are ignored.
        }
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.super_select_item, parent, false);
        }

        TextView label = view.findViewById(R.id.name);
        label.setText(getItem(position).toString());

        // Check box
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        // Rows may be recycled, so the check state and the listener are reset on every call to
        // match this position.
        checkBox.setChecked(selections.contains(position));
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deal with single select.
                if (!multiple) {
                    // Clearing first means single select never holds more than one index.
                    selections.clear();
                }
                if (((CheckBox) view).isChecked()) {
                    selections.add(position);
                } else {
                    selections.remove(position);
                }
                if (!multiple) {
                    setText(getItem(position).toString());
                    if (popupWindow != null) popupWindow.dismiss();
                }
                // Observers registered through this widget sit on the wrapped adapter, so this
                // redraws the rows and unchecks the others in single select.
                adapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    public void setSelections(Set<Integer> selections) {
        // The given set is kept as is, not copied, and the text is refreshed from it.
        this.selections = selections;
        updateView();
    }

    public Set<Integer> getSelections() {
        return selections;
    }

    // Convenience function to get the objects that are currently selected.
    public Set<Object> getSelectionObjects() {
        // Items are kept in selection index order and need not be comparable.
        Set<Object> objects = new LinkedHashSet<Object>();
        for (int index : selections) {
            objects.add(adapter.getItem(index));
        }
        return objects;
    }

    public String getText() {
        return text;
    }

    // False = single select
    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }
}
