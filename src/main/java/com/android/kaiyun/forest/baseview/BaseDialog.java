/*
 * Builds an alert dialog from one inflated layout, filling its title, content and two buttons
 * through setters. The layout is inflated in the constructor but only becomes the dialog's content
 * in onCreate, so the setters can run before show. A single DismissCallback runs after
 * dismissWithCallback dismisses the dialog, and before cancel does its work. Plain dismiss is not
 * overridden and does not run it.
 */
package com.android.kaiyun.forest.baseview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.kaiyun.forest.R;

/**
 * @Description: 标准窗口
 * 
 */
public class BaseDialog extends AlertDialog {
	private DismissCallback callback;
	private Button okButton;
	private Button cancelButton;
	private ViewGroup contentView;

	public BaseDialog(Context context) {
		super(context);
		// The layout is inflated with no parent, so its views exist for the setters before the
		// dialog is created.
		this.contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.kyun_dialog_base, null);
		// A touch outside the dialog does not close it; back still goes through cancel.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置窗口消失后的回调
	 */
	public void setDismissCallback(DismissCallback callback) {
		this.callback = callback;
	}

	/**
	 * 关闭窗口并触发回调
	 */
	public void dismissWithCallback() {
		// The dialog is dismissed first, so the callback runs after the window is gone.
		dismiss();
		if (callback != null) {
			callback.onDismiss();
		}
	}

	/**
	 * 设置按钮
	 */
	public void setOkButton(int positive, View.OnClickListener listener) {
		// Each call looks the button up again and replaces its text and listener; this overload
		// takes a string resource id.
		this.okButton = (Button) contentView.findViewById(R.id.ky_dialog_ok);
		this.okButton.setText(positive);
		this.okButton.setOnClickListener(listener);
	}

	public void setDialogTitle(String title) {
		((TextView) contentView.findViewById(R.id.ky_dialog_title)).setText(title);
	}

	/**
	 * 设置按钮
	 */
	public void setOkButton(String positive, View.OnClickListener listener) {
		this.okButton = (Button) contentView.findViewById(R.id.ky_dialog_ok);
		this.okButton.setText(positive);
		this.okButton.setOnClickListener(listener);
	}

	/**
	 * 设置按钮
	 */
	public void setCancelButton(int negative, View.OnClickListener listener) {
		// The cancel button's id is spelled ky_dialog_cancle in the layout, and both cancel
		// overloads use that exact id.
		this.cancelButton = (Button) contentView.findViewById(R.id.ky_dialog_cancle);
		this.cancelButton.setText(negative);
		this.cancelButton.setOnClickListener(listener);
	}

	/**
	 * 设置对话内容
	 * 
	 * @param content
	 */
	public void setContentText(String content) {
		((TextView) contentView.findViewById(R.id.ky_dialog_content)).setText(content);
	}

	/**
	 * 设置按钮
	 */
	public void setCancelButton(String negative, View.OnClickListener listener) {
		this.cancelButton = (Button) contentView.findViewById(R.id.ky_dialog_cancle);
		this.cancelButton.setText(negative);
		this.cancelButton.setOnClickListener(listener);
	}

	/**
	 * 取消窗口时的回调
	 */
	@Override
	public void cancel() {
		// The callback runs before super.cancel, while the dialog is still showing.
		if (callback != null) {
			callback.onDismiss();
		}
		super.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
