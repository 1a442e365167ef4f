/* Stand-in for a project interface kept in Android-PickerView's package (not served): gets the profile a third-party sign-in returns. */
package com.bigkoo.pickerview.listener;

import common.support.model.LoginExtInfo;

public interface OnOtherLoginListener {
    void onComplete(LoginExtInfo info);
}
