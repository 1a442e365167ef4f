/*
 * Fixes the type List<Encourage> for Gson's adapter lookups in EncourageResponse.Data.
 */
package com.account.modle;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class EncourageResponse$DataencourageTypeToken extends TypeToken<List<Encourage>> {
}
