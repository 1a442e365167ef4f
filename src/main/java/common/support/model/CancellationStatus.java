/*
 * Response extending BaseResponse whose data is a single long value.
 */
package common.support.model;

public class CancellationStatus extends BaseResponse {

    public long data;

}
