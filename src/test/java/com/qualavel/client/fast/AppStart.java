package com.qualavel.client.fast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import localserver.LocalServer;
import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the program (not a test; run by the README's start command):
 * Robolectric creates the Application that the manifest names; this launches the manifest's
 * launcher activity (or -Dstart.activity=<class>, or -Dstart.route=<ARouter path> with
 * -Dstart.extras=key=value,... as the keyboard navigates), clicks the texts of -Dstart.click
 * (comma-separated) in turn, and after each step waits until the program's requests to the
 * local server are answered, follows the activities the program starts (a screen of the system,
 * such as its settings, is named and covers the app's screen as on a device), and prints the
 * visible texts and saves a PNG under target/start/. With -Dstart.ime it binds the manifest's
 * input-method service instead. Before the Application starts, the local server (stubs/server)
 * starts on a free loopback port and the app's server setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shot;
    private Application app;
    private ActivityController<? extends Activity> current;

    @BeforeClass
    public static void startServer() {
        System.out.println("[start] local server: " + LocalServer.start());
    }

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());
        if (System.getProperty("start.imeon") != null) {
            imeOn();
        }
        if (System.getProperty("start.imeon") != null) {
            com.qualavel.client.pinyin.ImeDriver.bind(app);
        }
        if (System.getProperty("start.ime") != null && System.getProperty("start.click", "").isEmpty()) {
            startKeyboard(app);
            return;
        }
        String route = System.getProperty("start.route", "");
        if (!route.isEmpty()) {
            System.out.println("[start] route: " + route);
            ARouter.getInstance().build(route).with(extras()).navigation(app);
            follow();
        } else {
            Intent launch = launchIntent(app);
            if (launch == null) {
                System.out.println("[start] could not start: the manifest names no launcher activity yet");
                return;
            }
            open(launch);
            settle();
            follow();
        }
        for (String text : steps(System.getProperty("start.click", ""))) {
            if (current == null) {
                System.out.println("[start] no screen left for \"" + text + "\"");
                break;
            }
            if (text.startsWith("{")) {
                if (!step(text.substring(1, text.length() - 1))) {
                    break;
                }
            } else {
                View target = com.qualavel.client.pinyin.ImeDriver.findText(currentRoot(current.get()), text);
                if (target == null) {
                    System.out.println("[start] nothing shows the text \"" + text + "\"");
                    break;
                }
                System.out.println("[start] click \"" + text + "\"");
                tap(clickable(target));
            }
            settle();
            follow();
        }
        if (System.getProperty("start.ime") != null) {
            // The user leaves the app for a field of another one, where the keyboard opens.
            if (current != null) {
                current.pause().stop();
                below.push(current);
                current = null;
            }
            startKeyboard(app);
        }
    }

    /** -Dstart.click: texts between commas, and {...} steps (which may hold commas). */
    private static List<String> steps(String clicks) {
        List<String> out = new java.util.ArrayList<>();
        int i = 0;
        while (i < clicks.length()) {
            if (clicks.charAt(i) == ',' || clicks.charAt(i) == ' ') {
                i++;
            } else if (clicks.charAt(i) == '{') {
                int end = i;
                for (int depth = 0; end < clicks.length(); end++) {
                    depth += clicks.charAt(end) == '{' ? 1 : clicks.charAt(end) == '}' ? -1 : 0;
                    if (depth == 0) {
                        break;
                    }
                }
                out.add(clicks.substring(i, Math.min(end + 1, clicks.length())));
                i = end + 1;
            } else {
                int end = clicks.indexOf(',', i) < 0 ? clicks.length() : clicks.indexOf(',', i);
                out.add(clicks.substring(i, end).trim());
                i = end;
            }
        }
        return out;
    }

    /**
     * A step of the user's finger, the system or another app in an activity: {type ID|HINT TEXT},
     * {sms ID MOBILE} (types the SMS code the phone got), {clear ID}, {id ID} (a tap), {back}, {swipe ID DX DY}, {drag ID DX DY} (after a long press), {double ID},
     * {wheel N VALUE}, {push TYPE JSON}, {wait MS}, {relaunch}, {picture}, {install PKG}, {js NAME.METHOD ARGS},
     * {server release|skin|ads|expire|audit ...}. False when the step finds nothing to act on.
     */
    private boolean step(String step) throws Exception {
        String[] parts = step.split(" ");
        View root = currentRoot(current.get());
        System.out.println("[start] " + step);
        switch (parts[0]) {
            case "back":
                if (outside != null) {
                    // The screen of the system or another app closes; the app's comes back.
                    outside = null;
                    current.resume();
                } else {
                    // The back key, down and up, through the top window's key dispatch (a dialog's, or the
                    // activity's: its onKeyDown, onKeyUp, onBackPressed), on the window's own thread (a
                    // dialog the bridge thread showed has that one).
                    onThread(root.getHandler().getLooper(), () -> {
                        root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                        return root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                    });
                }
                return true;
            case "wait":
                com.qualavel.client.pinyin.ImeDriver.pass(Long.parseLong(parts[1]));
                return true;
            case "push":
                push(parts[1], step.substring(step.indexOf(' ', 5) + 1));
                return true;
            case "relaunch":
                relaunch();
                return true;
            case "picture":
                return picture();
            case "install":
                return install(parts[1]);
            case "js":
                return js(current.get().getWindow().getDecorView(), parts[1], step.substring(step.indexOf(' ') + 1 + parts[1].length()).trim().replace("$SERVER", LocalServer.state().baseUrl));
            case "server":
                return server(parts);
            case "wheel":
                return wheel(root, Integer.parseInt(parts[1]), parts[2]);
            default:
                break;
        }
        View view = find(root, parts[1]);
        if (view == null) {
            System.out.println("[start] nothing has the id or hint \"" + parts[1] + "\"");
            return false;
        }
        switch (parts[0]) {
            case "type":
            case "sms":
            case "clear":
                // The user focuses the field and types (for sms: the code the phone received for
                // that number): each character goes in as the keyboard commits it; {clear}: deletes all it holds.
                String typed = parts[0].equals("sms") ? LocalServer.state().smsCode(parts[2])
                        : parts[0].equals("clear") ? "" : step.substring(step.indexOf(' ', 5) + 1);
                if (!shown(view) || !view.isEnabled()) {
                    System.out.println("[start] the field is " + (view.isEnabled() ? "hidden" : "disabled") + ": typing does nothing");
                } else if (typed != null) {
                    view.requestFocus();
                    if (parts[0].equals("clear")) {
                        ((TextView) view).getEditableText().clear();
                    }
                    for (char c : typed.toCharArray()) {
                        ((TextView) view).getEditableText().insert(((TextView) view).getSelectionEnd(), String.valueOf(c));
                    }
                }
                break;
            case "id":
                tap(view);
                break;
            case "double":
                tap(view);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                tap(view);
                break;
            default:
                gesture(view, Float.parseFloat(parts[2]), Float.parseFloat(parts[3]), parts[0].equals("drag"));
                break;
        }
        return true;
    }

    /**
     * The first shown view with that id name (one within the screen first, e.g. on a pager's
     * current page; else a hidden one), or the field showing that hint.
     */
    private View find(View root, String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View found = id == 0 ? null : shownWithId(root, id, true);
        found = found != null || id == 0 ? found : shownWithId(root, id, false);
        found = found != null || id == 0 ? found : root.findViewById(id);
        return found != null ? found : hinted(root, name);
    }

    private static View shownWithId(View view, int id, boolean onScreen) {
        if (view.getId() == id && shown(view) && (!onScreen || view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownWithId(((ViewGroup) view).getChildAt(i), id, onScreen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View hinted(View view, String hint) {
        if (view instanceof TextView && ((TextView) view).getHint() != null && hint.contentEquals(((TextView) view).getHint())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = hinted(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shown(View view) {
        return view.isShown() && view.getWidth() > 0;
    }

    /** A finger's tap on the view's centre, through the window; a disabled or hidden view takes none. */
    private void tap(View view) throws Exception {
        if (!shown(view) || !view.isEnabled()) {
            System.out.println("[start] the view is " + (view.isEnabled() ? "hidden" : "disabled") + ": the tap does nothing");
            return;
        }
        if (!view.hasOnClickListeners() && view.getWidth() > 0) {
            gesture(view, 0, 0, false);
        } else {
            onThread(view.getHandler().getLooper(), view::performClick);
        }
    }

    /** Down on the view's centre, (after a long press) moves by dx, dy in 10 steps of 16 ms, up. */
    public static void gesture(View view, float dx, float dy, boolean longPress) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger holds past the long-press timeout frame by frame, as the clock passes on a device
        // (the view's press redraws the window, whose frame must come before its long-press check runs).
        for (long held = 0; longPress && held < android.view.ViewConfiguration.getLongPressTimeout() + 100; held += FRAME) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
        }
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            int action = step == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            if (dx == 0 && dy == 0 && step < 10) {
                continue;
            }
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        idle();
    }

    /**
     * {push TYPE JSON}: the push SDK hands a message (BrinotiaMessage's fields as JSON) to the
     * app's push receivers that the manifest declares: TYPE is arrived, clicked, passthrough or guid.
     */
    private void push(String type, String json) {
        Intent intent = new Intent(PUSH_ACTION).setPackage(app.getPackageName()).putExtra("type", type);
        if ("guid".equals(type)) {
            intent.putExtra("guid", json);
        } else {
            intent.putExtra("message", new com.google.gson.Gson().fromJson(json, com.brinotia.innotechpush.bean.BrinotiaMessage.class));
        }
        System.out.println("[start] push receivers: " + app.getPackageManager().queryBroadcastReceivers(intent, 0).size());
        app.sendBroadcast(intent);
    }

    /** The broadcast the push SDK's service sends the app's receivers. */
    public static final String PUSH_ACTION = "com.brinotia.innotechpush.action.MESSAGE";

    /**
     * -Dstart.imeon: the user has enabled the keyboard and made it the default input method in the
     * system's settings, as the input-method guide asks.
     */
    private void imeOn() {
        String service = com.qualavel.client.pinyin.ImeDriver.serviceName(app);
        String id = new android.content.ComponentName(app.getPackageName(), service).flattenToShortString();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ENABLED_INPUT_METHODS, id);
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.DEFAULT_INPUT_METHOD, id);
        shadowOf((android.view.inputmethod.InputMethodManager) app.getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(java.util.Collections.singletonList(
                        new android.view.inputmethod.InputMethodInfo(app.getPackageName(), service, "keyboard", null)));
        System.out.println("[start] keyboard enabled and default: " + id);
    }

    private Intent launchIntent(Application app) throws ClassNotFoundException {
        String named = System.getProperty("start.activity");
        if (named != null && !named.isEmpty()) {
            return new Intent(app, Class.forName(named));
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            return null;
        }
        return main.setClassName(app, found.get(0).activityInfo.name);
    }

    /** -Dstart.extras=type=1,from=0: whole numbers go as int extras, the rest as strings. */
    private static Bundle extras() {
        Bundle bundle = new Bundle();
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (value.matches("-?\\d{1,9}")) {
                bundle.putInt(key, Integer.parseInt(value));
            } else {
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    /**
     * Opens the activities the program has started since the last step, as the system would, and
     * shows the screen on top; names the screens of the system or other apps that the program opens.
     */
    private void follow() throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ResolveInfo target = next.getComponent() != null ? null : app.getPackageManager().resolveActivity(next, 0);
            String name = next.getComponent() != null ? next.getComponent().getClassName()
                    : target != null && app.getPackageName().equals(target.activityInfo.packageName) ? target.activityInfo.name : null;
            if (next.getComponent() != null && !app.getPackageName().equals(next.getComponent().getPackageName())) {
                name = null;
            }
            if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                continue; // the system's permission dialog: answered below
            }
            if (name == null) {
                System.out.println("[start] opens a screen of the system or another app: " + next);
                if (current != null && !current.get().isFinishing()) {
                    current.pause();
                    outside = next;
                    settle();
                }
                continue;
            }
            if (!newIntent(next.setClassName(app, name))) {
                ActivityController<? extends Activity> requester = current;
                open(next);
                if (requester != null && requestCode(next) >= 0) {
                    forResult.put(current.get(), next);
                }
            }
            settle();
        }
        answerPermissions();
        if (shadowOf(app).peekNextStartedActivity() != null) {
            // A screen that the answer started (a picker the permission lets open) opens in the same step.
            follow();
            return;
        }
        // A finished screen goes; the one below it comes back, as the system's back stack does,
        // and hears the result it asked for.
        while (current != null && current.get().isFinishing()) {
            System.out.println("[start] " + current.get().getClass().getName() + " finished");
            Activity finished = current.get();
            current.pause().stop().destroy();
            current = below.isEmpty() ? null : below.pop();
            if (current != null && !current.get().isFinishing()) {
                current.restart();
                if (forResult.containsKey(finished)) {
                    System.out.println("[start] result to " + current.get().getClass().getName() + ": " + shadowOf(finished).getResultCode());
                    shadowOf(current.get()).receiveResult(forResult.remove(finished), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                current.resume();
                settle();
            }
        }
        for (android.widget.Toast toast : shadowOf(app).getShownToasts().subList(toasts, shadowOf(app).getShownToasts().size())) {
            System.out.println("[toast] " + (toast.getView() != null ? String.join(" | ", com.qualavel.client.pinyin.ImeDriver.texts(toast.getView()))
                    : org.robolectric.util.ReflectionHelpers.getField(shadowOf(toast), "text")));
        }
        toasts = shadowOf(app).getShownToasts().size();
        show(current == null ? null : current.get());
    }

    /** The request code the intent was started with (-1: not for a result). */
    private static int requestCode(Intent intent) {
        Object instrumentation = org.robolectric.shadow.api.Shadow.extract(((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        try {
            return org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.callInstanceMethod(instrumentation,
                    "getTargetAndRequestCodeForIntent", org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, intent)), "requestCode");
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * A singleTask (singleInstance) activity that runs takes the intent through onNewIntent, and
     * the screens above it go, as the system does; a singleTop one on top takes it too.
     */
    private boolean newIntent(Intent intent) throws Exception {
        android.content.pm.ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
        int mode = info == null ? android.content.pm.ActivityInfo.LAUNCH_MULTIPLE : info.launchMode;
        boolean top = mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (mode < android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK && !top || current == null) {
            return false;
        }
        java.util.List<ActivityController<? extends Activity>> stack = new java.util.ArrayList<>(below);
        stack.add(0, current);
        for (ActivityController<? extends Activity> running : top ? stack.subList(0, 1) : stack) {
            if (running.get().getClass().getName().equals(intent.getComponent().getClassName()) && !running.get().isFinishing()) {
                boolean onTop = current == running;
                current.pause();
                while (current != running) {
                    System.out.println("[start] " + current.get().getClass().getName() + " finished");
                    current.stop().destroy();
                    current = below.pop();
                }
                System.out.println("[start] new intent: " + intent.getComponent().getClassName());
                (onTop ? current : current.restart()).newIntent(intent).resume();
                return true;
            }
        }
        return false;
    }

    /**
     * {relaunch}: the user leaves the app (back out of every screen) and opens it again from its
     * icon; the process stays, so the launcher activity starts on the stored state.
     */
    private void relaunch() throws Exception {
        for (current.pause().stop(); current != null; current = below.isEmpty() ? null : below.pop()) {
            current.destroy();
        }
        outside = null;
        open(launchIntent(app));
        settle();
    }

    /**
     * {picture}: another app's picture picker (ACTION_GET_CONTENT, ACTION_PICK) that the screen
     * opened for a result hands it a small plain picture, a file in the shared storage's Pictures.
     */
    private boolean picture() throws Exception {
        if (outside == null || requestCode(outside) < 0) {
            System.out.println("[start] no picture picker is open");
            return false;
        }
        File png = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "picked.png");
        png.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF4A90D9);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(current.get()).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        outside = null;
        current.resume();
        return true;
    }

    /**
     * {install PKG}: the system's installer, handed the downloaded file, installs it as the app
     * PKG (with its launcher activity), tells the apps (ACTION_PACKAGE_ADDED) and closes.
     */
    private boolean install(String pkg) {
        if (outside == null || !"application/vnd.android.package-archive".equals(outside.getType())) {
            System.out.println("[start] the installer is not open");
            return false;
        }
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        for (String category : new String[]{Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_INFO}) {
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(pkg), launcher);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + pkg)));
        outside = null;
        current.resume();
        return true;
    }

    /**
     * {js NAME.METHOD ARGS}: the page's script in the shown WebView calls the method of the
     * JavaScript interface registered under NAME, with ARGS (split at spaces, the last takes the
     * rest; "" is an empty string, $SERVER the page's server) converted as the bridge converts script values, on the
     * bridge's own thread as a page's call comes in.
     */
    private boolean js(View root, String call, String args) throws Exception {
        android.webkit.WebView web = shownWebView(root);
        Object bridge = web == null ? null : shadowOf(web).getJavascriptInterface(call.substring(0, call.indexOf('.')));
        if (bridge == null) {
            System.out.println("[start] no shown page has the script interface " + call);
            return false;
        }
        for (java.lang.reflect.Method method : bridge.getClass().getMethods()) {
            String[] values = args.isEmpty() ? new String[0] : args.split(" ", method.getParameterCount());
            if (method.getName().equals(call.substring(call.indexOf('.') + 1)) && method.getParameterCount() == values.length
                    && method.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                method.setAccessible(true);
                Object[] converted = new Object[values.length];
                for (int i = 0; i < values.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    String value = values[i].equals("\"\"") ? "" : values[i];
                    converted[i] = type == boolean.class ? (Object) Boolean.parseBoolean(value) : type == int.class ? (Object) Integer.parseInt(value)
                            : type == long.class ? (Object) Long.parseLong(value) : type == double.class ? (Object) Double.parseDouble(value) : value;
                }
                // The bridge's thread is a looper thread of its own (a page's calls come in there).
                if (bridgeThread == null) {
                    bridgeThread = new android.os.HandlerThread("JavaBridge");
                    bridgeThread.start();
                }
                try {
                    onThread(bridgeThread.getLooper(), () -> method.invoke(bridge, converted));
                } catch (java.util.concurrent.ExecutionException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        System.out.println("[start] the interface has no script method " + call + " taking " + args);
        return false;
    }

    private static android.os.HandlerThread bridgeThread;

    /**
     * Runs the work on the looper's thread and waits for it, while the main thread runs what is due
     * (its message is asynchronous, as a frame's is: a window waiting for its next frame holds it not).
     */
    private static void onThread(Looper looper, java.util.concurrent.Callable<Object> work) throws Exception {
        java.util.concurrent.FutureTask<Object> task = new java.util.concurrent.FutureTask<>(work);
        if (looper == Looper.myLooper()) {
            task.run();
        } else {
            android.os.Handler.createAsync(looper).post(task);
        }
        while (!task.isDone()) {
            Thread.sleep(1);
            idle();
        }
        task.get();
    }

    /**
     * A frame on the bridge thread too: the windows a page's call showed there (a dialog) are laid
     * out and drawn by that thread's own frames, as on a device (the host's frames reach the main thread's only).
     */
    private static void bridgeFrame() throws Exception {
        if (bridgeThread != null) {
            onThread(bridgeThread.getLooper(), () -> org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.view.Choreographer.getInstance(), "doFrame",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(long.class, System.nanoTime()),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(Class.forName("android.view.DisplayEventReceiver$VsyncEventData"),
                            org.robolectric.util.ReflectionHelpers.getField(android.view.Choreographer.getInstance(), "mLastVsyncEventData"))));
        }
    }

    /** The WebView that shows: within the window (on a pager's current page; its own size may stay 0 on this host). */
    private static android.webkit.WebView shownWebView(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        if (view instanceof android.webkit.WebView && view.isShown() && at[0] >= 0 && at[0] < window.getWidth() && at[1] >= 0 && at[1] < window.getHeight()) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = shownWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * {server ...}: the backend's operator changes the local server's state: release VERSION
     * publishes a newer release, skin NAME VERSION the next version of a catalogue skin, ads DSP
     * has every ad position offer that one channel, expire ends every user's token, audit 1|0 turns
     * the review mode on or off.
     */
    private static boolean server(String[] parts) {
        localserver.State state = LocalServer.state();
        synchronized (state) {
            switch (parts[1]) {
                case "release":
                    state.release.addProperty("version", parts[2]);
                    state.release.addProperty("url", state.baseUrl + "/download/app-release.apk");
                    state.release.addProperty("description", "修复问题");
                    break;
                case "skin":
                    state.area(localserver.EmotionApi.Skins.class, null).upgrade(parts[2], parts[3]);
                    break;
                case "ads":
                    java.util.Map<Character, java.util.Map<Integer, Integer>> channels = localserver.AdApi.ads(state).channels;
                    channels.replaceAll((kind, weights) -> new java.util.LinkedHashMap<>(java.util.Collections.singletonMap(Integer.parseInt(parts[2]), 100)));
                    break;
                case "expire":
                    state.expireTokens();
                    break;
                case "audit":
                    state.setAuditMode(Integer.parseInt(parts[2]));
                    break;
                default:
                    System.out.println("[start] the operator has no step " + parts[1]);
                    return false;
            }
        }
        return true;
    }

    /**
     * {wheel N VALUE}: the user turns the Nth wheel (NumberPicker) shown to VALUE (a number, or
     * the text the wheel shows); the wheel tells its listener as a fling does.
     */
    private static boolean wheel(View root, int n, String value) {
        List<View> wheels = new java.util.ArrayList<>();
        collectWheels(root, wheels);
        if (wheels.size() < n) {
            System.out.println("[start] no wheel " + n + " shows");
            return false;
        }
        android.widget.NumberPicker wheel = (android.widget.NumberPicker) wheels.get(n - 1);
        String[] shownValues = wheel.getDisplayedValues();
        int to = shownValues != null && java.util.Arrays.asList(shownValues).contains(value)
                ? wheel.getMinValue() + java.util.Arrays.asList(shownValues).indexOf(value) : Integer.parseInt(value);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, to), org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        return true;
    }

    private static void collectWheels(View view, List<View> out) {
        if (view instanceof android.widget.NumberPicker && shown(view)) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectWheels(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The activity each screen opened for a result was started by: the intent it asked with. */
    private final java.util.Map<Activity, Intent> forResult = new java.util.HashMap<>();
    /** The screen of the system or another app that shows over the current activity (picker, installer). */
    private Intent outside;
    private final java.util.Deque<ActivityController<? extends Activity>> below = new java.util.ArrayDeque<>();
    private int toasts;
    private Object answered;

    /**
     * The system's permission dialog: the user allows what the screen asks for, or denies it with
     * -Dstart.deny; the screen then hears the answer.
     */
    private void answerPermissions() throws Exception {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request;
        while (current != null && (request = shadowOf(current.get()).getLastRequestedPermission()) != null && request != answered) {
            answered = request;
            boolean deny = System.getProperty("start.deny") != null;
            System.out.println("[start] permission " + String.join(" ", request.requestedPermissions) + (deny ? ": denied" : ": allowed"));
            if (deny) {
                shadowOf(app).denyPermissions(request.requestedPermissions);
            } else {
                shadowOf(app).grantPermissions(request.requestedPermissions);
            }
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, deny ? android.content.pm.PackageManager.PERMISSION_DENIED : android.content.pm.PackageManager.PERMISSION_GRANTED);
            current.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            settle();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] could not start " + name + ": the class is not in the build yet");
            return;
        }
        if (current != null) {
            if (current.get().isFinishing()) {
                current.pause().stop().destroy();
            } else {
                current.pause().stop();
                below.push(current);
            }
        }
        System.out.println("[start] activity: " + name);
        current = Robolectric.buildActivity(cls, intent).setup();
        idle();
    }

    /**
     * The keyboard as a user types: -Dstart.mode picks the keyboard the user chose before
     * (qwerty, t9, stroke, hw, wubi, english; default qwerty), the manifest's input-method
     * service is bound and opened on a text field, then -Dstart.keys is typed through the key
     * views: a char is the key with that label (a T9 digit or a stroke also by its code), {name}
     * is a function key (space, enter, del, sep, shift, lang, sym, num, back, clear), {pick N}
     * taps candidate N (1 is the first), {more} opens the more-candidates panel and {pickmore N}
     * taps its candidate N, {cloud} taps the cloud's word, {draw N} writes N strokes on the
     * handwriting pad, {wait [ms]} lets the keyboard's requests to the server come back, {hide}
     * closes the keyboard and {show} opens it on the field again. After each step the composing
     * text (the field's and the floating window's), the cloud's word, the candidates and the
     * field's text are printed; the keyboard is saved as a PNG at the end.
     */
    private void startKeyboard(Application app) throws Exception {
        String service = com.qualavel.client.pinyin.ImeDriver.serviceName(app);
        if (service == null) {
            System.out.println("[start] could not start the keyboard: the manifest names no input-method service yet");
            return;
        }
        System.out.println("[start] keyboard: " + service);
        String mode = System.getProperty("start.mode", "qwerty");
        int kbMode = "t9".equals(mode) ? 1 : "stroke".equals(mode) ? 2 : "hw".equals(mode) ? 3 : "wubi".equals(mode) ? 4 : 0;
        com.qualavel.client.pinyin.KeyboardManager.getInstance().saveKeyBoardMode(app, kbMode);
        com.qualavel.client.pinyin.KeyboardManager.getInstance().changeEnglishMode("english".equals(mode));
        com.qualavel.client.pinyin.ImeDriver kb;
        try {
            kb = com.qualavel.client.pinyin.ImeDriver.start(app);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] could not start the keyboard: " + service + " is not in the build yet");
            return;
        }
        kb.settle(1000);
        printKeyboard(kb, "open (" + mode + ")");
        if (shadowOf(app).peekNextStartedActivity() != null) {
            follow();
        }
        String keys = System.getProperty("start.keys", "");
        int i = 0;
        while (i < keys.length()) {
            String step;
            if (keys.charAt(i) == '{' && keys.indexOf('}', i) > i) {
                step = keys.substring(i + 1, keys.indexOf('}', i));
                i = keys.indexOf('}', i) + 1;
                String[] parts = step.split(" ");
                switch (parts[0]) {
                    case "pick":
                        if (!kb.pick(Integer.parseInt(parts[1]) - 1)) {
                            System.out.println("[start] no candidate " + parts[1] + " shows");
                        }
                        break;
                    case "draw":
                        kb.draw(Integer.parseInt(parts[1]));
                        break;
                    case "more":
                        kb.more();
                        break;
                    case "pickmore":
                        kb.pickMore(Integer.parseInt(parts[1]) - 1);
                        break;
                    case "hide":
                        kb.hide();
                        break;
                    case "show":
                        kb.startInput();
                        break;
                    case "cloud":
                        kb.pickCloudWord();
                        break;
                    case "wait":
                        kb.settle(parts.length > 1 ? Long.parseLong(parts[1]) : 1000);
                        break;
                    case "copy":
                        // The user copies text in another app: it goes to the system clipboard.
                        ((android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                                .setPrimaryClip(android.content.ClipData.newPlainText("text", step.substring(5)));
                        kb.settle(500);
                        break;
                    case "tool":
                        if (kb.shows(TOOLS.getOrDefault(parts[1], parts[1]))) {
                            kb.click(TOOLS.getOrDefault(parts[1], parts[1]));
                        } else {
                            System.out.println("[start] the view is hidden: the tap does nothing");
                        }
                        kb.settle(300);
                        break;
                    case "tap":
                        String text = step.substring(4);
                        View target = current == null ? null : com.qualavel.client.pinyin.ImeDriver.findText(currentRoot(current.get()), text);
                        if (target != null) {
                            tap(clickable(target));
                            settle();
                        } else if (!kb.tap(text)) {
                            System.out.println("[start] nothing shows the text \"" + text + "\"");
                        }
                        kb.settle(300);
                        break;
                    case "in":
                        // {in PACKAGE}: the user goes to a field of that app (com.tencent.mm: a chat).
                        kb.startInputIn(parts[1]);
                        kb.settle(300);
                        break;
                    case "toast":
                        // {toast}: the latest tip the program showed.
                        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
                        System.out.println("[toast] " + (toast == null ? "" : toast.getView() != null
                                ? String.join(" | ", com.qualavel.client.pinyin.ImeDriver.texts(toast.getView()))
                                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
                        break;
                    case "click":
                        // {click ID}: taps the view with that id in the keyboard's pop-ups (a button without text).
                        if (!kb.clickInPopups(parts[1])) {
                            System.out.println("[start] the view is hidden: the tap does nothing");
                        }
                        kb.settle(300);
                        break;
                    case "mic":
                        // {mic HZ}: the microphone hears a tone of HZ from now on (set it before recording).
                        com.qualavel.client.pinyin.ImeDriver.microphone(Double.parseDouble(parts[1]));
                        break;
                    default:
                        kb.press(FUNCTION_KEYS.getOrDefault(parts[0], parts[0]));
                        break;
                    case "drag":
                        // {drag ID DX DY}: drags the view with that id (a pop-up's handle or slider) by DX, DY pixels.
                        kb.drag(parts[1], Float.parseFloat(parts[2]), Float.parseFloat(parts[3]));
                        kb.settle(300);
                        break;
                }
            } else {
                step = String.valueOf(keys.charAt(i++));
                kb.press(step);
            }
            // What the step posted runs before the next one, a frame later at the least, as on a device.
            kb.settle(FRAME);
            printKeyboard(kb, step);
            if (shadowOf(app).peekNextStartedActivity() != null || current != null) {
                follow();
            }
        }
        saveKeyboard(kb);
    }

    /**
     * Saves the keyboard with the windows it opened over itself drawn where they show: a window
     * placed at the bottom counts from the keyboard's bottom, one dropped down from a view from
     * the keyboard window's top; the picture grows upwards for windows taller than the keyboard.
     */
    private void saveKeyboard(com.qualavel.client.pinyin.ImeDriver kb) throws Exception {
        View keyboard = kb.inputView().getRootView();
        int w = Math.max(keyboard.getWidth(), 1);
        int h = Math.max(keyboard.getHeight(), 1);
        List<View> popups = kb.popups();
        int[] tops = new int[popups.size()];
        int[] lefts = new int[popups.size()];
        int minTop = 0;
        for (int i = 0; i < popups.size(); i++) {
            View popup = popups.get(i);
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) popup.getLayoutParams();
            boolean bottom = (lp.gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.BOTTOM;
            tops[i] = bottom ? h - lp.y - popup.getHeight() : lp.y;
            lefts[i] = (lp.gravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK) == android.view.Gravity.CENTER_HORIZONTAL
                    ? (w - popup.getWidth()) / 2 + lp.x : lp.x;
            minTop = Math.min(minTop, tops[i]);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h - minTop, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(0, -minTop);
        keyboard.draw(canvas);
        for (int i = 0; i < popups.size(); i++) {
            canvas.save();
            canvas.translate(lefts[i], tops[i]);
            popups.get(i).draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, "screen-" + (++shot) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] saved " + png.getPath());
    }

    /** -Dstart.keys {tool name}: the toolbar's buttons. */
    private static final java.util.Map<String, String> TOOLS = new java.util.HashMap<>();

    static {
        String[][] names = {{"setting", "clickSettingLayout"}, {"mode", "clickJianPanLayout"}, {"emotion", "clickCollectEmotion"},
                {"voice", "clickVoiceMic"}, {"packet", "redPackageLayout"}, {"close", "clickCloseLayout"}};
        for (String[] n : names) {
            TOOLS.put(n[0], n[1]);
        }
    }

    private static final java.util.Map<String, String> FUNCTION_KEYS = new java.util.HashMap<>();

    static {
        String[][] names = {{"space", "空格"}, {"enter", "换行"}, {"del", "⌫"}, {"sep", "分词"}, {"shift", "⇧"},
                {"lang", "中/英"}, {"sym", "符"}, {"num", "123"}, {"back", "返回"}, {"clear", "重输"}};
        for (String[] n : names) {
            FUNCTION_KEYS.put(n[0], n[1]);
        }
    }

    private static void printKeyboard(com.qualavel.client.pinyin.ImeDriver kb, String step) throws Exception {
        System.out.println("[keyboard] " + step + " | composing: " + kb.composing() + " | window: " + kb.composingWindow() + " " + kb.cloudWord()
                + " | candidates: " + String.join(" ", kb.candidates())
                + (kb.moreCandidates().isEmpty() ? "" : " | panel: " + String.join(" ", kb.moreCandidates()))
                + " | field: " + kb.text() + (kb.ims.isInputViewShown() ? "" : " | (keyboard hidden)"));
        for (View popup : kb.popups()) {
            System.out.println("[popup] " + String.join(" | ", com.qualavel.client.pinyin.ImeDriver.texts(popup)));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the program's requests are answered and their callbacks have run
     * (at most 10 s), then lets 500 ms of the program's timers pass, frame by frame; a request that
     * an answer or a timer starts meanwhile is answered before the next frame.
     */
    private static void settle() throws Exception {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // The feed's requests go through the framework's own client.
        Dispatcher feed = ((okhttp3.OkHttpClient) org.robolectric.util.ReflectionHelpers.getField(
                com.norvarel.framework.http.napi.NAPIModule.napi(), "client")).dispatcher();
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        for (long passed = 0; passed < 500; ) {
            idle();
            boolean busy = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() + feed.runningCallsCount() + feed.queuedCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            if (quiet < 3 && System.currentTimeMillis() < end) {
                Thread.sleep(busy ? 20 : 5);
                continue;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
            bridgeFrame();
            passed += FRAME;
        }
    }

    /** A frame of the program's clock (60 a second): a user's steps are at least that far apart. */
    private static final long FRAME = 16;

    /**
     * The window on top of the activity: the latest dialog or pop-up window it or a service (the
     * keyboard) shows, or its own.
     */
    private static View currentRoot(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        List<View> windows = com.qualavel.client.pinyin.ImeDriver.windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            View window = windows.get(w);
            if (window.getClass().getName().contains("PopupWindow") && owner(window.getContext()) == activity) {
                return window;
            }
            for (int i = shown.size() - 1; i >= 0; i--) {
                android.content.Context owner = owner(shown.get(i).getContext());
                if (shown.get(i).getWindow().getDecorView() == window && shown.get(i).isShowing()
                        && (owner == activity || shown.get(i).getOwnerActivity() == activity
                        || !(owner instanceof Activity) && shown.get(i).getWindow().getAttributes().type
                        != android.view.WindowManager.LayoutParams.TYPE_INPUT_METHOD)) {
                    return window;
                }
            }
        }
        return activity.getWindow().getDecorView();
    }

    private static android.content.Context owner(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private void show(Activity activity) throws Exception {
        if (activity == null) {
            return;
        }
        View root = currentRoot(activity);
        List<String> texts = com.qualavel.client.pinyin.ImeDriver.texts(activity.getWindow().getDecorView());
        if (root != activity.getWindow().getDecorView()) {
            texts.add("| dialog:");
            texts.addAll(com.qualavel.client.pinyin.ImeDriver.texts(root));
        }
        System.out.println("[screen] " + String.join(" | ", texts));
        save(root);
    }

    /** The view itself, or the nearest parent that takes the click. */
    private static View clickable(View view) {
        View v = view;
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v.hasOnClickListeners() || v.isClickable() ? v : view;
    }

    private void save(View root) throws Exception {
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, "screen-" + (++shot) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] saved " + png.getPath());
    }

    /**
     * Frames follow the clock as on a device (one each time the clock passes a frame): a window
     * that animates without end (the red packet's wobble, a pop's shake) then lets each step end
     * instead of drawing frames without the clock ever standing still.
     */
    @org.junit.Before
    public void framesFollowTheClock() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }
}
