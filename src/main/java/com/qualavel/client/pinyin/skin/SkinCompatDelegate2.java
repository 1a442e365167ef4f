package com.qualavel.client.pinyin.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import skin.support.widget.SkinCompatSupportable;

/**
 * The keyboard's layout inflater factory: it creates each view of the keyboard's layouts itself
 * and keeps the ones that follow the skin (SkinCompatSupportable), so that applySkin() can redraw
 * them all when the skin changes. Views it cannot create are left to the inflater.
 */
public class SkinCompatDelegate2 implements LayoutInflater.Factory2 {
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private final Context mContext;
    private final List<WeakReference<SkinCompatSupportable>> mSkinViews = new ArrayList<>();

    private SkinCompatDelegate2(Context context) {
        mContext = context;
    }

    public static SkinCompatDelegate2 create(Context context) {
        return new SkinCompatDelegate2(context);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = createView(name, context, attrs);
        if (view instanceof SkinCompatSupportable) {
            mSkinViews.add(new WeakReference<>((SkinCompatSupportable) view));
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        try {
            if (name.indexOf('.') >= 0) {
                return inflater.createView(context, name, null, attrs);
            }
            for (String prefix : PREFIXES) {
                try {
                    return inflater.createView(context, name, prefix, attrs);
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
        } catch (ClassNotFoundException | InflateException e) {
            return null;
        }
        return null;
    }

    /** Redraws every live view made here from the current skin. */
    public void applySkin() {
        Iterator<WeakReference<SkinCompatSupportable>> it = mSkinViews.iterator();
        while (it.hasNext()) {
            SkinCompatSupportable view = it.next().get();
            if (view == null) {
                it.remove();
            } else {
                view.applySkin();
            }
        }
    }
}
