package common.support.scratch.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for List<ScratchCardItem>, so lists deserialize with their element type.
 */
public class ScratchInfocardItemListTypeToken extends TypeToken<List<ScratchCardItem>> {
}
