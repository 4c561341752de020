package com.pellanix.basecommonlib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open activities that registered themselves, so one can be found or closed from elsewhere.
 */
public class ActivityManager {

    private static ActivityManager instance;
    /**
     * The list holds strong references, so an activity stays in it until removeActivity is called
     * for it.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * synchronized only guards creating the instance; the list itself is not synchronised.
     */
    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Adding the same activity twice is ignored, so each activity appears once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** True when an activity of this class is registered and not finishing. */
    public boolean activityClassIsLive(Class<?> cls) {
        for (Activity a : activities) {
            // Only the exact class matches, not its subclasses.
            if (a.getClass().equals(cls) && !a.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every registered activity of this class. */
    public void killActivity(Class<?> cls) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a.getClass().equals(cls)) {
                // Removing through the iterator before finish keeps the loop free of
                // ConcurrentModificationException.
                it.remove();
                a.finish();
            }
        }
    }

    /** Finishes every registered activity except those of the given classes. */
    public void saveOneActivity(Class<?>... keep) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            boolean kept = false;
            // With an empty keep list, every registered activity is finished.
            for (Class<?> cls : keep) {
                if (a.getClass().equals(cls)) {
                    kept = true;
                    break;
                }
            }
            if (!kept) {
                it.remove();
                a.finish();
            }
        }
    }
}
