/*
 * Stage of the secure-menu dialog; it picks the prompt and what OK does.
 */
package cz.ixvovo.TraceMe.View;

enum DialogMode {
	phone,
	newPassword,
	newPasswordSecond,
	passCheck
}
