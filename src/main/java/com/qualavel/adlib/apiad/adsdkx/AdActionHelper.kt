/*
 * Declares an empty singleton object with no members or behaviour.
 */
package com.qualavel.adlib.apiad.adsdkx

object AdActionHelper
