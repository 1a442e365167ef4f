/*
 * Runs one job on a new thread for each execute call and reports back on the main thread. execute
 * calls TaskDescription.onBackground off the main thread, and post wraps each delivery in a check
 * that the activity is not finishing. The builder methods only store the job and the listeners in
 * fields. The listener fields are read when the delivery runs on the main thread, not when execute
 * is called.
 */
package common.support.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs a job on a background thread and hands its result, or its exception, to listeners on the
 * main thread. Nothing is delivered once the activity is finishing.
 * Use: with(activity).assign(job).finish(onResult).broken(onError).execute().
 */
public class SugarTask {

    /**
     * Shared by all instances and bound to the main looper, so every delivery runs on the UI
     * thread whichever thread calls post.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private TaskDescription description;
    private FinishListener finishListener;
    private BrokenListener brokenListener;

    private SugarTask(Activity activity) {
        this.activity = activity;
    }

    public static SugarTask with(Activity activity) {
        return new SugarTask(activity);
    }

    public SugarTask assign(TaskDescription description) {
        this.description = description;
        return this;
    }

    public SugarTask finish(FinishListener listener) {
        this.finishListener = listener;
        return this;
    }

    public SugarTask broken(BrokenListener listener) {
        this.brokenListener = listener;
        return this;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no job assigned this throws NullPointerException, which is caught below
                    // and sent to the broken listener like any other Exception; an Error is not
                    // caught and ends the thread.
                    final Object result = description.onBackground();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A null listener simply drops the result.
                            if (finishListener != null) {
                                finishListener.onFinish(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (brokenListener != null) {
                                brokenListener.onBroken(e);
                            }
                        }
                    });
                }
            }
        }, "SugarTask").start();
    }

    private void post(final Runnable r) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Checked at delivery time, so a result or exception that arrives after the
                // activity began finishing is dropped without calling either listener.
                if (!activity.isFinishing()) {
                    r.run();
                }
            }
        });
    }

    public interface TaskDescription {
        Object onBackground();
    }

    public interface FinishListener {
        void onFinish(Object result);
    }

    public interface BrokenListener {
        void onBroken(Exception e);
    }
}
