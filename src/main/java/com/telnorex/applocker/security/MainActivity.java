/*
 * Lets the user set the unlock PIN and choose whether the lock should appear when the screen turns
 * off, saving both through SharedPreference. It also registers a LockScreenReceiver for screen-off
 * broadcasts on the application context, so the receiver is not bound to this activity's window.
 * Saving does nothing until a PIN is typed.
 */
package com.telnorex.applocker.security;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.telnorex.applocker.security.Utils.SharedPreference;
import com.telnorex.applocker.security.services.LockScreenReceiver;

/**
 * Start screen: stores the PIN and the screen-off setting, and registers the screen-off lock.
 */
public class MainActivity extends Activity {
    /**
     * Every read and write of the PIN and the screen-off setting in this activity goes through
     * this one instance.
     */
    private SharedPreference sharedPreference = new SharedPreference();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // SCREEN_OFF reaches only receivers registered in code.
        getApplicationContext().registerReceiver(new LockScreenReceiver(),
                new IntentFilter(Intent.ACTION_SCREEN_OFF));

        final EditText pin = findViewById(R.id.pin);
        final CheckBox screen = findViewById(R.id.screen);
        // Only the exact stored value "yes" checks the box; any other stored value leaves it
        // unchecked.
        screen.setChecked(sharedPreference.getScreen(this).equals("yes"));
        findViewById(R.id.save).setOnClickListener(v -> {
            // An empty PIN returns before anything is stored, so the previous PIN and setting stay
            // as they were.
            if (pin.getText().length() == 0) {
                pin.setError("Enter a PIN");
                return;
            }
            sharedPreference.setPin(this, pin.getText().toString());
            sharedPreference.setScreen(this, screen.isChecked() ? "yes" : "no");
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        });
    }
}
