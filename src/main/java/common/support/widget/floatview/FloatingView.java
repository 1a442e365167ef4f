/*
 * Keeps a single floating view per process and moves it between FrameLayouts. add() sets the added
 * flag and attaches at once if a container is already known. attach() remembers the container
 * weakly, builds the view lazily once added is set, and re-parents it if it sits elsewhere.
 * detach() only takes the view out of the given layout and forgets that container, keeping the
 * view for the next attach, while remove() drops the view and reports it to the listener. Settings
 * are stored and, where a view already exists, pushed onto it; the icon and layout id only affect
 * the next view built.
 */
package common.support.widget.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Keeps one floating ball for the app and puts it into the content FrameLayout of the activity
 * (or the FrameLayout) it is attached to. add() asks for the ball; it is made as soon as there is
 * a container, from customView or else the default: a round badge (the icon, or the word 设置)
 * with a close mark, whose tap reaches the listener as onClick(null).
 */
public class FloatingView implements IFloatingView {
    /**
     * get() uses double-checked locking, which needs this field to be volatile so that another
     * thread never sees a half-built instance.
     */
    private static volatile FloatingView instance;
    private FloatingMagnetView floatingView;
    /**
     * A weak reference, so this singleton does not keep a finished activity's content layout
     * alive; getContainer() returns null once the layout is collected.
     */
    private WeakReference<FrameLayout> container;
    /**
     * attach() builds a view only when this is set, so attaching before add() places nothing.
     */
    private boolean added;
    /**
     * 0 means no custom layout, and createView then builds the default badge.
     */
    @LayoutRes
    private int layoutId;
    /**
     * 0 means no icon, and the default badge then gets the orange circle with text.
     */
    @DrawableRes
    private int iconRes;
    /**
     * Null means defaultParams: wrap content, pinned bottom-right.
     */
    private ViewGroup.LayoutParams layoutParams;
    private MagnetViewListener magnetViewListener;

    private FloatingView() {
    }

    public static FloatingView get() {
        if (instance == null) {
            synchronized (FloatingView.class) {
                if (instance == null) {
                    instance = new FloatingView();
                }
            }
        }
        return instance;
    }

    @Override
    public FloatingView add() {
        // Set before the container lookup, so that a later attach() also builds the view when no
        // container is known yet.
        added = true;
        FrameLayout frameLayout = getContainer();
        if (frameLayout != null) {
            attach(frameLayout);
        }
        return this;
    }

    @Override
    public FloatingView remove() {
        added = false;
        if (floatingView != null) {
            // onRemove then sees the view after it has left its parent.
            if (floatingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
            }
            if (magnetViewListener != null) {
                magnetViewListener.onRemove(floatingView);
            }
            // The container is kept, so a later add() builds a new view from layoutId or iconRes
            // in the same layout; a view given to customView(FloatingMagnetView) is not reused.
            floatingView = null;
        }
        return this;
    }

    @Override
    public FloatingView icon(@DrawableRes int resId) {
        iconRes = resId;
        return this;
    }

    @Override
    public FloatingView customView(@LayoutRes int resId) {
        layoutId = resId;
        return this;
    }

    @Override
    public FloatingView customView(FloatingMagnetView view) {
        // The new view is placed only by the next attach() or add().
        floatingView = view;
        floatingView.mMagnetViewListener = magnetViewListener;
        return this;
    }

    @Override
    public FloatingView listener(MagnetViewListener magnetViewListener) {
        this.magnetViewListener = magnetViewListener;
        if (floatingView != null) {
            floatingView.mMagnetViewListener = magnetViewListener;
        }
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        layoutParams = params;
        // Applied at once to an existing view; otherwise attach() uses it when adding.
        if (floatingView != null) {
            floatingView.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public FloatingMagnetView getView() {
        return floatingView;
    }

    @Override
    public FloatingView attach(FrameLayout frameLayout) {
        // Recorded even when null, so attach(null), as from attach(Activity) with a null activity,
        // forgets the remembered container.
        container = new WeakReference<>(frameLayout);
        if (frameLayout == null) {
            return this;
        }
        if (floatingView == null && added) {
            // Built from the application context, so the view holds no activity and can move
            // between activities.
            floatingView = createView(frameLayout.getContext().getApplicationContext());
        }
        // The parent check makes a repeated attach to the same layout do nothing; a view still in
        // another layout is pulled out first, since a view can have only one parent.
        if (floatingView != null && floatingView.getParent() != frameLayout) {
            if (floatingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
            }
            frameLayout.addView(floatingView, layoutParams != null ? layoutParams : defaultParams(frameLayout.getContext()));
        }
        return this;
    }

    @Override
    public FloatingView attach(Activity activity) {
        return attach(getActivityRoot(activity));
    }

    @Override
    public FloatingView detach(FrameLayout frameLayout) {
        // Removes the view only if it is really in this layout, so detaching an activity that no
        // longer holds the ball leaves its new host alone.
        if (floatingView != null && frameLayout != null && floatingView.getParent() == frameLayout) {
            frameLayout.removeView(floatingView);
        }
        // Also true when both are null, which clears a reference whose layout was already
        // collected.
        if (getContainer() == frameLayout) {
            container = null;
        }
        return this;
    }

    @Override
    public FloatingView detach(Activity activity) {
        return detach(getActivityRoot(activity));
    }

    private FrameLayout getContainer() {
        return container == null ? null : container.get();
    }

    private static FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        // android.R.id.content is the layout that holds what the activity set with setContentView;
        // the cast expects a FrameLayout.
        return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private FloatingMagnetView createView(Context context) {
        FloatingMagnetView view = new FloatingMagnetView(context);
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, view);
        } else {
            // Sizes are dp times density: at density 3 the 56 dp badge is 168 px and its 8 dp
            // margins are 24 px.
            float density = context.getResources().getDisplayMetrics().density;
            TextView badge = new TextView(context);
            badge.setGravity(Gravity.CENTER);
            if (iconRes != 0) {
                badge.setBackgroundResource(iconRes);
            } else {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(0xFFFF7F39);
                badge.setBackground(circle);
                badge.setText("设置");
                badge.setTextColor(Color.WHITE);
                badge.setTextSize(13);
            }
            // The top and right margins leave room for the 18 dp close mark pinned top-right,
            // which overlaps the badge's corner.
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams((int) (56 * density), (int) (56 * density));
            badgeParams.topMargin = (int) (8 * density);
            badgeParams.rightMargin = (int) (8 * density);
            view.addView(badge, badgeParams);
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setGravity(Gravity.CENTER);
            GradientDrawable closeBg = new GradientDrawable();
            closeBg.setShape(GradientDrawable.OVAL);
            closeBg.setColor(0x99000000);
            close.setBackground(closeBg);
            // The listener is read from the view at tap time, so one set later through listener()
            // is the one called.
            close.setOnClickListener(v -> {
                if (view.mMagnetViewListener != null) {
                    view.mMagnetViewListener.onClick(null);
                }
            });
            view.addView(close, new FrameLayout.LayoutParams((int) (18 * density), (int) (18 * density),
                    Gravity.TOP | Gravity.END));
        }
        // A custom layout gets the same listener as the default badge.
        view.mMagnetViewListener = magnetViewListener;
        return view;
    }

    private static FrameLayout.LayoutParams defaultParams(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        // At density 2 this gives 24 px from the right and 240 px from the bottom.
        params.rightMargin = (int) (12 * density);
        params.bottomMargin = (int) (120 * density);
        return params;
    }
}
