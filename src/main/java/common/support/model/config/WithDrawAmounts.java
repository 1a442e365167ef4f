/*
 * Holds an amount and id string, two APK lists, a current APK, several status integers and a
 * selection flag, and converts them to and from a JSON object with Gson's streaming API.
 * fromJson$40 consumes the object braces and passes each key to fromJsonField$40, which stores the
 * value in the matching field; optReader.b maps each key to an integer code. toJson$40 wraps
 * toJsonBody$40, which writes the fields in a fixed order. The lists and currentApk are handed to
 * Gson adapters, and the list adapters are built from the two type-token classes in this package.
 * When _GsonUtil.requireExpose(gson) is true, no field is read or written.
 */
package common.support.model.config;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.cpc.ApkListData;
import common.support.model.cpc.ApkOrderConfig;

import java.io.Serializable;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class WithDrawAmounts implements Serializable {
    public List<ApkListData> apkList;
    public List<ApkOrderConfig> apkOrderConfig;
    public int apkStatus;
    /**
     * Kept as text: a JSON boolean read into this field becomes "true" or "false".
     */
    public String amount;
    public ApkListData currentApk;
    public String id;
    /**
     * Overwritten only by a non-null JSON value. A null leaves the previous setting in place.
     */
    public boolean isSelected;
    public int rank;
    public int threeDayStatus;
    public int tkType;
    public int type;

    public void fromJson$40(Gson gson, JsonReader jr, _OptimizedJsonReader optReader) {
        try {
            jr.beginObject();
            while (jr.hasNext()) {
                fromJsonField$40(gson, jr, optReader.b(jr));
            }
            jr.endObject();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    protected void fromJsonField$40(Gson gson, JsonReader jr, int i) {
        // isBoolean starts true and is cleared only when the id or amount token is not a boolean.
        // Each call handles one key, so the flag never carries over from one field to another.
        boolean isBoolean = true;
        try {
            String nextString;
            boolean notNull = jr.peek() != JsonToken.NULL;
            // With requireExpose true the whole value is skipped, so every field keeps what it
            // held before.
            if (_GsonUtil.requireExpose(gson)) {
                jr.skipValue();
            } else {
                boolean nextBoolean;
                switch (i) {
                    // An int field cannot hold null, so a JSON null is consumed and the field
                    // keeps its previous value. For example, "rank": null leaves rank at 0 on a
                    // fresh object.
                    case 12:
                        if (!notNull) {
                            jr.nextNull();
                            return;
                        }
                        // nextInt accepts an integral number or a numeric string, such as 7 or
                        // "7". A value such as 1.5 raises NumberFormatException, which is
                        // rewrapped as Gson's JsonSyntaxException so callers see a parse error.
                        try {
                            this.rank = jr.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    case 118:
                        if (notNull) {
                            // The token subclass carries List<ApkListData>, so Gson builds an
                            // adapter that knows the element type. The raw cast only drops the
                            // generic type from the result.
                            this.apkList = (List) gson.getAdapter(new WithDrawAmountsapkListTypeToken()).read(jr);
                            return;
                        } else {
                            this.apkList = null;
                            jr.nextNull();
                            return;
                        }
                    case 204:
                        // A boolean token is turned into text, so "id": true stores "true". Any
                        // other non-null token goes through nextString, which in Gson also returns
                        // a number as its text: 42 gives "42".
                        if (notNull) {
                            if (jr.peek() != JsonToken.BOOLEAN) {
                                isBoolean = false;
                            }
                            if (isBoolean) {
                                nextBoolean = jr.nextBoolean();
                                String bool = Boolean.toString(nextBoolean);
                                nextString = bool;
                            } else {
                                nextString = jr.nextString();
                            }
                            this.id = nextString;
                            return;
                        }
                        this.id = null;
                        jr.nextNull();
                        return;
                    case 298:
                        if (!notNull) {
                            jr.nextNull();
                            return;
                        }
                        try {
                            this.tkType = jr.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    // apkStatus, type and threeDayStatus follow the same null and nextInt rules as
                    // rank and tkType.
                    case 343:
                        if (!notNull) {
                            jr.nextNull();
                            return;
                        }
                        try {
                            this.apkStatus = jr.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    case 426:
                        if (notNull) {
                            // The Boolean from the adapter is unboxed into the primitive field. A
                            // JSON null takes the else branch and leaves isSelected unchanged.
                            this.isSelected = gson.getAdapter(Boolean.class).read(jr);
                            return;
                        } else {
                            jr.nextNull();
                            return;
                        }
                    case 522:
                        if (notNull) {
                            // Read through the same kind of element-typed list adapter as apkList,
                            // here for ApkOrderConfig.
                            this.apkOrderConfig = (List) gson.getAdapter(new WithDrawAmountsapkOrderConfigTypeToken()).read(jr);
                            return;
                        } else {
                            this.apkOrderConfig = null;
                            jr.nextNull();
                            return;
                        }
                    case 539:
                        if (notNull) {
                            // A non-null currentApk is delegated whole to the ApkListData adapter,
                            // which consumes the nested object.
                            this.currentApk = gson.getAdapter(ApkListData.class).read(jr);
                            return;
                        } else {
                            this.currentApk = null;
                            jr.nextNull();
                            return;
                        }
                    case 556:
                        if (!notNull) {
                            jr.nextNull();
                            return;
                        }
                        try {
                            this.type = jr.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    case 593:
                        if (!notNull) {
                            jr.nextNull();
                            return;
                        }
                        try {
                            this.threeDayStatus = jr.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    // amount follows the same string-or-boolean rule as id.
                    case 704:
                        if (notNull) {
                            if (jr.peek() != JsonToken.BOOLEAN) {
                                isBoolean = false;
                            }
                            if (isBoolean) {
                                nextBoolean = jr.nextBoolean();
                                String bool2 = Boolean.toString(nextBoolean);
                                nextString = bool2;
                            } else {
                                nextString = jr.nextString();
                            }
                            this.amount = nextString;
                            return;
                        }
                        this.amount = null;
                        jr.nextNull();
                        return;
                    // Unknown keys are skipped, so extra keys in the input do not stop the read.
                    default:
                        jr.skipValue();
                        return;
                }
            }
        } catch (Throwable e) {
            // IOException from the reader and JsonSyntaxException both leave through rethrow$
            // unchanged, even though this method declares no checked exceptions.
            throw rethrow$(e);
        }
    }

    public void toJson$40(Gson gson, JsonWriter jw, _OptimizedJsonWriter optWriter) {
        try {
            jw.beginObject();
            toJsonBody$40(gson, jw, optWriter);
            jw.endObject();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    protected void toJsonBody$40(Gson gson, JsonWriter jw, _OptimizedJsonWriter optWriter) {
        try {
            // id and amount are left out when null. Reading the output back then keeps whatever
            // the target object already holds for them.
            if (!(this.id == null || _GsonUtil.requireExpose(gson))) {
                optWriter.b(jw, 204);
                jw.value(this.id);
            }
            if (!(this.amount == null || _GsonUtil.requireExpose(gson))) {
                optWriter.b(jw, 704);
                jw.value(this.amount);
            }
            // The primitive fields are always written, zeros included. For example, a fresh object
            // emits type 0, rank 0, tkType 0 and isSelected false.
            if (!_GsonUtil.requireExpose(gson)) {
                optWriter.b(jw, 556);
                jw.value(Integer.valueOf(this.type));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optWriter.b(jw, 12);
                jw.value(Integer.valueOf(this.rank));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optWriter.b(jw, 298);
                jw.value(Integer.valueOf(this.tkType));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optWriter.b(jw, 593);
                jw.value(Integer.valueOf(this.threeDayStatus));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optWriter.b(jw, 343);
                jw.value(Integer.valueOf(this.apkStatus));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optWriter.b(jw, 426);
                jw.value(this.isSelected);
            }
            // The two lists and currentApk come after the scalar fields. Each goes to the adapter
            // that _GsonUtil.getTypeAdapter chooses for its value.
            if (!(this == this.apkList || _GsonUtil.requireExpose(gson))) {
                optWriter.b(jw, 118);
                _GsonUtil.getTypeAdapter(gson, new WithDrawAmountsapkListTypeToken(), this.apkList).write(jw, this.apkList);
            }
            if (!(this == this.apkOrderConfig || _GsonUtil.requireExpose(gson))) {
                optWriter.b(jw, 522);
                _GsonUtil.getTypeAdapter(gson, new WithDrawAmountsapkOrderConfigTypeToken(), this.apkOrderConfig).write(jw, this.apkOrderConfig);
            }
            if ((Object) this != this.currentApk && !_GsonUtil.requireExpose(gson)) {
                optWriter.b(jw, 539);
                _GsonUtil.getTypeAdapter(gson, ApkListData.class, this.currentApk).write(jw, this.currentApk);
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked, so at runtime the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow$(e).
        throw (T) thrown;
    }
}
