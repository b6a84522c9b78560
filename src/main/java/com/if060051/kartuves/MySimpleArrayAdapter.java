/*
 * Adapts category names to two-line list rows. The second line shows that category's best time, or
 * "-" when there is none, and the selected row gets a highlight color. setTimes only swaps the
 * array, so forceReload must run on the UI thread before the rows show the new times.
 */
package com.if060051.kartuves;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** Kategorijos su geriausiais laikais */
public class MySimpleArrayAdapter extends ArrayAdapter<String> {
	private String[] times;
	private int selected;

	public MySimpleArrayAdapter(Context context, String[] values) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, values);
		times = new String[values.length];
	}

	public void setSelected(int selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}

	/** Fono gijoje: tik issaugo */
	public void setTimes(String[] times) {
		this.times = times;
	}

	public void forceReload() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = super.getView(position, convertView, parent);
		((TextView) rowView.findViewById(android.R.id.text2)).setText(times[position] == null ? "-" : times[position]);
		rowView.setBackgroundResource(position == selected ? R.color.pasirinkta : android.R.color.transparent);
		return rowView;
	}
}
