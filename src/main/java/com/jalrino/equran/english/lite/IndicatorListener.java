/*
 * Callbacks for the previous, next and centre controls of an indicator; each receives the
 * indicator view.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

public interface IndicatorListener {
	
	public abstract void onPrevious(View indicator);

	public abstract void onNext(View indicator);
	
	public abstract void onCenter(View indicator);
}
