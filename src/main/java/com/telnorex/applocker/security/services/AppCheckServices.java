package com.telnorex.applocker.security.services;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;

import com.telnorex.applocker.security.R;
import com.telnorex.applocker.security.Utils.SharedPreference;

/**
 * Unlock dialog shown over any app; three wrong PINs start the MyService lockout.
 */
public class AppCheckServices {
    /**
     * 1 while the dialog shows, so no second one opens.
     */
    public static int count = 0;
    /**
     * Failed attempts; MyService sets it back to 0 when the lockout ends.
     */
    public static int counter = 0;
    private Context context;
    private SharedPreference sharedPreference = new SharedPreference();

    public AppCheckServices(Context context) {
        this.context = context;
    }

    public void showUnlockDialog() {
        final EditText pin = (EditText) LayoutInflater.from(context).inflate(R.layout.pin, null);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Enter PIN")
                .setMessage("")
                .setView(pin)
                .setPositiveButton("Unlock", null)
                .setCancelable(false)
                .create();
        // The overlay window type lets this dialog open from a non-activity context and appear
        // over other apps.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        // Any dismissal frees the single-dialog slot again.
        dialog.setOnDismissListener(d -> count = 0);
        // Set before show() so a caller checking count during showing already sees the dialog as
        // open.
        count = 1;
        dialog.show();
        // Replaces the button's own listener, which would close the dialog on any PIN.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // A non-empty timer means a lockout is running: even the right PIN is refused until
            // MyService clears it.
            if (!sharedPreference.getTimer(context).equals("")) {
                dialog.setMessage("Try After Sometime");
            } else if (pin.getText().toString().equals(sharedPreference.getPin(context))) {
                counter = 0;
                dialog.dismiss();
            } else {
                // The field is cleared after every wrong try.
                pin.setText("");
                dialog.setMessage("Wrong PIN");
                // The third failure (counter 3) stores the start time and starts the countdown.
                // Later clicks hit the timer branch, so counter stays at 3 until MyService resets
                // it.
                if (++counter >= 3) {
                    sharedPreference.setTimer(context, String.valueOf(System.currentTimeMillis()));
                    context.startService(new Intent(context, MyService.class));
                    dialog.setMessage("Try After Sometime");
                }
            }
        });
    }
}
