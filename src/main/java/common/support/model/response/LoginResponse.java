package common.support.model.response;

import common.support.model.BaseResponse;
import common.support.model.LoginData;

/**
 * Answer of the login, register and user-info endpoints: the user's data with its token.
 */
public class LoginResponse extends BaseResponse {
    private LoginData data;

    public LoginData getData() {
        return data;
    }
}
