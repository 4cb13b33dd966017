/*
 * A custom title bar view. It inflates R.layout.actionbar into itself, looks up the back button,
 * plus button, title, actions container and progress bar, and applies an optional title from XML
 * attributes. The back and plus buttons share this view as their click listener. Each button's tag
 * holds a ViewActionListener, and onClick forwards the click to whichever listener the clicked
 * view carries. Their containers start as the layout defines them and become visible when an
 * action is set.
 */
package com.android.kaiyun.forest.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.kaiyun.forest.ForestStyleable;
import com.android.kaiyun.forest.R;

public class ActionBar extends RelativeLayout implements View.OnClickListener {

  private LayoutInflater inflater;
  private ViewGroup contentView;

  private LinearLayout backContainer;
  private Button backButton;
  private LinearLayout viewPlusContainer;
  private Button viewPlusButton;
  private TextView titleView;
  private LinearLayout actionsContainer;
  private ProgressBar progressBar;

  public ActionBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent and then added, so the layout's root becomes a child of this
    // RelativeLayout.
    contentView = (ViewGroup) inflater.inflate(R.layout.actionbar, null);
    addView(contentView);
    backContainer = (LinearLayout) contentView.findViewById(R.id.actionbar_home_left);
    backButton = (Button) contentView.findViewById(R.id.actionbar_home_is_back);
    
    viewPlusContainer = (LinearLayout) contentView.findViewById(R.id.actionbar_view_plus);
    viewPlusButton = (Button) contentView.findViewById(R.id.actionbar_plus);
    titleView = (TextView) contentView.findViewById(R.id.actionbar_title);
    actionsContainer = (LinearLayout) contentView.findViewById(R.id.actionbar_actions);
    progressBar = (ProgressBar) contentView.findViewById(R.id.actionbar_progress);
    TypedArray attributes = context.obtainStyledAttributes(attrs, ForestStyleable.ActionBar);
    String titleText = attributes.getString(ForestStyleable.ActionBar_title);
    // Without the attribute, the title keeps whatever text the layout gives it.
    if (titleText != null) {
      setTitle(titleText);
    }
    // Recycled once read, so the TypedArray must not be used after this.
    attributes.recycle();
  }
  
  public int getActionCount() {
    return actionsContainer.getChildCount();
  }

  public int getProgressBarVisibility() {
    return progressBar.getVisibility();
  }

  @Override
  public void onClick(View view) {
    Object tag = view.getTag();
    // Views whose tag is not a ViewActionListener, including views with a null tag, are ignored.
    if (tag instanceof ViewActionListener) {
      ((ViewActionListener) tag).onAction(view);
    }
  }
  
  public void setBackAction(ViewActionListener action) {
      backButton.setOnClickListener(this);
      backButton.setTag(action);
      // An id of -1 keeps the layout's background; any other id is applied as the button's
      // background resource.
      if (action.getActionId() != -1) {
          backButton.setBackgroundResource(action.getActionId());
      }
      // Setting an action also shows the container, so a later settDisplayBackAsUpEnabled(false)
      // is needed to hide it again.
      backContainer.setVisibility(View.VISIBLE);
    }
  
  public void setBackActionText(int text) {
      backButton.setText(text);
  }


  public void setOnTitleClickListener(OnClickListener listener) {
    titleView.setOnClickListener(listener);
  }

  public void setProgressBarVisibility(boolean visibility) {
    progressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
  }

  public void setTitle(int titleResId) {
    titleView.setText(titleResId);
  }

  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }
  public void setViewPlusAction(ViewActionListener action) {
      viewPlusButton.setOnClickListener(this);
      viewPlusButton.setTag(action);
      if (action.getActionId() != -1) {
          viewPlusButton.setBackgroundResource(action.getActionId());
      }
      // Same pattern as setBackAction; setViewPlusVisibility(false) hides it again.
      viewPlusContainer.setVisibility(View.VISIBLE);
  }
  public void setViewPlusActionText(int text) {
      viewPlusButton.setText(text);
  }
  public void setViewPlusActionText(CharSequence text) {
      viewPlusButton.setText(text);
  }
  
  public void setViewPlusVisibility(boolean visibility) {
      viewPlusContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
  
  public void settDisplayBackAsUpEnabled(boolean enabled) {
      backContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
  }
}
