/*
 * Wraps one native audio-effect object whose handle comes from the constructor used. The
 * single-int constructor makes an echo instance and the two-int one makes a flange instance. The
 * setters and processFile pass that handle to native calls. The matching close must run last to
 * free the object, and it then zeroes the handle.
 */
package net.pellenix.soundtouch;

public class Echo {

    public Echo(int pitch) {
        ehandle = newEchoInstance(pitch);
    }

    public Echo(int delay, int beta) {
        ehandle = newFlangeInstance(delay, beta);
    }

    public void setEchoParameter(double T0, double withk, double wet) {
        setEchoParameter(ehandle, T0, withk, wet);
    }

    /**
     * Sets parameters through the flange setter, so use it only on a handle made by the two-int
     * constructor.
     */
    public void setEchoParameter(int delay, float depth, int beta, float dry, float wetDry, float modSpeed) {
        setFlangeParameter(ehandle, delay, depth, beta, dry, wetDry, modSpeed);
    }

    public int processFile(String inFileName, String outFileName, int k)
    {
        return processFile(ehandle, inFileName, outFileName, k);
    }

    /**
     * Frees a flange instance and ignores rate; close() uses the echo deleter instead.
     */
    public void close(int rate)
    {
        deleteFlangeInstance(ehandle);
        ehandle = 0;
    }

    public void close()
    {
        deleteEchoInstance(ehandle);
        ehandle = 0;
    }

    // Native interface handle to the object
    long ehandle;

    // Native functions for the class:

    private static final native long newEchoInstance(int pitch);
    private static final native long newFlangeInstance(int delay, int k);
    private final native void setEchoParameter(long handle, double depth, double k, double mix);
    private final native void setFlangeParameter(long handle, int delay, float k, int beta, float foldBack, float dryMix, float wetMix);
    private final native int  processFile(long handle, String inF, String outF, int k);
    private final native void deleteFlangeInstance(long handle);
    private final native void deleteEchoInstance(long handle);
}
