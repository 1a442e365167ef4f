/*
 * Turns a matched target class into something the router can open: an Intent for an Activity
 * class, or a new instance for a support or platform Fragment class. A null class, or a class of
 * any other kind, yields null.
 */
package com.norvarel.framework.router.matcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

public abstract class AbsExplicitMatcher extends AbsMatcher {

    public AbsExplicitMatcher(int order) {
        super(order);
    }

    @Override
    public Object generate(Context context, Uri uri, Class<?> cls) {
        Object result = null;
        if (cls == null) {
            return null;
        }
        // Activities are never instantiated here; the Intent carries the context and class so the
        // caller can start it.
        if (Activity.class.isAssignableFrom(cls)) {  //Activity
            result = new Intent(context, cls);
        } else if (Fragment.class.isAssignableFrom(cls)) {  //Fragment
            try {
                // Needs an accessible no-arg constructor. If it fails, the error is printed and
                // null is returned.
                result = cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (android.app.Fragment.class.isAssignableFrom(cls)) { //Fragment
            // Same handling as the support Fragment branch: a failed construction prints the error
            // and leaves the result null.
            try {
                result = cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
