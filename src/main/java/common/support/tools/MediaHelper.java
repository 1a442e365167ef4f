/*
 * Declares an empty class with no fields or methods.
 */
package common.support.tools;

public class MediaHelper {

}
