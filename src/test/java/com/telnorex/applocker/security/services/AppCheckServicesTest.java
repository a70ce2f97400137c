/*
 * Exercises the unlock dialog and the lockout countdown. Tests call LockScreenReceiver.onReceive
 * directly to open the dialog, then enter PINs through its Unlock button. The countdown test
 * builds MyService and moves Robolectric's main looper forward in simulated seconds, reading the
 * notifications the service posts. setUp resets the shared static counters and stores PIN "1234"
 * before each test.
 */
package com.telnorex.applocker.security.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.telnorex.applocker.security.MainActivity;
import com.telnorex.applocker.security.R;
import com.telnorex.applocker.security.Utils.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotification;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppCheckServicesTest {
    /**
     * This is the same application context the receiver, the dialog and MyService use, so
     * preference writes and started services are visible here.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreference sharedPreference = new SharedPreference();

    @Before
    public void setUp() {
        // Both statics persist across tests; resetting them stops a dialog or failure count from
        // an earlier test carrying over.
        AppCheckServices.count = 0;
        AppCheckServices.counter = 0;
        sharedPreference.setPin(context, "1234");
    }

    /**
     * Stores the setting first and then calls the receiver, returning the latest dialog, which is
     * null when none was shown.
     */
    private AlertDialog screenOff(String lockScreen) {
        sharedPreference.setScreen(context, lockScreen);
        new LockScreenReceiver().onReceive(context, new Intent(Intent.ACTION_SCREEN_OFF));
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Types the PIN into the dialog's field and clicks Unlock, which runs the listener
     * AppCheckServices installs after show().
     */
    private void enter(AlertDialog dialog, String pin) {
        ((EditText) dialog.findViewById(R.id.pin)).setText(pin);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs posted work, such as the dismiss listener that sets count back to 0.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noDialogUnlessTheSettingIsYes() {
        // With the setting "no", no dialog is shown and count stays 0.
        assertNull(screenOff("no"));
        assertEquals(0, AppCheckServices.count);
    }

    @Test
    public void rightPinClosesTheDialog() {
        AlertDialog dialog = screenOff("yes");
        assertTrue(dialog.isShowing());
        // count is 1 while the dialog is showing.
        assertEquals(1, AppCheckServices.count);
        enter(dialog, "1234");
        assertFalse(dialog.isShowing());
        // The dismiss listener has run during idle, returning count to 0.
        assertEquals(0, AppCheckServices.count);
    }

    @Test
    public void threeWrongPinsStartTheLockout() {
        AlertDialog dialog = screenOff("yes");
        enter(dialog, "1");
        // A wrong PIN clears the field and shows "Wrong PIN".
        assertEquals("", ((EditText) dialog.findViewById(R.id.pin)).getText().toString());
        assertEquals("Wrong PIN", shadowOf(dialog).getMessage().toString());
        assertEquals(1, AppCheckServices.counter);
        // One failure is not enough to start MyService.
        assertNull(shadowOf(context).getNextStartedService());
        enter(dialog, "2");
        // The third failure brings counter to 3, which stores the current time as the timer and
        // starts MyService.
        enter(dialog, "3");
        assertFalse(sharedPreference.getTimer(context).isEmpty());
        assertEquals(MyService.class.getName(),
                shadowOf(context).getNextStartedService().getComponent().getClassName());
        // While the timer is non-empty, even the correct PIN is refused and the dialog stays open.
        enter(dialog, "1234");
        assertTrue(dialog.isShowing());
        assertEquals("Try After Sometime", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void countdownEndsTheLockout() {
        // A non-empty timer and counter 3 reproduce the state right after three failures; create()
        // runs only onCreate.
        sharedPreference.setTimer(context, "1");
        AppCheckServices.counter = 3;
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // After 3 simulated seconds, notification 0 shows 2:57 remaining.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowNotification notification = shadowOf(shadowOf(manager).getNotification(0));
        assertEquals("Try After Sometime", notification.getContentTitle().toString());
        assertEquals("(2:57) Seconds Remaining", notification.getContentText().toString());
        // Another 176 seconds makes 179 in total, which is enough for the countdown to finish.
        ShadowLooper.idleMainLooper(176, TimeUnit.SECONDS);
        Notification last = shadowOf(manager).getNotification(0);
        assertEquals("Now You can have Access", shadowOf(last).getContentText().toString());
        // The service stops itself once the countdown is done.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        // After destroy the timer is empty and counter is 0, so the dialog checks PINs again.
        assertEquals("", sharedPreference.getTimer(context));
        assertEquals(0, AppCheckServices.counter);
        // Tapping the final notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(last.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
