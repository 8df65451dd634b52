/*
 * Spinner that starts with no item selected and shows its prompt instead. setAdapter wraps the
 * given adapter in a dynamic proxy that draws the prompt for negative positions and passes every
 * other call through. It then uses reflection on AdapterView's non-public position setters to set
 * both selected positions to -1. Any reflection failure is thrown as a RuntimeException.
 */
package com.selriria.zortstournament.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NoDefaultSpinner extends Spinner
{

	// ================================================================================================
	// Constructors/Initializers
	// ================================================================================================
	public NoDefaultSpinner(Context context)
	{
		super(context);
	}

	public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public NoDefaultSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	// ================================================================================================
	// Public Methods / API
	// ================================================================================================
	@Override
	public void setAdapter(SpinnerAdapter adapter)
	{
		// The adapter is wrapped before it is set, so the spinner only ever talks to the proxy.
		super.setAdapter(newProxy(adapter));
		
		// clear the selection so no item is chosen by default
		try
		{
			// Both the next and the current selected position are set to -1. The proxy's getView
			// turns a negative position into a prompt view.
			Method m = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
			m.setAccessible(true);
			m.invoke(this, -1);
			m = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
			m.setAccessible(true);
			m.invoke(this, -1);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	// ================================================================================================
	// Protected Methods
	// ================================================================================================
	protected SpinnerAdapter newProxy(SpinnerAdapter obj)
	{
		// The proxy implements only SpinnerAdapter, so casting getAdapter() to the wrapped
		// adapter's own class fails. The adapter must not be null, because its class loader is
		// read.
		return (SpinnerAdapter) Proxy.newProxyInstance(
				obj.getClass().getClassLoader(),
				new Class[]{SpinnerAdapter.class},
				new SpinnerAdapterProxy(obj));
	}

	// ================================================================================================
	// Inner Classes
	// ================================================================================================
	protected class SpinnerAdapterProxy implements InvocationHandler
	{

		// ================================================================================================
		// Properties
		// ================================================================================================
		protected SpinnerAdapter obj;
		/**
		 * Method for the interface's getView, which invoke compares each incoming call against.
		 */
		protected Method getView;

		// ================================================================================================
		// Constructors/Initializers
		// ================================================================================================
		protected SpinnerAdapterProxy(SpinnerAdapter obj)
		{
			this.obj = obj;
			try
			{
				getView = SpinnerAdapter.class.getMethod("getView", int.class, View.class, ViewGroup.class);
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}

		// ================================================================================================
		// Public Methods / API
		// ================================================================================================
		@Override
		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
		{
			try
			{
				// Only getView with a negative position is handled here. Every other call,
				// including equals and hashCode, goes to the wrapped adapter. The equals check
				// comes first, so a call with no arguments never reads args[0].
				return m.equals(getView) && (Integer) (args[0]) < 0
						? getView((Integer) (args[0]), (View) args[1], (ViewGroup) args[2])
						: m.invoke(obj, args);
			}
			catch (InvocationTargetException e)
			{
				// Unwraps the exception so callers see the one thrown by the wrapped adapter, not
				// the reflection wrapper.
				throw e.getTargetException();
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}

		// ================================================================================================
		// Protected/Private Methods
		// ================================================================================================
		protected View getView(int position, View view, ViewGroup parent) throws IllegalAccessException
		{
			if (position < 0)
			{
				// Inflates a fresh simple_spinner_item every time without reusing the given view,
				// and fills it with this spinner's prompt text.
				TextView text = (TextView) ((LayoutInflater) NoDefaultSpinner.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(android.R.layout.simple_spinner_item, parent, false);
				text.setText(getPrompt());
				return text;
			}
			
			return obj.getView(position, view, parent);
		}

	}

}
