/*
 * Response extending BaseResponse whose data is a list of LoginBindInfo entries.
 */
package common.support.model;

import common.support.model.response.LoginBindInfo;

import java.util.List;

public class BindListResponse extends BaseResponse {

    public List<LoginBindInfo> data;

}
