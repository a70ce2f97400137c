/*
 * Checks two helpers under Robolectric. The first is the locked-app list kept by SharedPreference:
 * its starting state, its order, duplicates, and removal. The second is
 * MyUtils.isInternetConnected, tested with a connected active network, a disconnected one, and
 * none at all.
 */
package com.telnorex.applocker.security.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Each SharedPreference call in these tests reads and writes through this application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lockedListKeepsDuplicatesAndRemovesOnlyTheFirst() {
        SharedPreference sharedPreference = new SharedPreference();
        // Before anything is added, the list is null rather than empty.
        assertNull(sharedPreference.getLocked(context));
        sharedPreference.addLocked(context, "a");
        sharedPreference.addLocked(context, "b");
        // Adding "a" a second time keeps both copies, in the order they were added.
        sharedPreference.addLocked(context, "a");
        assertEquals(Arrays.asList("a", "b", "a"), sharedPreference.getLocked(context));
        // Only the first "a" is removed; the later duplicate stays.
        sharedPreference.removeLocked(context, "a");
        // A new SharedPreference instance sees the same list, so the list lives in stored
        // preferences and not in the object.
        assertEquals(Arrays.asList("b", "a"), new SharedPreference().getLocked(context));
    }

    @Test
    public void internetConnectedOnlyWithAConnectedActiveNetwork() {
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        // Robolectric's default active network counts as connected.
        assertTrue(MyUtils.isInternetConnected(context));
        // An active Wi-Fi network whose state is DISCONNECTED is still present, but it does not
        // count as connected.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        assertFalse(MyUtils.isInternetConnected(context));
        // With no active network at all, the result is false.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        assertFalse(MyUtils.isInternetConnected(context));
    }
}
