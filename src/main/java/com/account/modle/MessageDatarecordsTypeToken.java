/*
 * Captures List<MessageDetail> as a generic type so Gson can resolve its list adapter.
 */
package com.account.modle;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MessageDatarecordsTypeToken extends TypeToken<List<MessageDetail>> {
}
