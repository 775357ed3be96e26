/*
 * Builds a confirmation dialog from a layout that its Builder inflates once. setMessage writes
 * into that layout, and create wires the two buttons to the stored listeners. It returns a dialog
 * that does not close on touches outside it.
 */
package org.cocos2dx.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import tencent.baidu.qmsubh.R;

public class PayDialog1 extends Dialog {
	public PayDialog1(Context context, int theme) {
		super(context, theme);
		setCanceledOnTouchOutside(false);
	}
	
	public void dismiss() {
		super.dismiss();
	}

	public static class Builder {
		private Context context;
		public View layout;
		OnClickListener positiveButtonClickListener, negativeButtonClickListener;
		
		public Builder(Context context) {
			this.context = context;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated in the constructor so setMessage can write into the layout before create.
			layout = inflater.inflate(R.layout.pay_step2, null);
		}
		public PayDialog1 create() {
			final PayDialog1 dialog = new PayDialog1(context, R.style.Dialog);
			
			// A button gets a click handler only when its listener is set; otherwise tapping it
			// neither calls back nor dismisses.
			if(positiveButtonClickListener != null){
				layout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The listener runs before dismiss and receives the dialog and the
						// standard button constant.
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						dialog.dismiss();
					}
				});
			}
			if(negativeButtonClickListener != null){
				layout.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						dialog.dismiss();
					}
				});
			}
			dialog.setContentView(layout);
			return dialog;
		}
		
		public Builder setMessage(String message) {
			((TextView) layout.findViewById(R.id.message)).setText(message);
			return this;
		}
		public Builder setNegativeButton(OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}
		public Builder setPositiveButton(OnClickListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}
	}
}
