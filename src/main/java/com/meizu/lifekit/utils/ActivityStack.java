/*
 * Keeps a registry of Activity instances for the whole process. addActivity creates the static
 * stack lazily and pushes onto it. removeActivity drops one entry. finishActivities removes every
 * entry whose class matches the given one exactly.
 */
package com.meizu.lifekit.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStack {
    private static Stack<Activity> activityStack;
    private static ActivityStack instance;

    private ActivityStack() {
    }

    /**
     * The stack is a static field, so it is shared whichever instance is used; this method only
     * hands out the lazily created holder.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    public void finishActivities(Class<?> cls) {
        // Iterate over a copy, since matching entries are removed from the stack
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                removeActivity(activity);
                activity.finish();
            }
        }
    }
}
