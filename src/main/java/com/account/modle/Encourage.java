package com.account.modle;

import common.support.model.UserTask;

/**
 * One reward task of the "me" page; coinTask is the task it opens.
 */
public class Encourage {
    private UserTask coinTask;

    public UserTask getCoinTask() {
        return coinTask;
    }
}
