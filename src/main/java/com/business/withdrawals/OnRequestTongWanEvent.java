/*
 * Field-less class; its type alone distinguishes it.
 */
package com.business.withdrawals;

public class OnRequestTongWanEvent {
}
