/*
 * Returns without adding when the activity or fragment is null, the activity is finishing, or the
 * fragment is already added or registered under tag.
 */
package com.norvarel.feed.video.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows dialog fragments once: a fragment already added is not added again.
 */
public class FragmentUtils {

    public static void showDialogFragment(AppCompatActivity activity, DialogFragment fragment, String tag) {
        if (activity == null || fragment == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fragment.isAdded() || fm.findFragmentByTag(tag) == fragment) {
            return;
        }
        // Unlike commit, this does not throw after the activity has saved its state, but the add
        // may then be lost on restore.
        fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
    }
}
