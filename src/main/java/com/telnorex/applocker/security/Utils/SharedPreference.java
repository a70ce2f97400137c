/*
 * Keeps the app-lock settings in one private preferences file named "MyPreferences": the locked
 * apps as a Gson JSON string array, plus plain strings for pin, lock type, lock-screen flag,
 * password and timer. addLocked and removeLocked each read the whole list through getLocked,
 * change it in memory and write all of it back through saveLocked. Every setter uses commit, so
 * the write has finished when the method returns.
 */
package com.telnorex.applocker.security.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {
    public static final String LOCKED_APP="locked_app";
    /**
     * Overwrites any stored list; a list of "a" and "b" is written as ["a","b"].
     */
    public void saveLocked(Context context, List<String> locked) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        editor = settings.edit();
        Gson gson = new Gson();
        String jsonLockedApp = gson.toJson(locked);
        editor.putString(LOCKED_APP, jsonLockedApp);
        editor.commit();
    }
    public String getTypelock(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        // Returns "z" when no lock type has been saved.
        return settings.getString("locktype", "z");
    }
    public String getPin(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        return settings.getString("pin", "z");
    }
    public String getScreen(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        // An absent key gives "sl", and LockScreenReceiver only acts when the value is "yes".
        return settings.getString("lockscreen", "sl");
    }


    public void addLocked(Context context, String app) {
        List<String> locked = getLocked(context);
        // getLocked returns null before the first save, so a new empty list is started here.
        if (locked == null)
            locked = new ArrayList<String>();
        // There is no duplicate check: adding the same package twice stores it twice, and one
        // removeLocked call then drops only the first copy.
        locked.add(app);
        saveLocked(context, locked);
    }

    public void removeLocked(Context context, String app) {
        ArrayList<String> locked = getLocked(context);
        // If nothing has been stored yet, there is nothing to remove and nothing is written.
        if (locked != null) {
            locked.remove(app);
            saveLocked(context, locked);
        }
    }

    public ArrayList<String> getLocked(Context context) {
        List<String> locked;
        SharedPreferences settings;
        String jsonLocked;

        settings = context.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);

        // Null, rather than an empty list, means the key has never been saved, so callers must
        // check for it.
        if (settings.contains(LOCKED_APP)) {
            jsonLocked = settings.getString(LOCKED_APP, null);
            Gson gson = new Gson();
            String[] lockedItems = gson.fromJson(jsonLocked,
                    String[].class);

            locked = Arrays.asList(lockedItems);
            // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that add
            // and remove can change.
            locked = new ArrayList<String>(locked);
        } else
            return null;

        return (ArrayList<String>) locked;
    }

    public String getPassword(Context context) {
        SharedPreferences passwordPref = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // Returns the empty string both when no password is set and when an empty one was saved.
        if (passwordPref.contains("password")) {
            return passwordPref.getString("password", "");
        }

        return "";


    }
    public String getTimer(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        if (settings.contains("timer")) {
            return settings.getString("timer", "");
        }

        return "";


    }
    public void  setTimer(Context context,String tmr) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings =context.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
       editor = settings.edit();
        editor.putString("timer", tmr);
        editor.commit();
    }
    public void setPin(Context context, String pin) {
        context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("pin", pin).commit();
    }
    public void setScreen(Context context, String lockScreen) {
        context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("lockscreen", lockScreen).commit();
    }

}
