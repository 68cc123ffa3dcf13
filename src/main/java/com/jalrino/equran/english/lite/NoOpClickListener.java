/*
 * Click handler that ignores every click.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	NoOpClickListener() {
	}

	public void onClick(View actionView) {
	}
}
