/*
 * Shows a dialog built from the custom_dialog layout that asks for a name, then passes the typed
 * text to the ReadyListener supplied at construction and dismisses itself. etName is found in
 * onCreate, so the button listener can read it only once the dialog has been shown.
 */
package belbevex.jfungarmeapps.ccapsibv.slotscc6;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class MyCustomDialog extends Dialog {

	private String name;
	EditText etName;
	private ReadyListener readyListener;

	public MyCustomDialog(Context context, String name, ReadyListener readyListener) {
		super(context);

		this.name = name;
		this.readyListener = readyListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.custom_dialog);
		setTitle("Enter your Name ");

		Button buttonOK = findViewById(R.id.button01);
		buttonOK.setOnClickListener(new OKListener());

		etName = findViewById(R.id.name_box);
	}

	private class OKListener implements View.OnClickListener {
		public void onClick(View v) {
			// The listener gets the current text, possibly an empty string, before the dialog is
			// dismissed.
			readyListener.ready(String.valueOf(etName.getText()));
			MyCustomDialog.this.dismiss();

		}
	}

	/** Callback for when the entered name is confirmed. */
	public interface ReadyListener {
		public void ready(String name);
	}
}
