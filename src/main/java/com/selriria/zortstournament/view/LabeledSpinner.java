/*
 * Builds a vertical widget with a label, a spinner, a colored divider line and an error line, by
 * inflating labeled_spinner into itself and taking its first four children in that order. XML
 * attributes set the label text, the widget color, optional entries and whether the default error
 * is shown. When a prompt is put before the items, getSelectedItemPosition, setSelection and the
 * listener callbacks all shift positions by one, so callers use indices into their own list. The
 * widget is its spinner's selection listener: it updates the error line and divider, then forwards
 * the shifted position to OnItemChosenListener.
 */
package com.selriria.zortstournament.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.utility.Utilities;

import java.util.ArrayList;
import java.util.List;

public class LabeledSpinner extends LinearLayout implements AdapterView.OnItemSelectedListener {

	private Spinner mSpinner;
	private TextView mLabel;
	private TextView mErrorLabel;
	private View mDivider;
	private int mWidgetColor;

	private boolean mDefaultErrorEnabled;
	private CharSequence mDefaultErrorText;
	private OnItemChosenListener mOnItemChosenListener;

	/**
	 * Set to true only when a prompt is added, and no method sets it back to false, so every later
	 * setItemsArray or setCustomAdapter call keeps the one-position offset.
	 */
	private boolean hasPromptItem = false;

	/**
	 * Positions passed here already have the prompt offset removed, so with a prompt showing the
	 * position is -1. labeledSpinner is this widget, not the inner Spinner.
	 */
	public interface OnItemChosenListener {

		void onItemChosen(View labeledSpinner, AdapterView<?> parent, View view, int position, long id);

		void onNothingChosen(View labeledSpinner, AdapterView<?> parent);

	}


	public LabeledSpinner(final Context context) {
		this(context, null);
	}

	public LabeledSpinner(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LabeledSpinner(final Context context, final AttributeSet attrs,
						  final int defStyle) {
		super(context, attrs, defStyle);
		initializeLayout(context, attrs);
	}

	public LabeledSpinner(final Context context, final AttributeSet attrs,
						  final int defStyleAttr, final int defStyleResource) {
		super(context, attrs, defStyleAttr, defStyleResource);
		initializeLayout(context, attrs);
	}

	/**
	 * prepareLayout must run first, because the getChildAt casts below depend on the inflated
	 * layout having TextView, Spinner, View and TextView as children 0 to 3. Any other order
	 * throws ClassCastException.
	 */
	private void initializeLayout(final Context context, final AttributeSet attrs) {

		prepareLayout(context);

		mLabel = (TextView) getChildAt(0);
		mSpinner = (Spinner) getChildAt(1);
		mDivider = getChildAt(2);
		mErrorLabel = (TextView) getChildAt(3);

		// No default style is used, and the TypedArray is recycled at the end of this method,
		// after its last read.
		final TypedArray a =
		  context.obtainStyledAttributes(attrs, R.styleable.LabeledSpinner, 0, 0);

		final String labelText = a.getString(R.styleable.LabeledSpinner_labelText);

		// A label that Utilities.blank reports as blank hides both the label and the divider with
		// GONE, so they take up no space.
		mLabel.setVisibility(Utilities.blank(labelText) ? GONE : VISIBLE);
		mDivider.setVisibility(Utilities.blank(labelText) ? GONE : VISIBLE);
		// Falls back to the widget_labelled_spinner_default color resource when the attribute is
		// absent.
		mWidgetColor = a.getColor(R.styleable.LabeledSpinner_widgetColor,
		  ContextCompat.getColor(context, R.color.widget_labelled_spinner_default));
		mLabel.setText(labelText);

		// unify text and spinner by removing extra padding
		mLabel.setPadding(0, 0, 0, 0);
		mSpinner.setPadding(0, dpToPixels(8), 0, dpToPixels(8));

		// Every selection goes through onItemSelected below, which is what applies the prompt
		// offset and the error styling.
		mSpinner.setOnItemSelectedListener(this);

		// The cast works because the divider's parent is this LinearLayout, whose layout params
		// extend MarginLayoutParams.
		MarginLayoutParams l = (MarginLayoutParams) mDivider.getLayoutParams();
		l.rightMargin = dpToPixels(4);
		l.bottomMargin = dpToPixels(8);
		mDivider.setLayoutParams(l);

		mLabel.setTextColor(mWidgetColor);
		mDivider.setBackgroundColor(mWidgetColor);
		// Sets the 4dp left margin on the label, error label and divider.
		alignLabelWithSpinnerItem(false); // fabric default

		// Entries from XML use the framework's simple spinner layouts and never add a prompt.
		final CharSequence[] entries = a.getTextArray(R.styleable.LabeledSpinner_spinnerEntries);
		if (entries != null) {
			setItemsArray(entries);
		}

		mDefaultErrorEnabled = a.getBoolean(R.styleable.LabeledSpinner_defaultErrorEnabled, false);
		// The error text always comes from a string resource here. Only setDefaultErrorText can
		// change it.
		mDefaultErrorText = getResources().getString(R.string.labeled_spinner_errorText);

		a.recycle();
	}

	/**
	 * Inflating with attachToRoot true makes the layout's views direct children of this
	 * LinearLayout, which is what getChildAt relies on. The MATCH_PARENT by WRAP_CONTENT params
	 * set here can be replaced by whatever parent adds the view.
	 */
	private void prepareLayout(final Context context) {
		// inflate
		final LayoutInflater layoutInflater =
		  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.labeled_spinner, this, true);

		setOrientation(VERTICAL);

		final LinearLayout.LayoutParams layoutParams =
		  new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.MATCH_PARENT,
		    LinearLayout.LayoutParams.WRAP_CONTENT
		  );

		setLayoutParams(layoutParams);

	}

	/**
	 * With a prompt, spinner position 3 returns 2, and the prompt itself at position 0 returns -1.
	 */
	public int getSelectedItemPosition() {
		return mSpinner.getSelectedItemPosition() - (hasPromptItem?1:0);
	}

	public void setLabelText(CharSequence labelText) {
		mLabel.setText(labelText);
	}

	public void setLabelText(int labelTextRes) {
		mLabel.setText(getResources().getString(labelTextRes));
	}

	public CharSequence getLabelText() {
		return mLabel.getText();
	}

	/**
	 * Takes a color resource id, not a color value. It recolors the divider at once, even if the
	 * divider is showing the error color.
	 */
	public void setColor(final int colorRes) {
		mWidgetColor = ContextCompat.getColor(getContext(), colorRes);
		mLabel.setTextColor(mWidgetColor);
		mDivider.setBackgroundColor(mWidgetColor);
	}

	public void setItemsArray(
	  int entriesResId
	) {
		setItemsArray(entriesResId,
		  android.R.layout.simple_spinner_item,
		  android.R.layout.simple_spinner_dropdown_item);
	}

	public void setItemsArray(
	  int entriesResId,
	  int spinnerItemLayoutId,
	  int spinnerDropDownItemLayoutId
	) {
		final ArrayAdapter<CharSequence> adapter =
		  ArrayAdapter.createFromResource(
		    getContext(),
		    entriesResId,
		    spinnerItemLayoutId
		  );
		adapter.setDropDownViewResource(spinnerDropDownItemLayoutId);
		mSpinner.setAdapter(adapter);
	}

	public void setItemsArray(CharSequence[] entries) {
		setItemsArray(entries,
		  android.R.layout.simple_spinner_item,
		  android.R.layout.simple_spinner_dropdown_item);
	}

	public void setItemsArray(
	  CharSequence[] entries,
	  int spinnerItemLayoutId,
	  int spinnerDropDownItemLayoutId) {

		final ArrayAdapter<CharSequence> adapter =
		  new ArrayAdapter<CharSequence>(
		    getContext(),
		    spinnerItemLayoutId,
		    entries
		  );

		adapter.setDropDownViewResource(spinnerDropDownItemLayoutId);
		mSpinner.setAdapter(adapter);
	}

	/**
	 * A null defaultItemText adds no prompt and leaves hasPromptItem unchanged. Each entry is shown
	 * through toString(), so a null entry throws.
	 */
	public void setItemsArray(List<?> entries, String defaultItemText) {
		// The prompt, if any, becomes element 0, so each real entry sits one position later in the
		// spinner than in the caller's list.
		final List<String> arrayAdapterList = new ArrayList();
		if(defaultItemText !=null) {
			hasPromptItem = true;
			arrayAdapterList.add(defaultItemText);
		}
		for (Object entry: entries){
			arrayAdapterList.add(entry.toString());
		}

		setItemsArray(arrayAdapterList,
				android.R.layout.simple_spinner_item,
				android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * Uses a raw ArrayAdapter over the list, so each item is displayed through its toString().
	 */
	public void setItemsArray(List<?> entries,
	  int spinnerItemLayoutId, int spinnerDropDownItemLayoutId
	) {
		final ArrayAdapter adapter =
		  new ArrayAdapter(
		    getContext(),
		    spinnerItemLayoutId,
		    entries
		  );
		
		adapter.setDropDownViewResource(spinnerDropDownItemLayoutId);
		mSpinner.setAdapter(adapter);
	}

	/**
	 * The prompt offset still applies if it was set earlier, whatever the given adapter contains.
	 */
	public void setCustomAdapter(SpinnerAdapter adapter) {
		mSpinner.setAdapter(adapter);
	}

	public void setSelection(int index) {
		// A negative index selects spinner position 0, which is the prompt when there is one and
		// the first item otherwise. With a prompt, index 2 selects spinner position 3.
		if(index < 0) {
			mSpinner.setSelection(0);
			return;
		}
		mSpinner.setSelection(index + (hasPromptItem?1:0));
	}

	public void setSelection(int index, boolean animate) {
		if(index < 0) {
			mSpinner.setSelection(0, animate);
			return;
		}
		mSpinner.setSelection(index + (hasPromptItem?1:0), animate);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (mOnItemChosenListener!=null) {
			if(mDefaultErrorEnabled) {
				// Position 0 is treated as an error whether or not a prompt exists, so without a
				// prompt the first real item also shows the error.
				if(position==0) {
					mErrorLabel.setText(mDefaultErrorText);
					mDivider.setBackgroundColor(
							ContextCompat.getColor(getContext(), R.color.widget_labelled_spinner_error)
					);
				}
				else {
					// A single space rather than empty text is written into the error line.
					mErrorLabel.setText(" ");
					mDivider.setBackgroundColor(mWidgetColor);
				}
			}
			mOnItemChosenListener.onItemChosen(this, parent, view, position - (hasPromptItem ? 1 : 0), id);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if(mOnItemChosenListener!=null) {
			mOnItemChosenListener.onNothingChosen(this, parent);
		}
	}

	/**
	 * set the left margin of the label, error label and divider so they line up with the
	 * spinner's list items
	 *
	 * @param indentLabel	if true, use the wider margin, otherwise use the fabric default
	 * length
	 */
	public void alignLabelWithSpinnerItem(boolean indentLabel) {
		if (indentLabel) {
			// 8dp when indented, 4dp otherwise.
			alignLabelWithSpinnerItem(8);
		} else {
			alignLabelWithSpinnerItem(4);
		}
	}

	private void alignLabelWithSpinnerItem(int indentDp) {
		// The label and error label are given the same LayoutParams object, so later margin
		// changes to one also apply to the other.
		MarginLayoutParams labelParams = (MarginLayoutParams) mLabel.getLayoutParams();
		labelParams.leftMargin = dpToPixels(indentDp);
		mLabel.setLayoutParams(labelParams);
		mErrorLabel.setLayoutParams(labelParams);

		MarginLayoutParams dividerParams = (MarginLayoutParams) mDivider.getLayoutParams();
		dividerParams.leftMargin = dpToPixels(indentDp);
		mDivider.setLayoutParams(dividerParams);
	}

	private int dpToPixels(int dp) {
		if (dp == 0) {
			return 0;
		}

		// Multiplies by the screen density and adds 0.5 before the int cast, which rounds to the
		// nearest pixel: 4dp at density 2.625 gives 10.5 + 0.5 = 11.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	public int getColor() {
		return mWidgetColor;
	}

	public CharSequence getDefaultErrorText() {
		return mDefaultErrorText;
	}

	public View getDivider() {
		return mDivider;
	}

	public TextView getErrorLabel() {
		return mErrorLabel;
	}

	public TextView getLabel() {
		return mLabel;
	}

	public OnItemChosenListener getOnItemChosenListener() {
		return mOnItemChosenListener;
	}

	public Spinner getSpinner() {
		return mSpinner;
	}

	public void setDefaultErrorEnabled(boolean enabled) {
		// Takes effect from the next selection onward; the current error line and divider color
		// are left as they are.
		this.mDefaultErrorEnabled = enabled;
	}

	public void setDefaultErrorText(CharSequence defaultErrorText) {
		this.mDefaultErrorText = defaultErrorText;
	}

	public void setOnItemChosenListener(OnItemChosenListener onItemChosenListener) {
		// Passing null turns off both the forwarding and the error styling in onItemSelected.
		this.mOnItemChosenListener = onItemChosenListener;
	}
}
