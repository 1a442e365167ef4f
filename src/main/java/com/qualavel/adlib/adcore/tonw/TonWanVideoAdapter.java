/*
 * Declares an empty class with no members, which the presenter takes as a parameter type.
 */
package com.qualavel.adlib.adcore.tonw;

public class TonWanVideoAdapter {
}
