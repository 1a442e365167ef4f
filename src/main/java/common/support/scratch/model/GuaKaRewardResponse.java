/*
 * Reward reply whose data holds the granted coin count; the presenter treats zero or less as
 * failure.
 */
package common.support.scratch.model;

import common.support.model.BaseResponse;

public class GuaKaRewardResponse extends BaseResponse {

    /**
     * data : 50
     */

    public int data;

}
