/*
 * Holds a native handle made from a string and an int, sets effect parameters on it, and processes
 * an input file into an output file. close frees the handle and zeroes it, so it must be called
 * last.
 */
package net.pellenix.soundtouch;

public class Reverb {
    public Reverb(String pitch, int tempo) {
        rhandle = newWInstance(pitch, tempo);
    }


    public int processFile(String inFileName, String outFileName)
    {
        return processFileworld(rhandle, inFileName, outFileName);
    }

    public void setEchoParameter(double width, double wet, double dry, int delay, double feedback)
    {
        setFlangeParameter(rhandle, width, wet, dry, delay, feedback);
    }

    public void close()
    {
        deleteWInstance(rhandle);
        rhandle = 0;
    }
    long rhandle;
    private static final native long newWInstance(String pitch,int tempo);
    /**
     * Arguments arrive by position, matching the order in setEchoParameter.
     */
    private final native void setFlangeParameter(long handle, double wet, double dry, double rate, int beta, double depth);
    private final native int  processFileworld(long handle, String inF, String outF);
    private final native void deleteWInstance(long handle);
}
