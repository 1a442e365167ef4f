/*
 * TypeToken subclass capturing List<String>, used to read and write
 * FastReplyPageData.phraseContents.
 */
package com.norvotro.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FastReplyPageDataphraseContentsTypeToken extends TypeToken<List<String>> {
}
