/*
 * A RadioGroup that adds no behavior; its constructor only passes the layout attributes on.
 */
package com.if060051.kartuves;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Lygio mygtuku grupe.
 */
public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
