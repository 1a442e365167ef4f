/*
 * Carries a user's login result: numeric id, token, profile strings, invite values, gender,
 * birthday stamp, a nested LoginAccountItem, an ActivitiesStatus and a list of BindsInfo. It is
 * converted to and from a JSON object with Gson streaming calls. toJson$165 wraps toJsonBody$165,
 * which writes fifteen members in a fixed order. fromJson$165 loops over the object's entries and
 * hands each int key from the reader helper to fromJsonField$165, whose switch matches the same
 * numbers the writer uses. Nested members go through Gson adapters for their types, every member
 * is gated by _GsonUtil.requireExpose, and errors travel out unchanged through rethrow.
 */
package common.support.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class LoginData {
    /**
     * Emits the opening and closing braces around toJsonBody$165. Writer IOExceptions and adapter
     * failures pass through rethrow without wrapping.
     */
    @SuppressWarnings("unchecked")
    public void toJson$165(Gson gson, JsonWriter $jsonWriter, _OptimizedJsonWriter $jsonWriterOpt) {
        try {
            $jsonWriter.beginObject();
            toJsonBody$165(gson, $jsonWriter, $jsonWriterOpt);
            $jsonWriter.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes all fifteen members in this order, each only when requireExpose reports false. Raw
     * fields are written, so getInviterCode's "" fallback is not applied and a null inviterCode
     * stays null. account, activity and binds are handed to adapters for their types, so their
     * nested JSON shape is whatever those adapters produce.
     */
    @SuppressWarnings("unchecked")
    protected void toJsonBody$165(Gson gson, JsonWriter $jsonWriter, _OptimizedJsonWriter $jsonWriterOpt) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 204 /* id */);
                // id and birthdayStamp go through the long adapter from _GsonUtil, while the read
                // side uses gson.getAdapter(Long.class) for both.
                _GsonUtil.getTypeAdapter(gson, long.class, id).write($jsonWriter, id);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 625 /* token */);
                $jsonWriter.value(token);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 487 /* name */);
                $jsonWriter.value(name);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 163 /* portrait */);
                $jsonWriter.value(portrait);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 598 /* inviterCode */);
                $jsonWriter.value(inviterCode);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 155 /* mobile */);
                $jsonWriter.value(mobile);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 731 /* account */);
                _GsonUtil.getTypeAdapter(gson, LoginAccountItem.class, account).write($jsonWriter, account);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 406 /* activity */);
                _GsonUtil.getTypeAdapter(gson, ActivitiesStatus.class, activity).write($jsonWriter, activity);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 402 /* binds */);
                // A new LoginDatabindsTypeToken describes the binds list on every write and every
                // read; the two directions use the same token class and must stay aligned.
                _GsonUtil.getTypeAdapter(gson, new LoginDatabindsTypeToken(), binds).write($jsonWriter, binds);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 673 /* canBeInvited */);
                // Boxing to Integer routes canBeInvited, inviteCoin and userGender through
                // JsonWriter.value(Number).
                $jsonWriter.value(Integer.valueOf(canBeInvited));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 429 /* inviter */);
                $jsonWriter.value(inviter);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 431 /* inviteCoin */);
                $jsonWriter.value(Integer.valueOf(inviteCoin));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 724 /* userGender */);
                $jsonWriter.value(Integer.valueOf(userGender));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 17 /* birthdayStamp */);
                _GsonUtil.getTypeAdapter(gson, long.class, birthdayStamp).write($jsonWriter, birthdayStamp);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 626 /* usernameUpdateFee */);
                $jsonWriter.value(usernameUpdateFee);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * One requireExpose check guards the whole switch, so when it reports true no case runs and
     * every value reaches skipValue. Case order carries no meaning: each key number selects one
     * case, which consumes one value and returns.
     */
    @SuppressWarnings("unchecked")
    protected void fromJsonField$165(Gson gson, JsonReader $jsonReader, int $fieldNumber) {
        try {
            boolean isNotNull = $jsonReader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson)) {
                switch ($fieldNumber) {
                    case 724 /* userGender */: {
                        if (isNotNull) {
                            try {
                                // Quoted integers such as "1" are accepted. Non-integral values
                                // raise NumberFormatException, which is rethrown as
                                // JsonSyntaxException.
                                userGender = $jsonReader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            // A JSON null keeps the earlier userGender. The null branches for id,
                            // canBeInvited, inviteCoin and birthdayStamp likewise assign nothing,
                            // so those members also keep their previous values.
                            $jsonReader.nextNull();
                        }
                        return;
                    }
                    case 204 /* id */: {
                        if (isNotNull) {
                            // Unboxed from Gson's Long adapter into the primitive id; a JSON null
                            // never reaches the adapter because it takes the else branch.
                            id = gson.getAdapter(Long.class).read($jsonReader);
                        } else {
                            $jsonReader.nextNull();
                        }
                        return;
                    }
                    case 626 /* usernameUpdateFee */: {
                        if (isNotNull) {
                            // Strings and numbers go through nextString, so 5 is stored as "5". A
                            // boolean is converted to "true" or "false"; every String case below
                            // uses this pattern.
                            if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                                usernameUpdateFee = $jsonReader.nextString();
                            } else {
                                usernameUpdateFee = Boolean.toString($jsonReader.nextBoolean());
                            }
                        } else {
                            // Assigning null before consuming the token drops any value from an
                            // earlier read or setter.
                            usernameUpdateFee = null;
                            $jsonReader.nextNull();
                        }
                        return;
                    }
                    case 625 /* token */: {
                        if (isNotNull) {
                            if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                                token = $jsonReader.nextString();
                            } else {
                                token = Boolean.toString($jsonReader.nextBoolean());
                            }
                        } else {
                            token = null;
                            $jsonReader.nextNull();
                        }
                        return;
                    }
                    case 487 /* name */: {
                        if (isNotNull) {
                            if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                                name = $jsonReader.nextString();
                            } else {
                                name = Boolean.toString($jsonReader.nextBoolean());
                            }
                        } else {
                            name = null;
                            $jsonReader.nextNull();
                        }
                        return;
                    }
                    case 163 /* portrait */: {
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
                    case 598 /* inviterCode */: {
                        if (isNotNull) {
                            if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                                inviterCode = $jsonReader.nextString();
                            } else {
                                inviterCode = Boolean.toString($jsonReader.nextBoolean());
                            }
                        } else {
                            inviterCode = null;
                            $jsonReader.nextNull();
                        }
                        return;
                    }
                    case 155 /* mobile */: {
                        if (isNotNull) {
                            if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                                mobile = $jsonReader.nextString();
                            } else {
                                mobile = Boolean.toString($jsonReader.nextBoolean());
                            }
                        } else {
                            mobile = null;
                            $jsonReader.nextNull();
                        }
                        return;
                    }
                    case 731 /* account */: {
                        if (isNotNull) {
                            // Reads the nested object through the adapter this Gson returns for
                            // LoginAccountItem, replacing the previous instance. A JSON null
                            // clears it, so getAccount can return null afterwards.
                            account = gson.getAdapter(LoginAccountItem.class).read($jsonReader);
                        } else {
                            account = null;
                            $jsonReader.nextNull();
                        }
                        return;
                    }
                    case 406 /* activity */: {
                        if (isNotNull) {
                            // Same handling as account: a new ActivitiesStatus from Gson's
                            // adapter, or null when the JSON value is null.
                            activity = gson.getAdapter(ActivitiesStatus.class).read($jsonReader);
                        } else {
                            activity = null;
                            $jsonReader.nextNull();
                        }
                        return;
                    }
                    case 402 /* binds */: {
                        if (isNotNull) {
                            // The list is rebuilt through the adapter for the type described by
                            // LoginDatabindsTypeToken. A JSON null sets binds to null rather than
                            // to an empty list, so getBinds callers may see null.
                            binds = gson.getAdapter(new LoginDatabindsTypeToken()).read($jsonReader);
                        } else {
                            binds = null;
                            $jsonReader.nextNull();
                        }
                        return;
                    }
                    case 673 /* canBeInvited */: {
                        if (isNotNull) {
                            try {
                                canBeInvited = $jsonReader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            $jsonReader.nextNull();
                        }
                        return;
                    }
                    case 429 /* inviter */: {
                        if (isNotNull) {
                            if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                                inviter = $jsonReader.nextString();
                            } else {
                                inviter = Boolean.toString($jsonReader.nextBoolean());
                            }
                        } else {
                            inviter = null;
                            $jsonReader.nextNull();
                        }
                        return;
                    }
                    case 431 /* inviteCoin */: {
                        if (isNotNull) {
                            try {
                                inviteCoin = $jsonReader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            $jsonReader.nextNull();
                        }
                        return;
                    }
                    case 17 /* birthdayStamp */: {
                        if (isNotNull) {
                            // Read like id: unboxed from the Long adapter, and left unchanged on
                            // JSON null.
                            birthdayStamp = gson.getAdapter(Long.class).read($jsonReader);
                        } else {
                            $jsonReader.nextNull();
                        }
                        return;
                    }
                }
            }

            // Consumes values of unknown keys, and all values when requireExpose is true, so the
            // next hasNext call starts at a name.
            $jsonReader.skipValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Reads one JSON object into this instance. Keys missing from the input leave members
     * untouched, and duplicates are applied in order, so the last one wins. Each loop pass obtains
     * one int key and has fromJsonField$165 consume exactly one value.
     */
    @SuppressWarnings("unchecked")
    public void fromJson$165(Gson gson, JsonReader $jsonReader, _OptimizedJsonReader $jsonReaderOpt) {
        try {
            $jsonReader.beginObject();
            while ($jsonReader.hasNext()) {
                int $fieldNumber = $jsonReaderOpt.b($jsonReader);
                fromJsonField$165(gson, $jsonReader, $fieldNumber);
            }
            $jsonReader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the caught Throwable itself through an erased cast; the declared RuntimeException
        // is never returned and exists for the throw rethrow(e) call form.
        throw (T) thrown;
    }

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private String token;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String portrait;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }


    private String inviterCode;  //邀请码

    /**
     * Returns "" for both null and empty codes, so callers never receive null here, while the
     * field itself may still be null.
     */
    public String getInviterCode() {
        if (TextUtils.isEmpty(inviterCode)) {
            return "";
        }
        return inviterCode;
    }

    public void setInviterCode(String inviterCode) {
        this.inviterCode = inviterCode;
    }

    private LoginAccountItem account;  //账户相关

    public LoginAccountItem getAccount() {
        return account;
    }

    public void setAccount(LoginAccountItem account) {
        this.account = account;
    }

    private String mobile;   //手机号

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    private ActivitiesStatus activity;

    public ActivitiesStatus getActivity() {
        return activity;
    }

    public void setActivity(ActivitiesStatus activity) {
        this.activity = activity;
    }

    /**
     * getBinds and setBinds pass the list reference straight through, so changes made through it
     * appear in this object and in later serialization.
     */
    private List<BindsInfo> binds;  // 绑定相关

    public List<BindsInfo> getBinds() {
        return binds;
    }

    public void setBinds(List<BindsInfo> binds) {
        this.binds = binds;
    }

    private int userGender;

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public int getUserGender() {
        return userGender;
    }

    /**
     * Serialized under the key birthdayStamp, while the accessors are named getUserBirthday and
     * setUserBirthday.
     */
    private long birthdayStamp;

    public long getUserBirthday() {
        return birthdayStamp;
    }

    public void setUserBirthday(long birthdayStamp) {
        this.birthdayStamp = birthdayStamp;
    }

    /**
     * No setter is shown; inviter is filled only by fromJsonField$165 and written back by
     * toJsonBody$165.
     */
    private String inviter;

    public String getInviter() {
        return inviter;
    }

    private String usernameUpdateFee;

    public String getUsernameUpdateFee() {
        return usernameUpdateFee;
    }

    public void setUsernameUpdateFee(String usernameUpdateFee) {
        this.usernameUpdateFee = usernameUpdateFee;
    }

    /**
     * Kept as a raw int; this class gives it no boolean meaning, unlike LoginAccountItem's
     * hasBind.
     */
    private int canBeInvited;

    public int getCanBeInvited() {
        return canBeInvited;
    }

    public void setCanBeInvited(int canBeInvited) {
        this.canBeInvited = canBeInvited;
    }

    private int inviteCoin;

    public int getInviteCoin() {
        return inviteCoin;
    }

    public void setInviteCoin(int inviteCoin) {
        this.inviteCoin = inviteCoin;
    }
}
