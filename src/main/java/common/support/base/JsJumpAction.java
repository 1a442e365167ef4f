/*
 * Single-method callback that receives a JsJumpBean and performs the jump it describes.
 */
package common.support.base;

import common.support.webbean.JsJumpBean;

public interface JsJumpAction {
    void convertToJump(JsJumpBean jsJumpBean);
}
