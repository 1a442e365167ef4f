/*
 * Wraps a native handle built from minimum and maximum pitch values, plus an int passed as tempo
 * when given. processFile reads one file and writes another through that handle. close frees the
 * handle and sets it to zero, so it must be called last.
 */
package net.pellenix.soundtouch;

public class World {

    public World(double minpitch, double maxpitch) {
        whandle = newWInstance(minpitch, maxpitch);
    }

    public World(double minpitch, double maxpitch, int st) {
        whandle = newWInstance1(minpitch, maxpitch, st);
    }

    public int processFile(String inFileName, String outFileName)
    {
        return processFileworld(whandle, inFileName, outFileName);
    }


    public void close()
    {
        deleteWInstance(whandle);
        whandle = 0;
    }
    long whandle;
    private static final native long newWInstance(double minpitch, double maxpitch);
    private static final native long newWInstance1(double minpitch, double maxpitch, int tempo);
    private final native int  processFileworld(long handle, String inF, String outF);
    private final native void deleteWInstance(long handle);
}
