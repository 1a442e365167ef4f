package common.support.model.response;

import common.support.model.BaseResponse;
import common.support.model.LoginData;

/**
 * Answer of the login and user-info calls: the user's data with the token.
 */
public class LoginResponse extends BaseResponse {
    private LoginData data;

    public LoginData getData() {
        return data;
    }
}
