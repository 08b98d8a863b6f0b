/*
 * Each time the dialog view is bound, a focus listener is attached to the field before focus is
 * requested. This order means the listener sees the focus change as the dialog opens.
 */
package cz.ixvovo.TraceMe.View;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * The secure phone; its dialog's field shows the keyboard when it gets focus.
 */
public class PhonePreference extends EditTextPreference {

	EditText editText;

	public PhonePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		editText = getEditText();
		editText.setOnFocusChangeListener(new PhonePreferenceFocusListener(this));
		editText.requestFocus();
	}
}
