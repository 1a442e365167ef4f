package common.support.widget.guaka;

/**
 * Super process for all of the background tasks.
 */
public abstract class GuaKaSuperProcess implements Runnable {
    private volatile boolean isRunning = false;
    private volatile Thread mRunningThread;


    public synchronized void start() {
        // Any earlier thread is interrupted first; it may still finish its pass, but only the newest
        // worker resets isRunning (see run()).
        stop();
        isRunning = true;
        mRunningThread = new Thread(this);
        mRunningThread.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // Throwables are logged rather than rethrown, so isRunning is reset whenever the work
        // of the current (or stopped) worker ends; a replaced worker leaves it alone.
        try {
            doInBackground();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        synchronized (this) {
            if (mRunningThread == null || mRunningThread == Thread.currentThread()) {
                isRunning = false;
            }
        }
    }

    public void cancel() {
        isRunning = false;
        stop();
    }

    public synchronized void stop() {
        try {
            // interrupt only requests a stop, so doInBackground has to check for it.
            if (mRunningThread != null) mRunningThread.interrupt();
        } catch (Exception e) {
        }
        mRunningThread = null;
    }


    public boolean getProcessState() {
        return this.isRunning;
    }

    /**
     * Override this method for your future subclasses.
     */
    protected abstract void doInBackground() throws Exception;
}
