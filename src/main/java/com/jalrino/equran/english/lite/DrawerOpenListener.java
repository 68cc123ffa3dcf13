/*
 * When the sliding drawer opens, the button it was given switches to the slide_down background.
 * DrawerCloseListener sets it back to slide_up.
 */
package com.jalrino.equran.english.lite;

import android.widget.Button;
import android.widget.SlidingDrawer;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener{ 
	
	final SuraActivity_Fragment fragment;
    private final Button button;
    
    DrawerOpenListener(SuraActivity_Fragment a, Button b)
    {
    	fragment = a;
    	button = b;
    }
    
	@Override
	public void onDrawerOpened() {
		button.setBackgroundResource(R.drawable.slide_down);
	}
 
}
