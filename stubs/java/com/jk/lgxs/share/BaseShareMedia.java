/* Stand-in for the sign-in and share SDK (not served): what can be shared. */
package com.jk.lgxs.share;

public abstract class BaseShareMedia {
}
