package com.qualavel.client.fast.host;

import android.inputmethodservice.InputMethodService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The host's part of a keyboard's own hide request: on a device requestHideSelf asks the system's
 * input-method manager, which hides the keyboard's window (hideWindow); this host has no manager
 * taking the request. Hides the window as the system does.
 */
@Implements(InputMethodService.class)
public class ShadowHideSelf extends org.robolectric.shadows.ShadowService {
    @RealObject
    private InputMethodService ims;

    @Implementation
    protected void requestHideSelf(int flags) {
        ims.hideWindow();
    }
}
