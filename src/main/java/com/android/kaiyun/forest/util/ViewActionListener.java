/*
 * An action ActionBar stores in a button's tag; a getActionId of -1 keeps the default background.
 */
package com.android.kaiyun.forest.util;

import android.view.View;

public interface ViewActionListener {
  public int getActionId();
  public void onAction(View view);

}
