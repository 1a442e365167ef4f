/*
 * Opens whatever target a tapped notice points to.
 */
package com.account.ui.msgbox;

import com.account.modle.MessageDetail;

public interface IMessageJump {

    void handleJump(MessageDetail detail);
}
