/*
 * Text field that suggests addresses while the user types. Each key release restarts a 300 ms
 * countdown, and when it ends with at least three characters typed, a PlacesAutoCompleteTask is
 * started. Prediction lists arriving through the event bus fill a popup list anchored under the
 * field. The waiting and pending flags allow one lookup at a time: a countdown that ends during a
 * lookup is deferred and rerun with the current text once results arrive. Picking a prediction, or
 * receiving a Place, puts the text into the hint. The view registers with the bus on creation, and
 * its owner calls unRegister to detach it.
 */
package com.selriria.zortstournament.widget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.ListPopupWindow;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.PlaceTask;
import com.selriria.zortstournament.utility.PlacesAutoCompleteTask;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

@Deprecated
public class AddressAutoComplete extends EditText implements AdapterView.OnItemClickListener
{
  /**
   * Debounce delay in milliseconds; the timer ticks every millisecond, but onTick does nothing.
   */
  private final static int COUNT_DOWN_INTERVAL = 300;
  private static final String TAG = AddressAutoComplete.class.toString();
  private ListPopupWindow listPopupWindow;
  private ArrayAdapter<PlacesAutoCompleteTask.Prediction> nAdapter;
  private Activity context;
  /**
   * waiting is true from the start of a lookup until a prediction list arrives; pending records
   * that a countdown ended inside that window.
   */
  private boolean waiting = false;
  private boolean pending = false;
  private CountDownTimer countDownTimer = null;
  /**
   * Text present at construction, restored whenever a key event leaves the field empty.
   */
  private String defaultText;

  public AddressAutoComplete(Context context)
  {
    super(context);
    init(context);
  }

  public AddressAutoComplete(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  public AddressAutoComplete(Context context, AttributeSet attrs, int defStyleAttrs)
  {
    super(context, attrs, defStyleAttrs);
    init(context);
  }

  private void init(Context context)
  {
    // The cast means the widget must be created with an Activity context; any other context throws
    // ClassCastException.
    this.context = (Activity) context;
    defaultText = getText().toString();
    configureForAutoComplete();
  }

  private void configureForAutoComplete()
  {
    setOnKeyListener(new OnKeyListener()
    {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent event)
      {
        // A key release restarts the debounce, and every other key action hides the popup.
        if (event.getAction() == KeyEvent.ACTION_UP)
        {
          startCountDownTimer();
        }
        else
        {
          if (null != listPopupWindow)
          {
            listPopupWindow.dismiss();
          }
        }
        // For example, deleting the last character empties the field, and the initial text is put
        // back; if the field was inflated without text, it simply stays empty.
        if (getText().toString().length() == 0)
        {
          setText(defaultText);
        }
        // Returning false lets EditText still handle the key normally.
        return false;
      }
    });
    EventBus.getInstance().register(this);
  }

  private void startCountDownTimer()
  {
    Log.i(TAG, "key up");
    // Cancelling the old timer means fast typing such as "abc" triggers only one lookup, 300 ms
    // after the last release.
    if (null != countDownTimer)
    {
      countDownTimer.cancel();
    }
    countDownTimer = new CountDownTimer(COUNT_DOWN_INTERVAL, 1)
    {
      @Override
      public void onTick(long millisUntilFinished)
      {
      }

      @Override
      public void onFinish()
      {
        if (waiting)
        {
          pending = true;
        }
        else
        {
          autoComplete();
        }
      }
    }.start();
  }

  public void unRegister() {
    EventBus.getInstance().unregister(this);
  }

  private void autoComplete()
  {
    Log.i(TAG, "auto complete");
    // Below three characters, nothing is requested, and pending is left as it was.
    if (getText().toString().length() < 3)
    {
      return;
    }
    waiting = true;
    pending = false;
    Log.i(TAG, "get places");
    // No result is read here; waiting stays true until an ArrayList of predictions reaches
    // onResult through the event bus.
    new PlacesAutoCompleteTask(context, getText().toString()).execute();
  }

  @Subscribe
  public void onResult(ArrayList<PlacesAutoCompleteTask.Prediction> results)
  {
    // An empty result closes the popup and clears waiting; a pending lookup still runs.
    if (results.size() == 0)
    {
      if (null != listPopupWindow)
      {
        listPopupWindow.dismiss();
      }
      waiting = false;
      if (pending)
      {
        autoComplete();
      }
      return;
    }

    // The popup and adapter are created on the first non-empty result, and the popup takes the
    // field's width at that moment.
    if (null == listPopupWindow)
    {
      nAdapter = new ArrayAdapter<PlacesAutoCompleteTask.Prediction>(context, R.layout.single_line_spinner_sel);
      listPopupWindow = new ListPopupWindow(context, null);
      listPopupWindow.setWidth(getWidth());
      listPopupWindow.setAnchorView(this);
      listPopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
      listPopupWindow.setAdapter(nAdapter);
      listPopupWindow.setOnItemClickListener(this);
    }

    nAdapter.clear();
    nAdapter.addAll(results);
    nAdapter.notifyDataSetChanged();

    // An already visible popup is kept and only its contents change.
    if (!listPopupWindow.isShowing())
    {
      listPopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
      listPopupWindow.show();
    }

    // Clearing waiting before the pending check lets the deferred lookup start with the text typed
    // since.
    waiting = false;
    if (pending)
    {
      autoComplete();
    }
  }

  @Subscribe
  public void onResult(PlaceTask.Place place)
  {
    // The hint shows the Place's toString value.
    setHint(place.toString());
    Log.i(TAG, "onResult");
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Clearing the text makes the chosen description visible as the hint; no key event fires here,
    // so the initial text is not restored.
    setText("");
    setHint(nAdapter.getItem(position).description);
    listPopupWindow.dismiss();
  }
}
