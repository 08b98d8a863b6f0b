/*
 * A click builds a custom dialog whose own OK and Cancel buttons send clicks back to this object.
 * The current step, the first new PIN and the dialog's views sit in fields shared by the two
 * onClick methods, so each OK acts on the step that the previous OK left. A step moves on only
 * after a valid entry, and the PIN is written only at the end.
 */
package cz.ixvovo.TraceMe.View;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cz.ixvovo.TraceMe.AppPrefs;
import cz.sherlogtrace.movistarar.Personas.R;

/**
 * Changes the PIN in the steps of SetupStep: the current PIN, then the new one twice.
 */
public class PassDialogPreference extends Preference implements View.OnClickListener {

	private SetupStep step;
	private AlertDialog dialog;
	private String newPin;
	private TextView messageText;
	EditText editText;

	public PassDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onClick() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
		View view = LayoutInflater.from(getContext()).inflate(R.layout.pref_password, null);

		editText = view.findViewById(R.id.editDialogEdit);
		messageText = view.findViewById(R.id.editDialogText);
		view.findViewById(R.id.editBtnCancel).setOnClickListener(this);
		view.findViewById(R.id.editBtnOk).setOnClickListener(this);

		editText.setOnFocusChangeListener(new PassDialogFocusListener(this));
		editText.requestFocus();
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		messageText.setText(R.string.enterPIN);
		// Every opening starts over at the PIN check, whatever step an earlier dialog stopped at.
		step = SetupStep.initCheck;

		dialogBuilder.setView(view);
		dialog = dialogBuilder.create();
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.editBtnOk: {
			String pin = editText.getText().toString();
			// An empty entry shows a toast and leaves both the step and the dialog as they are.
			if (pin.length() == 0) {
				CenteredToast.makeCenteredToast(getContext(), R.string.enterPIN, Toast.LENGTH_SHORT).show();
				return;
			}
			switch (step) {
			case initCheck:
				// A wrong current PIN returns before the step advances, so the user can try again
				// in the same dialog.
				if (!pin.equals(AppPrefs.INSTANCE.getString(getContext().getString(R.string.pin)))) {
					CenteredToast.makeCenteredToast(getContext(), R.string.wrongPIN, Toast.LENGTH_SHORT).show();
					return;
				}
				messageText.setText(R.string.enterNewPIN);
				break;
			case firstType:
				newPin = pin;
				messageText.setText(R.string.newPINSecondType);
				break;
			case secondType:
				if (!pin.equals(newPin)) {
					CenteredToast.makeCenteredToast(getContext(), R.string.newPINSecondTypeWrong, Toast.LENGTH_SHORT).show();
					return;
				}
				AppPrefs.INSTANCE.putString(getContext().getString(R.string.pin), pin);
				dialog.dismiss();
				return;
			}
			editText.setText(null);
			// The field is cleared and the step moves to the next constant, which needs SetupStep
			// to declare initCheck, firstType and secondType one after another in that order.
			step = SetupStep.values()[step.ordinal() + 1];
		}
		break;
		case R.id.editBtnCancel:
			dialog.dismiss();
			break;
		}
	}
}
