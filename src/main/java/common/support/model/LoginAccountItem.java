/*
 * Carries the account values that LoginData nests under its account member: login type, account
 * text, portrait, nickname, coin balance, today's coins, a binding flag, an option-coin amount and
 * its status. They are read and written as a JSON object through Gson streaming calls rather than
 * reflection. toJson$2 opens the object and lets toJsonBody$2 write each member, while fromJson$2
 * walks the object's entries and passes the int key from the reader helper to fromJsonField$2.
 * fromJsonField$2 matches that key against the same numbers the writer uses. Every member is gated
 * by _GsonUtil.requireExpose, and errors from either direction leave through rethrow.
 */
package common.support.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class LoginAccountItem {
    /**
     * Brackets the member output of toJsonBody$2 with beginObject and endObject. Any Throwable,
     * including the IOException the writer can throw, is passed on unchanged through rethrow.
     */
    @SuppressWarnings("unchecked")
    public void toJson$2(Gson gson, JsonWriter $jsonWriter, _OptimizedJsonWriter $jsonWriterOpt) {
        try {
            $jsonWriter.beginObject();
            toJsonBody$2(gson, $jsonWriter, $jsonWriterOpt);
            $jsonWriter.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes the nine members in a fixed order, each one only when requireExpose returns false for
     * this Gson. The number handed to the writer helper before each value is the same one
     * fromJsonField$2 matches, so the two must change together. Raw fields are written, so
     * getBalance's "0" fallback never reaches the JSON.
     */
    @SuppressWarnings("unchecked")
    protected void toJsonBody$2(Gson gson, JsonWriter $jsonWriter, _OptimizedJsonWriter $jsonWriterOpt) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 556 /* type */);
                // Boxing to Integer selects JsonWriter.value(Number); type, hasBind and
                // optionCoinStatus are each written this way.
                $jsonWriter.value(Integer.valueOf(type));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 731 /* account */);
                $jsonWriter.value(account);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 163 /* portrait */);
                $jsonWriter.value(portrait);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 109 /* nickName */);
                $jsonWriter.value(nickName);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 194 /* balance */);
                $jsonWriter.value(balance);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 567 /* coinToday */);
                $jsonWriter.value(coinToday);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 72 /* hasBind */);
                $jsonWriter.value(Integer.valueOf(hasBind));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 258 /* optionCoin */);
                // optionCoin is written by the adapter obtained through _GsonUtil for long rather
                // than a direct value call; the read side matches this with
                // gson.getAdapter(Long.class).
                _GsonUtil.getTypeAdapter(gson, long.class, optionCoin).write($jsonWriter, optionCoin);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 381 /* optionCoinStatus */);
                $jsonWriter.value(Integer.valueOf(optionCoinStatus));
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Consumes exactly one value for the given key number. A matching member is assigned and the
     * method returns, and anything unmatched falls through to skipValue. The null test is taken
     * once up front: on JSON null, String members become null while the int and long members keep
     * what they held before.
     */
    @SuppressWarnings("unchecked")
    protected void fromJsonField$2(Gson gson, JsonReader $jsonReader, int $fieldNumber) {
        try {
            boolean isNotNull = $jsonReader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson)) {
                if ($fieldNumber == 556 /* type */) {
                    if (isNotNull) {
                        try {
                            // nextInt also accepts a quoted integer such as "3". A value like 2.5
                            // or "abc" raises NumberFormatException, which is rewrapped as
                            // JsonSyntaxException so callers see Gson's usual parse error.
                            type = $jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        $jsonReader.nextNull();
                    }
                    return;
                }
            }
            if (!_GsonUtil.requireExpose(gson)) {
                if ($fieldNumber == 731 /* account */) {
                    if (isNotNull) {
                        // nextString takes strings and numbers, so 12.5 arrives as "12.5", but it
                        // rejects booleans. A boolean is therefore read with nextBoolean and
                        // stored as text, so true becomes "true"; each String member below repeats
                        // this pattern.
                        if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                            account = $jsonReader.nextString();
                        } else {
                            account = Boolean.toString($jsonReader.nextBoolean());
                        }
                    } else {
                        // Clears any earlier value; nextNull is still needed to consume the null
                        // token and keep the reader in position.
                        account = null;
                        $jsonReader.nextNull();
                    }
                    return;
                }
            }
            if (!_GsonUtil.requireExpose(gson)) {
                if ($fieldNumber == 163 /* portrait */) {
                    if (isNotNull) {
                        if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                            portrait = $jsonReader.nextString();
                        } else {
                            portrait = Boolean.toString($jsonReader.nextBoolean());
                        }
                    } else {
                        portrait = null;
                        $jsonReader.nextNull();
                    }
                    return;
                }
            }
            if (!_GsonUtil.requireExpose(gson)) {
                if ($fieldNumber == 109 /* nickName */) {
                    if (isNotNull) {
                        if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                            nickName = $jsonReader.nextString();
                        } else {
                            nickName = Boolean.toString($jsonReader.nextBoolean());
                        }
                    } else {
                        nickName = null;
                        $jsonReader.nextNull();
                    }
                    return;
                }
            }
            if (!_GsonUtil.requireExpose(gson)) {
                if ($fieldNumber == 194 /* balance */) {
                    if (isNotNull) {
                        if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                            balance = $jsonReader.nextString();
                        } else {
                            balance = Boolean.toString($jsonReader.nextBoolean());
                        }
                    } else {
                        balance = null;
                        $jsonReader.nextNull();
                    }
                    return;
                }
            }
            if (!_GsonUtil.requireExpose(gson)) {
                if ($fieldNumber == 567 /* coinToday */) {
                    if (isNotNull) {
                        if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                            coinToday = $jsonReader.nextString();
                        } else {
                            coinToday = Boolean.toString($jsonReader.nextBoolean());
                        }
                    } else {
                        coinToday = null;
                        $jsonReader.nextNull();
                    }
                    return;
                }
            }
            if (!_GsonUtil.requireExpose(gson)) {
                if ($fieldNumber == 72 /* hasBind */) {
                    if (isNotNull) {
                        try {
                            hasBind = $jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A null hasBind leaves the previous int in place, so a fresh instance
                        // reads as 0 and hasBind() returns false.
                        $jsonReader.nextNull();
                    }
                    return;
                }
            }
            if (!_GsonUtil.requireExpose(gson)) {
                if ($fieldNumber == 258 /* optionCoin */) {
                    if (isNotNull) {
                        // Reads through Gson's Long adapter and unboxes into the primitive field;
                        // a JSON null is diverted to nextNull before this call.
                        optionCoin = gson.getAdapter(Long.class).read($jsonReader);
                    } else {
                        $jsonReader.nextNull();
                    }
                    return;
                }
            }
            if (!_GsonUtil.requireExpose(gson)) {
                if ($fieldNumber == 381 /* optionCoinStatus */) {
                    if (isNotNull) {
                        try {
                            optionCoinStatus = $jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        $jsonReader.nextNull();
                    }
                    return;
                }
            }

            // Reached for unknown keys, and for every key when requireExpose is true. Skipping the
            // whole value, nested objects included, leaves the reader on the next name.
            $jsonReader.skipValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Fills this instance in place from one JSON object. Members absent from the input keep their
     * current values, and a repeated key is applied again, so the last occurrence wins. Each pass
     * takes one int key and lets fromJsonField$2 consume its value, which keeps hasNext and
     * endObject in step.
     */
    @SuppressWarnings("unchecked")
    public void fromJson$2(Gson gson, JsonReader $jsonReader, _OptimizedJsonReader $jsonReaderOpt) {
        try {
            $jsonReader.beginObject();
            while ($jsonReader.hasNext()) {
                int $fieldNumber = $jsonReaderOpt.b($jsonReader);
                fromJsonField$2(gson, $jsonReader, $fieldNumber);
            }
            $jsonReader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is.
        // Nothing is ever returned; the RuntimeException result type only lets callers write throw
        // rethrow(e) so the branch ends for the compiler.
        throw (T) thrown;
    }

    private String portrait;
    public String getPortrait() {
        return portrait;
    }
    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * The JSON key follows this field's spelling, nickName, while the accessors are spelled
     * getNickname and setNickname.
     */
    private String nickName;
    public String getNickname() {
        return nickName;
    }

    public void setNickname(String nickname) {
        this.nickName = nickname;
    }

    private String balance; // 余额: 金币
    /**
     * Returns "0" for a null or empty balance, so a missing field or "" reads back as "0", while
     * "35" comes back unchanged. The stored field and the serialized JSON still hold the original
     * value.
     */
    public String getBalance() {
        if (TextUtils.isEmpty(balance)) {
            return "0";
        }
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    private String coinToday;
    public String getCoinToday() {
        return coinToday;
    }

    public void setCoinToday(String coinToday) {
        this.coinToday = coinToday;
    }

    private int type;
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    private String account;
    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    private int hasBind;
    /**
     * Only the value 1 counts as bound: 0, 2 or -1 all give false.
     */
    public boolean hasBind() {
        return hasBind == 1;
    }
    public void setHasBind(int hasBind) {
        this.hasBind = hasBind;
    }

    private long optionCoin;
    public long getOptionCoin() {
        return optionCoin;
    }

    /**
     * Depends on optionCoinStatus alone and returns true only when it is 1; the optionCoin amount
     * plays no part.
     */
    public boolean isShowOptionCoin() {
        return optionCoinStatus == 1;
    }

    public void setOptionCoin(long optionCoin) {
        this.optionCoin = optionCoin;
    }

    /**
     * Set by its setter or from JSON; outside this class it is visible only through
     * isShowOptionCoin.
     */
    private int optionCoinStatus;

    public void setOptionCoinStatus(int optionCoinStatus) {
        this.optionCoinStatus = optionCoinStatus;
    }
}
