/*
 * When the sliding drawer closes, the button it was given switches to the slide_up background.
 * This is the reverse of DrawerOpenListener.
 */
package com.jalrino.equran.english.lite;

import android.widget.Button;
import android.widget.SlidingDrawer;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	
	final SuraActivity_Fragment fragment;
    private final Button button;
    
    DrawerCloseListener(SuraActivity_Fragment a, Button b)
    {
    	fragment = a;
    	button = b;
    }
    
	@Override
	public void onDrawerClosed() {
		button.setBackgroundResource(R.drawable.slide_up);
	}

}
