package com.jalrino.equran.english.lite;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Contains references to the views of a list row
 */
public class ListRowHolder
{
  /**
   * All fields start null; only the views a row assigns can be used.
   */
  public TextView primaryText;

  public TextView secondaryText;

  public TextView tertiaryText;

  public Button actionButton;

  public CheckBox checkBox;
  
  LinearLayout container;
}
