/*
 * Creates a toast from a string resource with Toast.makeText and re-anchors it to the screen
 * centre with zero x and y offset.
 */
package cz.ixvovo.TraceMe.View;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class CenteredToast extends Toast {
    public static Toast makeCenteredToast(Context context, int text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    protected CenteredToast() {
        super(null);
    }
}
