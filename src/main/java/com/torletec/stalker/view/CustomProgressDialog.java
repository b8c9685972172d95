/*
 * A themed dialog that shows a fixed loading message and a progress line that can be changed
 * later. It closes itself whenever its window loses focus.
 */
package com.torletec.stalker.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.torletec.stalker.R;

public class CustomProgressDialog extends Dialog {
	
	private TextView tv1;
	
	/**
	 * Uses the CustomProgressDialog style as the theme, so callers only pass the context and the
	 * fixed message.
	 */
	public CustomProgressDialog(Context context,String loadMsg) {
		this(context, R.style.CustomProgressDialog,loadMsg);
	}

	public CustomProgressDialog(Context context, int theme,String loadMeg) {
		super(context, theme);

		this.setContentView(R.layout.progressdialog_iks);

		getWindow().getAttributes().gravity = Gravity.CENTER;
		
		TextView tv = (TextView) findViewById(R.id.progressLoading);

		tv1 = (TextView) findViewById(R.id.progressLoading1);
		
		if(tv!=null){
			tv.setText(loadMeg);
		}
	}

	/**
	 * There is no null check on tv1, so the inflated layout must contain progressLoading1.
	 */
	public void setProgress(String message) {
		tv1.setText(message);
	}

	//屏幕焦点改变时调用
	public void onWindowFocusChanged(boolean hasFocus) {
		
		// Any loss of focus, for example another window coming to the front, dismisses the dialog.
		if(!hasFocus){
			dismiss();
		}
	}
}
