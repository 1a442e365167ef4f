package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps List<CoinLevel> at runtime so the levels elements get their own adapter.
 */
public class CoinConfiglevelsTypeToken extends TypeToken<List<CoinLevel>> {
}
