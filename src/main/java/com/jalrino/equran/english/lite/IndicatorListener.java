package com.jalrino.equran.english.lite;

import android.view.View;

/**
 * Receives taps on the indicator's previous, next and centre areas.
 */
public interface IndicatorListener {
	
	public abstract void onPrevious(View paramView);

	public abstract void onNext(View paramView);
	
	public abstract void onCenter(View paramView);
}
