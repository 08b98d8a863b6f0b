/*
 * Each time the dialog view is bound, a focus listener is attached to the dialog's field before
 * focus is requested. This order means the listener already sees the focus change as the dialog
 * opens.
 */
package cz.ixvovo.TraceMe.View;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * A text setting whose dialog's field shows the keyboard when it gets focus.
 */
public class FixEditTextPreference extends EditTextPreference {

	EditText editText;

	public FixEditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		editText = getEditText();
		editText.setOnFocusChangeListener(new FixEditTextFocusListener(this));
		editText.requestFocus();
	}
}
