package common.support.widget.guaka;

/**
 * Super process for all of the background tasks.
 */
public abstract class GuaKaSuperProcess implements Runnable {
    private boolean isRunning = false;
    private Thread mRunningThread;


    public void start() {
        // Any earlier thread is interrupted first, so at most one worker per instance is started.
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
        // ends.
        try {
            doInBackground();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        isRunning = false;
    }

    public void cancel() {
        isRunning = false;
        stop();
    }

    public void stop() {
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
