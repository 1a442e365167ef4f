/*
 * Keeps a process-wide list of activities in the order they were registered, reached through one
 * lazily created instance. Callers register and unregister activities, finishAll() calls finish()
 * on each listed activity, and popTopActivityWithStack() reads the one added last.
 */
package common.support.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    public static ActivityStack getInstance() {
        if (mInstance == null)
            synchronized (ActivityStack.class) {
                if (mInstance == null) {
                    mInstance = new ActivityStack();
                }
            }
        return mInstance;
    }

    private static ActivityStack mInstance;
    private List<Activity> mStacks;

    private ActivityStack() {
        mStacks = new ArrayList<>();
    }

    public synchronized void register(Activity activity) {
        mStacks.add(activity);
    }

    public void unRegister(Activity activity) {
        mStacks.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : mStacks) {
            activity.finish();
        }
    }

    /**
     * Returns the most recently registered activity without removing it from the list, or null
     * when the list is empty.
     */
    public Activity popTopActivityWithStack() {
        int size = mStacks.size();
        if (size > 0) {
            return mStacks.get(size - 1);
        }
        return null;
    }

}
