package net.pellenix;

import net.pellenix.soundtouch.Echo;
import net.pellenix.soundtouch.Reverb;
import net.pellenix.soundtouch.World;

/**
 * Voice changer over the soundtouch effects. The key is the voice template code: 1 girl (+7
 * semitones), 2 uncle (-5), 3 child (+10), 4 robot (flanger), 5 hall (reverb), 6 echo, 7 monster
 * (-9 with reverb), 8 trembling (pitch sweep); any other code keeps the voice as recorded.
 */
public class Tonepitch {

    public interface CallBack {
        void onFinish(String filePath, int voiceType);
    }

    /**
     * Writes the changed voice of the 16-bit PCM WAV inFile to outFile, then calls back with outFile
     * and the key, also when the effect failed, so the caller's controls come back either way.
     */
    public void process_all(int key, String outFile, String inFile, CallBack callBack) {
        switch (key) {
            case 1:
            case 2:
            case 3:
                World pitch = new World(1, 1, key == 1 ? 7 : key == 2 ? -5 : 10);
                pitch.processFile(inFile, outFile);
                pitch.close();
                break;
            case 4:
                Echo robot = new Echo(8, 70);
                robot.setEchoParameter(8, 0.9f, 70, 0.5f, 0.7f, 30f);
                robot.processFile(inFile, outFile, 0);
                robot.close(0);
                break;
            case 5:
            case 7:
                Reverb hall = new Reverb(key == 5 ? "0" : "-9", 0);
                hall.setEchoParameter(key == 5 ? 0.8 : 0.3, 0.5, 0.8, 45, 0.7);
                hall.processFile(inFile, outFile);
                hall.close();
                break;
            case 6:
                Echo echo = new Echo(0);
                echo.setEchoParameter(0.25, 0.45, 0.6);
                echo.processFile(inFile, outFile, 4);
                echo.close();
                break;
            case 8:
                World tremble = new World(0.85, 1.15);
                tremble.processFile(inFile, outFile);
                tremble.close();
                break;
            default:
                World same = new World(1, 1, 0);
                same.processFile(inFile, outFile);
                same.close();
                break;
        }
        if (callBack != null) {
            callBack.onFinish(outFile, key);
        }
    }
}
