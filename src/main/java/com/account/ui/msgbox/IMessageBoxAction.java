/*
 * Notice actions a message-box page handles: mark read, either all or one, and clear.
 */
package com.account.ui.msgbox;

public interface IMessageBoxAction {

    void readNotice(boolean isAll);

    void clearNotice();
}
