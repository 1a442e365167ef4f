package com.qualavel.client.pinyin;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the keyboard as the system and a user do (test helper, used by the start harness and
 * the keyboard tests): binds the input-method service the manifest names, starts input on an
 * EditText with its EditorInfo and InputConnection (the service's doStartInput, as the system's
 * input-method binding calls it), shows the input view, and presses keys by touching the key
 * views (found by their label). It reads what the user sees: the composing text in the field,
 * the candidates, the field's text.
 */
public final class ImeDriver {
    public final InputMethodService ims;
    public final EditText editText;
    private final Application app;
    private final ServiceController<? extends InputMethodService> controller;
    private View inputView;

    private ImeDriver(Application app, ServiceController<? extends InputMethodService> controller, EditText editText) {
        this.app = app;
        this.controller = controller;
        this.ims = controller.get();
        this.editText = editText;
    }

    /** The service class the manifest declares for android.view.InputMethod, or null. */
    public static String serviceName(Application app) {
        Intent bind = new Intent("android.view.InputMethod").setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(bind, 0);
        return found.isEmpty() ? null : found.get(0).serviceInfo.name;
    }

    /** Binds the manifest's keyboard service and opens it on a new text field of an activity's window. */
    public static ImeDriver start(Application app) throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EditText editText = new EditText(activity);
        activity.setContentView(editText);
        editText.requestFocus();
        idle();
        return start(app, editText);
    }

    public static ImeDriver start(Application app, EditText editText) throws Exception {
        String name = serviceName(app);
        if (name == null) {
            throw new IllegalStateException("the manifest names no input-method service");
        }
        ServiceController<? extends InputMethodService> service = bound != null && bound.get().getApplication() == app ? bound : bind(app);
        bound = null;
        ImeDriver driver = new ImeDriver(app, service, editText);
        driver.startInput();
        return driver;
    }

    /** The keyboard service the system keeps bound as the default input method, until a field uses it. */
    private static ServiceController<? extends InputMethodService> bound;

    /**
     * The system binds the default input method as the device starts: the keyboard's service is
     * created (onCreate) in the app's process, before any field asks for input.
     */
    @SuppressWarnings("unchecked")
    public static ServiceController<? extends InputMethodService> bind(Application app) throws ClassNotFoundException {
        Class<? extends InputMethodService> cls = (Class<? extends InputMethodService>) Class.forName(serviceName(app));
        bound = ownContext(app, Robolectric.buildService(cls)).create();
        idle();
        return bound;
    }

    /** onStartInput with the field's EditorInfo and InputConnection, then the input view. */
    public void startInput() throws Exception {
        EditorInfo info = new EditorInfo();
        info.packageName = fieldApp != null ? fieldApp : app.getPackageName();
        // The system hands key events the keyboard sends to the focused view; this host has no
        // input-method manager doing so, so the connection gives them to the field itself.
        InputConnection ic = new android.view.inputmethod.InputConnectionWrapper(editText.onCreateInputConnection(info), false) {
            @Override
            public boolean sendKeyEvent(android.view.KeyEvent event) {
                return editText.dispatchKeyEvent(event);
            }
        };
        Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput",
                InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(ims, ic, info, false);
        idle();
        showWindow();
        layout();
    }

    /**
     * The system shows the keyboard's window when a field asks for input: the window has its
     * token and shows, the service builds and starts its input view (onCreateInputView,
     * onStartInputView) and learns that it shows (onWindowShown).
     */
    private void showWindow() throws Exception {
        Field requested = InputMethodService.class.getDeclaredField("mShowInputRequested");
        requested.setAccessible(true);
        requested.setBoolean(ims, true);
        Field windowField = InputMethodService.class.getDeclaredField("mWindow");
        windowField.setAccessible(true);
        Dialog window = (Dialog) windowField.get(ims);
        Field state = window.getClass().getDeclaredField("mWindowState");
        state.setAccessible(true);
        state.setInt(window, 1);
        WindowManager.LayoutParams params = window.getWindow().getAttributes();
        params.token = new Binder();
        window.getWindow().setAttributes(params);
        ims.showWindow(true);
        idle();
        Field view = InputMethodService.class.getDeclaredField("mInputView");
        view.setAccessible(true);
        inputView = (View) view.get(ims);
    }

    /** Measures and lays the input view out at the screen's width, as the keyboard window does. */
    public void layout() {
        int width = app.getResources().getDisplayMetrics().widthPixels;
        View root = inputView.getRootView() != null ? inputView.getRootView() : inputView;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, width, root.getMeasuredHeight());
        idle();
        updateSelection();
    }

    private int[] selection = {-1, -1, -1, -1};

    /** The system tells the keyboard where the field's selection and composing text are after each edit. */
    private void updateSelection() {
        Editable text = editText.getText();
        int[] now = {editText.getSelectionStart(), editText.getSelectionEnd(),
                BaseInputConnection.getComposingSpanStart(text), BaseInputConnection.getComposingSpanEnd(text)};
        if (selection[0] >= 0 && !java.util.Arrays.equals(now, selection)) {
            int[] old = selection;
            selection = now;
            ims.onUpdateSelection(old[0], old[1], now[0], now[1], now[2], now[3]);
            idle();
        }
        selection = now;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets ms milliseconds pass: the program's background work (its requests to the server) runs,
     * and so does what it and the timers post to the main thread.
     */
    public void settle(long ms) throws InterruptedException {
        pass(ms);
        layout();
    }

    /** Exactly ms of the program's clock passes, and as much real time (background threads' answers come in). */
    public static void pass(long ms) throws InterruptedException {
        for (long left = ms; left > 0; left -= 20) {
            Thread.sleep(Math.min(20, left));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(20, left)));
        }
    }

    /**
     * The keyboard's window as the user sees it: the window manager tells the shown window that it
     * is visible, and the full-screen area (where the candidates strip sits) shows while the
     * keyboard isn't full screen, as on the Androids of the program's time (SDK 35 keeps that area
     * at the visibility the strip had when the window was first laid out). Pictures in it then load.
     */
    private void showFrames() throws Exception {
        View root = inputView.getRootView();
        Object viewRoot = root.getParent();
        viewRoot.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(viewRoot, true);
        settle(100);
        if (!ims.isFullscreenMode()) {
            root.findViewById(android.content.res.Resources.getSystem().getIdentifier("fullscreenArea", "id", "android"))
                    .setVisibility(View.VISIBLE);
        }
        layout();
    }

    public View inputView() {
        return inputView;
    }

    /** The key view whose label (or second label, e.g. a T9 digit) is label, or whose code is its char. */
    public View key(String label) {
        List<View> keys = new ArrayList<>();
        collect(inputView, "skb_view", keys);
        for (View key : keys) {
            CharSequence desc = key.getContentDescription();
            if (desc == null) {
                continue;
            }
            String d = desc.toString();
            if (d.equalsIgnoreCase(label) || d.endsWith(" " + label) || d.startsWith(label + " ")) {
                return key;
            }
        }
        // Keys that send a char's code (T9 digits, strokes) are found by that code too.
        for (View key : keys) {
            try {
                Object softKey = key.getTag();
                int code = (Integer) softKey.getClass().getMethod("getKeyCode").invoke(softKey);
                if (label.length() == 1 && code == label.charAt(0)) {
                    return key;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    private void collect(View root, String containerId, List<View> out) {
        int id = app.getResources().getIdentifier(containerId, "id", app.getPackageName());
        View container = root.findViewById(id);
        if (container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) container;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.add(group.getChildAt(i));
            }
        }
    }

    /** Touches a key: down and up inside it. */
    public void press(String label) {
        View key = key(label);
        if (key == null) {
            throw new IllegalArgumentException("no key " + label);
        }
        touch(key, key.getWidth() / 2f, key.getHeight() / 2f);
        layout();
    }

    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    /** Writes strokes horizontal strokes, one below the other, on the handwriting pad. */
    public void draw(int strokes) {
        int id = app.getResources().getIdentifier("skb_paint_view", "id", app.getPackageName());
        View pad = inputView.findViewById(id);
        float w = pad.getWidth();
        float h = pad.getHeight();
        long t = SystemClock.uptimeMillis();
        for (int s = 0; s < strokes; s++) {
            float y = h * (s + 1) / (strokes + 1);
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, y, 0));
            for (int m = 1; m <= 4; m++) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t + m * 20, MotionEvent.ACTION_MOVE, w * (0.2f + 0.15f * m), y, 0));
            }
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * 0.8f, y, 0));
            t += 200;
        }
        idle();
        layout();
    }

    /** Types text key by key (letters and symbols by their labels). */
    /** Types at a person's pace: the cloud's answer to each key comes back before the next key. */
    public void type(String text) {
        com.qualavel.client.pinyin.helper.InputEveryStatusMananger status = com.qualavel.client.pinyin.helper.InputEveryStatusMananger.getInstance();
        for (char c : text.toCharArray()) {
            press(String.valueOf(c));
            long end = System.currentTimeMillis() + 5000;
            while (status.inputQueryBackNums < status.inputQueryNums && System.currentTimeMillis() < end) {
                java.util.concurrent.locks.LockSupport.parkNanos(5000000);
                idle();
            }
        }
        layout();
    }

    /** The candidates the candidate bar shows, in order. */
    public List<String> candidates() {
        List<String> texts = new ArrayList<>();
        int id = app.getResources().getIdentifier("wordList", "id", app.getPackageName());
        View list = inputView.findViewById(id);
        if (list instanceof ViewGroup && visible(list)) {
            ViewGroup group = (ViewGroup) list;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) {
                    texts.add(text);
                }
            }
        }
        return texts;
    }

    /** Taps the candidate at index (0 is the first shown); false when the bar shows none there. */
    public boolean pick(int index) {
        int id = app.getResources().getIdentifier("wordList", "id", app.getPackageName());
        ViewGroup list = (ViewGroup) inputView.findViewById(id);
        View candidate = index < 0 ? null : list.getChildAt(index);
        if (candidate == null) {
            return false;
        }
        candidate.performClick();
        idle();
        layout();
        return true;
    }

    /** Shown, as far as the views tell (the keyboard's window itself is not on a screen here). */
    private static boolean visible(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static String firstText(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            CharSequence t = ((TextView) view).getText();
            return t == null || t.length() == 0 ? null : t.toString();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String t = firstText(group.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The field's composing text (what the keyboard is still composing), "" when none. */
    public String composing() {
        Editable text = editText.getText();
        int start = BaseInputConnection.getComposingSpanStart(text);
        int end = BaseInputConnection.getComposingSpanEnd(text);
        return start < 0 || end < start ? "" : text.subSequence(start, end).toString();
    }

    /** The field's whole text. */
    public String text() {
        return editText.getText().toString();
    }

    /** The field's text without the composing part. */
    public String committed() {
        Editable text = editText.getText();
        int start = BaseInputConnection.getComposingSpanStart(text);
        int end = BaseInputConnection.getComposingSpanEnd(text);
        if (start < 0 || end < start) {
            return text.toString();
        }
        return text.subSequence(0, start).toString() + text.subSequence(end, text.length());
    }

    /** The pinyin the floating composing window shows, "" when it is closed. */
    public String composingWindow() throws Exception {
        android.widget.PopupWindow window = (android.widget.PopupWindow) ims.getClass().getField("mFloatingWindow").get(ims);
        View composing = (View) ims.getClass().getField("mComposingView").get(ims);
        if (window == null || !window.isShowing() || composing == null) {
            return "";
        }
        int id = app.getResources().getIdentifier("tv_left_pinyin", "id", app.getPackageName());
        return ((TextView) composing.findViewById(id)).getText().toString();
    }

    /** The cloud's word the composing window offers beside the pinyin, "" when none. */
    public String cloudWord() throws Exception {
        View composing = (View) ims.getClass().getField("mComposingView").get(ims);
        if (composing == null) {
            return "";
        }
        int right = app.getResources().getIdentifier("composingViewRightLayout", "id", app.getPackageName());
        int cloud = app.getResources().getIdentifier("tv_right_cloud", "id", app.getPackageName());
        if (composing.findViewById(right).getVisibility() != View.VISIBLE) {
            return "";
        }
        return ((TextView) composing.findViewById(cloud)).getText().toString();
    }

    /** Taps the cloud's word in the composing window. */
    public void pickCloudWord() throws Exception {
        View composing = (View) ims.getClass().getField("mComposingView").get(ims);
        int cloud = app.getResources().getIdentifier("tv_right_cloud", "id", app.getPackageName());
        composing.findViewById(cloud).performClick();
        idle();
        layout();
    }

    /** Opens the more-candidates panel (the candidate bar's button). */
    public void more() {
        int id = app.getResources().getIdentifier("arrow_down_btn", "id", app.getPackageName());
        inputView.findViewById(id).performClick();
        idle();
        layout();
    }

    /** The candidates the more-candidates panel shows, "" entries left out; empty when it is closed. */
    public List<String> moreCandidates() {
        List<String> texts = new ArrayList<>();
        int id = app.getResources().getIdentifier("rv_candidate", "id", app.getPackageName());
        View list = inputView.findViewById(id);
        if (list instanceof ViewGroup && visible(list)) {
            ViewGroup group = (ViewGroup) list;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) {
                    texts.add(text);
                }
            }
        }
        return texts;
    }

    /** Taps the panel's candidate at index. */
    public void pickMore(int index) {
        int id = app.getResources().getIdentifier("rv_candidate", "id", app.getPackageName());
        ((ViewGroup) inputView.findViewById(id)).getChildAt(index).performClick();
        idle();
        layout();
    }

    /** Taps the keyboard's view with that id name (a toolbar button, the emoji bar's …). */
    public void click(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = inputView.getRootView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName);
        }
        view.performClick();
        idle();
        layout();
    }

    /** Whether the keyboard's view with that id name shows (the toolbar hides while candidates show). */
    public boolean shows(String idName) {
        View view = inputView.getRootView().findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
        return view != null && visible(view);
    }

    /**
     * The windows the keyboard opened over itself that show now (its pop-up panels and dialogs),
     * the latest last.
     */
    public List<View> popups() {
        List<View> found = new ArrayList<>();
        View own = inputView.getRootView();
        for (View root : windows()) {
            android.content.Context owner = root.getContext();
            while (owner instanceof android.content.ContextWrapper && owner != ims && !(owner instanceof Application)
                    && !(owner instanceof android.app.Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            // Its own windows, pop-up windows, and the dialogs no activity owns (built on the application).
            if (root != own && (root.getClass().getName().contains("PopupWindow") || owner == ims || owner instanceof Application)) {
                found.add(root);
            }
        }
        return found;
    }

    /** The windows that show now (activities', dialogs', pop-ups'), in the order they were added. */
    public static List<View> windows() {
        List<View> found = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object v : new ArrayList<>((List<?>) views.get(instance))) {
                View root = (View) v;
                if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE) {
                    found.add(root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    /**
     * Taps the view showing text (or the nearest parent taking the click): in the latest pop-up
     * first, then the keyboard. Returns false when nothing shows it.
     */
    public boolean tap(String text) {
        List<View> roots = popups();
        roots.add(0, inputView.getRootView());
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = findText(roots.get(i), text);
            // A list shows more when the user scrolls it.
            for (int n = 0; found == null && n < 20 && scroll(roots.get(i)); n++) {
                found = findText(roots.get(i), text);
            }
            if (found != null) {
                clickable(found).performClick();
                idle();
                layout();
                return true;
            }
        }
        return false;
    }

    /** Scrolls the first list in view that can go further down by its height; false when none can. */
    private boolean scroll(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(1)) {
            view.scrollBy(0, view.getHeight() / 2);
            idle();
            view.getRootView().requestLayout();
            View root = view.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (scroll(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The visible view showing text, or null. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself, or the nearest parent that takes the click. */
    public static View clickable(View view) {
        View v = view;
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** The user closes the keyboard: its input view finishes and its window hides. */
    public void hide() {
        ims.onFinishInputView(false);
        ims.hideWindow();
        idle();
    }

    /** The system unbinds the keyboard: its window hides and the service is destroyed. */
    public void close() {
        hide();
        controller.destroy();
        idle();
    }

    /**
     * Drags the view with that id name (in the latest pop-up first, then the keyboard) from its
     * centre by dx, dy pixels: down, moves in steps, up; the events carry screen coordinates as
     * their raw ones.
     */
    public void drag(String idName, float dx, float dy) {
        View view = view(idName);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int step = 0; step <= 6; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = step == 0 ? 0 : Math.min(1f, step / 5f);
            MotionEvent event = MotionEvent.obtain(t, t + step * 20, action, x + dx * f, y + dy * f, 0);
            event.offsetLocation(-at[0], -at[1]);
            view.dispatchTouchEvent(event);
            event.recycle();
            idle();
        }
        layout();
    }

    /** The view with that id name in the latest pop-up that has one, else in the keyboard. */
    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> roots = popups();
        roots.add(0, inputView.getRootView());
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + idName);
    }

    /**
     * The system gives a service a context of its own whose outer context is the service, so the
     * views the keyboard inflates belong to the keyboard; the host's service controller attaches
     * the application's context. Attaches the service to a context of its own instead.
     */
    private static <T extends InputMethodService> ServiceController<T> ownContext(Application app, ServiceController<T> controller) {
        android.content.Context own = app.getBaseContext().createConfigurationContext(app.getResources().getConfiguration());
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(own, "setOuterContext",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context.class, controller.get()));
        org.robolectric.util.ReflectionHelpers.setField(android.content.ContextWrapper.class, controller.get(), "mBase", null);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.app.Service.class, controller.get(), "attach",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context.class, own),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.app.ActivityThread.class, null),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, controller.get().getClass().getSimpleName()),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.IBinder.class, null),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Application.class, app),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Object.class, null));
        return controller;
    }

    /** The app whose field the keyboard types into; null for the program's own test activity. */
    private String fieldApp;

    /** The user goes to a field of another app (a chat app's, say): input starts there. */
    public void startInputIn(String packageName) throws Exception {
        fieldApp = packageName;
        startInput();
        showFrames();
    }

    /**
     * Taps the view with that id name in the latest pop-up showing one (a panel's button), else in
     * the keyboard; false when every view with that id is hidden (it takes no tap).
     */
    public boolean clickInPopups(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> roots = popups();
        roots.add(0, inputView.getRootView());
        boolean hidden = false;
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && visible(view)) {
                clickable(view).performClick();
                idle();
                layout();
                return true;
            }
            hidden |= view != null;
        }
        if (hidden) {
            return false;
        }
        throw new IllegalArgumentException("no view " + idName);
    }

    /**
     * The microphone hears a tone of hz (16 kHz, 16-bit samples) and gives it in real time, as a
     * device's does; ShadowAudioRecord.clearSource() takes it away.
     */
    public static void microphone(double hz) {
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            long frame;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int n = Math.min(size, 640) & ~1;
                for (int i = 0; i < n; i += 2, frame++) {
                    short s = (short) (12000 * Math.sin(2 * Math.PI * hz * frame / 16000.0));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                try {
                    Thread.sleep(n / 32); // 16000 samples a second: 320 samples are 20 ms
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        });
    }
}
