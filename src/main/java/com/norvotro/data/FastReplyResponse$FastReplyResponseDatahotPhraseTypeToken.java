/*
 * TypeToken subclass capturing List<FastReplyPageData>, used for the hotPhrase field of
 * FastReplyResponseData.
 */
package com.norvotro.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FastReplyResponse$FastReplyResponseDatahotPhraseTypeToken extends TypeToken<List<FastReplyPageData>> {
}
