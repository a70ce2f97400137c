/*
 * Runs MainActivity under Robolectric through a full flow: an empty save is rejected, a real PIN
 * and the screen-off setting are saved, and then two screen-off broadcasts are sent. The test
 * expects exactly one unlock dialog to be shown.
 */
package com.telnorex.applocker.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telnorex.applocker.security.Utils.SharedPreference;
import com.telnorex.applocker.security.services.AppCheckServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void savedPinLocksTheScreenOnScreenOff() {
        // The static count survives between tests in the same JVM, so it is reset here; a leftover
        // 1 would block the dialog this test expects.
        AppCheckServices.count = 0;
        Context context = RuntimeEnvironment.getApplication();
        SharedPreference sharedPreference = new SharedPreference();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText pin = activity.findViewById(R.id.pin);
        // Clicking save with the PIN field still empty only sets an error on the field.
        activity.findViewById(R.id.save).performClick();
        // "z" is what getPin returns while no PIN has been stored, which shows the empty save
        // wrote nothing.
        assertEquals("z", sharedPreference.getPin(context));
        assertNotNull(pin.getError());

        pin.setText("1234");
        ((CheckBox) activity.findViewById(R.id.screen)).setChecked(true);
        activity.findViewById(R.id.save).performClick();
        assertEquals("1234", sharedPreference.getPin(context));
        assertEquals("yes", sharedPreference.getScreen(context));

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast to the receiver registered in onCreate.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The second screen-off arrives while the first dialog is still showing.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // There is still only one shown dialog, so the second broadcast opened nothing new.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
