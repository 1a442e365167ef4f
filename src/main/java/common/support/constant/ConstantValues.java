package common.support.constant;

/**
 * Values shared at run time.
 */
public class ConstantValues {

    /**
     * The device's OAID once known; "" until then.
     */
    public static String OAID = "";

    /**
     * Bundle key of a fragment's string argument.
     */
    public static final String KEY_STRING = "key_string";
}
