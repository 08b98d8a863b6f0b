/*
 * A checkbox preference whose tapped changes go through a PIN dialog instead of applying directly.
 * An unlocked tap marks the change as user-initiated and lets the base click call the overridden
 * setChecked, which picks a dialog mode from the stored phone and PIN and opens the dialog. The
 * dialog's own OK and Cancel buttons then move through phone entry, new PIN, PIN confirmation or
 * PIN check. They apply the final state through super.setChecked so the override doesn't reopen
 * the dialog. Phone and PIN live in the shared app preferences.
 */
package cz.ixvovo.TraceMe.View;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cz.ixvovo.TraceMe.TraceMeApp;
import cz.ixvovo.TraceMe.AppPrefs;
import cz.sherlogtrace.movistarar.Personas.R;

public class SecureMenuPreference extends CheckBoxPreference implements View.OnClickListener {

	/**
	 * State requested by the tap; a correct PIN in passCheck applies it, and Cancel in passCheck
	 * applies its opposite.
	 */
	private boolean targetChecked;
	private DialogMode mode;
	private AlertDialog dialog;
	private boolean hasPhone;
	private boolean hasPin;
	/**
	 * First new-PIN entry, held until the confirmation step compares against it.
	 */
	private String newPin;
	private TextView messageText;
	private TextView helpText;
	/**
	 * Package-visible so SecureMenuFocusListener and its runnable can reach it for the keyboard
	 * request.
	 */
	EditText editText;

	/**
	 * Set by the first unlocked tap and not cleared in this class, so from then on every
	 * setChecked call opens the dialog instead of setting state.
	 */
	private boolean userInitiated;

	public SecureMenuPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Inflates a new view on each call and rebinds the text fields to it. OK and Cancel are layout
	 * buttons routed to onClick(View), so only that handler dismisses the dialog.
	 */
	private void showPasswordDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(null);
        dialogBuilder.setMessage(null);

        View                view       = LayoutInflater.from(getContext()).inflate(R.layout.pref_password, null);
        
        editText    = view.findViewById(R.id.editDialogEdit);
        messageText   = view.findViewById(R.id.editDialogText);
        helpText   = view.findViewById(R.id.editDialogHelp);
        view.findViewById(R.id.editBtnCancel).setOnClickListener(this);
        view.findViewById(R.id.editBtnOk).setOnClickListener(this);

        // The listener is attached before requestFocus so that focus change can post the keyboard
        // request.
        editText.setOnFocusChangeListener(new SecureMenuFocusListener(this));
        editText.requestFocus();
        
        // newPasswordSecond has no case because setChecked never opens the dialog in that mode;
        // the OK handler reaches it in place.
        switch (mode) {
        case newPassword:
        	editText.setText(null);
        	editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        	editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        	messageText.setText(R.string.enterNewPIN);
        	helpText.setText(null);
        	break;
        case phone:
        	editText.setInputType(InputType.TYPE_CLASS_PHONE);
        	editText.setText(AppPrefs.INSTANCE.getString(getContext().getString(R.string.securePhone)));
        	messageText.setText(R.string.enterPhone);
        	helpText.setText(R.string.phoneEditHelp);
        	break;
        case passCheck:        	
        	editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        	editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        	messageText.setText(R.string.enterPIN);
        	break;
        }
        
        dialogBuilder.setView(view);
        dialog = dialogBuilder.create();
               
        // The builder's default is cancelable, so closing with back leaves the checkbox unchanged,
        // since state changes only in the button handler.
        dialog.show();
    }
	
	private boolean isValidPhone() {
		if(editText.getText() == null || editText.getText().length() == 0) {
			CenteredToast.makeCenteredToast(getContext(), R.string.enterPhone, Toast.LENGTH_SHORT).show();
			return false;
		}
		else {
			// The empty case returned above, so charAt(0) always has a character here. "123 " and
			// "12--34" are rejected by the pattern.
			String newPhone =editText.getText().toString();
			// A leading plus becomes "00" so the number can pass the digits check, e.g. "+420123"
			// is checked as "00420123".
			if (newPhone.charAt(0) == '+')
				newPhone = newPhone.replaceFirst("\\+", "00");
			// Digits, with single spaces or dashes between groups; the stored value is the
			// original text, plus sign included.
			if (!newPhone.matches("[0-9]+([ -][0-9]+)*"))
			{
				CenteredToast.makeCenteredToast(getContext(), R.string.securePhoneError, Toast.LENGTH_SHORT).show();
				return false;
			}
			return true;
		}
	}
	
	/**
	 * Compares the text exactly with the stored PIN string, case-sensitive and without trimming;
	 * each failure shows its own toast.
	 */
	private boolean checkPin() {
		if(editText.getText() == null || editText.getText().length() == 0) {
			CenteredToast.makeCenteredToast(getContext(), R.string.enterPIN, Toast.LENGTH_SHORT).show();
			return false;
		}
		if(!editText.getText().toString().equals(AppPrefs.INSTANCE.getString(getContext().getString(R.string.pin)))) {
			CenteredToast.makeCenteredToast(getContext(), R.string.wrongPIN, Toast.LENGTH_SHORT).show();
			return false;
		}
		else{
			return true;
		}
	}

	@Override
	protected void onClick() {
		// With settings locked the tap is dropped entirely, so neither the base toggle nor the
		// dialog runs.
		if (!TraceMeApp.isSettingsLocked())
		{
			userInitiated = true;
			super.onClick();
		}
	}

	/**
	 * OK advances or finishes the current mode, and Cancel applies a fallback state and closes the
	 * dialog.
	 */
	@Override
	public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editBtnOk: {
            	switch (mode) {
                case newPassword:
                	if(editText.getText() == null || editText.getText().length() == 0) {
                		CenteredToast.makeCenteredToast(getContext(), R.string.enterPIN, Toast.LENGTH_SHORT).show();
                	}
                	else{
                		newPin = editText.getText().toString();
                		editText.setText(null);
    		           	helpText.setText(null);
    		           	messageText.setText(R.string.newPINSecondType);
                		mode = DialogMode.newPasswordSecond;
                	}
                	break;
                case phone:
                	if(isValidPhone()) {
                		// The phone is saved before any PIN step, so it stays stored even if the
                		// PIN setup is cancelled afterwards.
                		AppPrefs.INSTANCE.putString(getContext().getString(R.string.securePhone), editText.getText().toString());
                		// hasPin was captured when the dialog opened; with a PIN already stored,
                		// saving the phone alone checks the box.
                		if (hasPin) {
                			super.setChecked(true);
                			dialog.dismiss();
                		}
                		else{
                			editText.setText(null);
                		   	helpText.setText(null);
                		   	editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                		   	editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                		   	messageText.setText(R.string.enterNewPIN);
                			mode = DialogMode.newPassword;
                		}
                	}
                	break;
                case passCheck:
                	if(checkPin()) {
                		super.setChecked(targetChecked);
                		dialog.dismiss();
                	}
                	break;
                case newPasswordSecond:
                	if(editText.getText() == null || editText.getText().length() == 0) {
                		CenteredToast.makeCenteredToast(getContext(), R.string.enterPIN, Toast.LENGTH_SHORT).show();
                	}
                	else if (!newPin.equals(editText.getText().toString())){
                		CenteredToast.makeCenteredToast(getContext(), R.string.newPINSecondTypeWrong, Toast.LENGTH_SHORT).show();
                	}
                	else{    
                		AppPrefs.INSTANCE.putString(getContext().getString(R.string.pin), editText.getText().toString());
                		super.setChecked(true);
	           			dialog.dismiss();
                	}
                	break;
            	}
            }
            break;
            case R.id.editBtnCancel: {
            	switch (mode) {
                case newPassword:
                	super.setChecked(false);
                	break;
                case newPasswordSecond:
                	super.setChecked(false);
                	break;
                case passCheck:
                	// Restores the state from before the tap, e.g. a cancelled disable leaves the
                	// box checked.
                	super.setChecked(!targetChecked);
                	break;
                case phone:
                	super.setChecked(false);
                	break;
            	}
            	dialog.dismiss();
            	break;
            }
        }
	}
	
	@Override
	public void setChecked(boolean state) {
		if (!userInitiated)
		{
			super.setChecked(state);
		}
		else{
			// An empty stored string counts as not set; both flags are read fresh on each call.
			hasPhone = !AppPrefs.INSTANCE.getString(getContext().getString(R.string.securePhone)).equals("");
			hasPin = !AppPrefs.INSTANCE.getString(getContext().getString(R.string.pin)).equals("");
			// For example, enabling with a phone stored but no PIN opens newPassword and then
			// confirmation, and enabling with neither starts at phone entry. Disabling always asks
			// for the existing PIN.
			if (state) {
				if(hasPhone) {
					if(hasPin)
					{
						mode = DialogMode.passCheck;
					}
					else {
						 mode = DialogMode.newPassword;
					}
				}
				else {
					mode = DialogMode.phone;
				}
			}
			else {
				mode = DialogMode.passCheck;
			}
			targetChecked = state;
			showPasswordDialog();
		}
	}
}
