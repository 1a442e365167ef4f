/*
 * Keeps the generic type List of Regulation at runtime, for Gson adapter lookup.
 */
package common.support.model.response.home;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RegulationsrulesTypeToken 
  extends TypeToken<List<Regulation>> 
{
}
