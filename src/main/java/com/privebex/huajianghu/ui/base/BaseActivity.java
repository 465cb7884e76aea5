/*
 * Subclasses join a static list in onCreate and leave it in onDestroy, so the list holds live
 * screens in creation order. The helpers loop over a copy, so removals made while screens finish
 * cannot disturb the iteration.
 */
package com.privebex.huajianghu.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. Keeps the open screens in order, so that a flow can close them
 * all (finishAll) or close a screen and those opened after it (finishFromActivity).
 */
public class BaseActivity extends AppCompatActivity {
    private static final List<Activity> activities = new ArrayList<Activity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    public static void startInstance(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void finishAll() {
        for (Activity a : new ArrayList<Activity>(activities)) {
            // Skips screens already finishing, so calling finishAll twice does no harm.
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }

    /**
     * Finishes the oldest open screen of class cls and every screen opened after it.
     */
    public static void finishFromActivity(Class<?> cls) {
        boolean found = false;
        for (Activity a : new ArrayList<Activity>(activities)) {
            // Once set, found stays true, so every later screen also finishes: with A, B, C open
            // and cls B, both B and C finish. The match is on exact class, so subclasses of cls do
            // not match.
            found = found || a.getClass() == cls;
            if (found && !a.isFinishing()) {
                a.finish();
            }
        }
    }
}
