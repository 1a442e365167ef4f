/*
 * Carries the full List<SignUpInfo> type so Gson can adapt the signUps list.
 */
package common.support.model.response.home;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SignUpsignUpsTypeToken extends TypeToken<List<SignUpInfo>> {
}
