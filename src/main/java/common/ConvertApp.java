/*
 * Fixed build-flavour answers: always reports the fast app, so getProductName returns the fast-app
 * name.
 */
package common;

public class ConvertApp {
    public static boolean isMainApp(){
        return false;
    }

    public static boolean isFastApp(){
        return true;
    }

    public static String getProductName(){
        return isFastApp()?"jisukeyboard":"qukeyboard";
    }
}
