/*
 * Tracks every activity between its onActivityCreated and onActivityDestroyed callbacks in one
 * list, so callers can finish the instances of one class or every activity at once. The single
 * instance is built lazily and registers itself with the application context only when that
 * context is an Application. Activities created before the first getAppManager call never reach
 * the list, so they are never finished by it.
 */
package com.privebex.huajianghu.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.privebex.huajianghu.ui.HuajianghuApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the running activities (from the Application's lifecycle callbacks, once first asked for)
 * so the older screens can finish some of them or all of them on exit.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static AppManager instance;
    /**
     * Holds every activity created since registration and not yet destroyed, in creation order;
     * the lifecycle callbacks are its only writers.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    /**
     * Synchronized so two first callers cannot each build and register an instance, which would
     * leave two lists both receiving every callback.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
            Context context = HuajianghuApplication.getContext();
            if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    /** Finishes every running instance of cls. */
    public void finishActivity(Class<?> cls) {
        finishActivity(cls, null);
    }

    /** Finishes every running instance of cls except keep. */
    public void finishActivity(Class<?> cls, Activity keep) {
        // Iterates a copy so that a removal from activities during the loop cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // Matches the exact runtime class, so subclasses of cls are left running; keep is
            // compared by identity, and a null keep excludes nothing.
            if (activity.getClass().equals(cls) && activity != keep) {
                activity.finish();
            }
        }
    }

    /** Finishes every running activity. */
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        // Empties the list at once rather than waiting for each destroy callback; removing an
        // activity that is no longer listed does nothing.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
