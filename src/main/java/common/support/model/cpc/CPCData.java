/*
 * Holds a set of withdrawal-amount lists, a small-withdraw check flag with its message, an int
 * type value and a string list, and converts itself to and from JSON through Gson's streaming
 * reader and writer. fromJson$38 opens the object and, for each member, passes the int from
 * optimizedReader.b to fromJsonField$38, which dispatches on that id to fill one field or skip the
 * value. toJson$38 wraps toJsonBody$38 in an object, and toJsonBody$38 passes the same ids to
 * optimizedWriter.b before each value, so an id must be changed on both sides together. When
 * _GsonUtil.requireExpose(gson) returns true, reading skips every value and writing produces an
 * empty object. Any failure in either direction leaves through rethrow$ with its original type.
 */
package common.support.model.cpc;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.config.WithDrawAmounts;

import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CPCData {

    /**
     * Read only through reader.nextInt, so a fractional, non-numeric or out-of-range value fails,
     * and a JSON null leaves the value it already had.
     */
    private int tkType;
    /**
     * Deprecated, yet fromJsonField$38 still fills it from id 54 and toJsonBody$38 still writes
     * it, so it travels alongside the newer lists.
     */
    @Deprecated
    private List<WithDrawAmounts> withdrawAmounts;
    /**
     * Deprecated like withdrawAmounts, but still read from id 541 and written last; its concrete
     * ArrayList type matches CPCDataappListTypeToken, which the read cast depends on.
     */
    @Deprecated
    private ArrayList<CPCAppList> appList;//cpc 列表

    private List<WithDrawAmounts>normalWithdrawAmountList;//常规提现列表

    private List<WithDrawAmounts>activityWithdrawAmountList;//限时活动提现列表

    private List<WithDrawAmounts>smallWithdrawAmountList;//小额提现列表


    /**
     * A primitive, so a JSON null cannot clear it: the id 203 branch consumes the null and keeps
     * the current value, false on a new object.
     */
    private boolean smallWithdrawCheck;//是否开启小额提现校验

    private String smallWithdrawCheckMsg;//小额提现着不允许会标题提示内容


    /**
     * Has a getter but no setter; within this class only fromJsonField$38, under id 554, assigns
     * it.
     */
    private List<String> cpaApkFinishedList;//cpa完成列表

    public int getTkType() {
        return tkType;
    }

    public void setTkType(int tkType) {
        this.tkType = tkType;
    }

    @Deprecated
    public List<WithDrawAmounts> getWithDrawAmountsList() {
        return withdrawAmounts;
    }

    @Deprecated
    public void setWithDrawAmountsList(List<WithDrawAmounts> taskInfoList) {
        this.withdrawAmounts = taskInfoList;
    }

    @Deprecated
    public ArrayList<CPCAppList> getCpcAppList() {
        return appList;
    }

    @Deprecated
    public void setCpcAppList(ArrayList<CPCAppList> appList) {
        this.appList = appList;
    }

    /**
     * Getters and setters hand over the list reference itself, so changes made through a returned
     * list also change what toJsonBody$38 writes.
     */
    public List<WithDrawAmounts> getNormalWithdrawAmountList() {
        return normalWithdrawAmountList;
    }

    public void setNormalWithdrawAmountList(List<WithDrawAmounts> normalWithdrawAmountList) {
        this.normalWithdrawAmountList = normalWithdrawAmountList;
    }

    public List<WithDrawAmounts> getActivityWithdrawAmountList() {
        return activityWithdrawAmountList;
    }

    public void setActivityWithdrawAmountList(List<WithDrawAmounts> activityWithdrawAmountList) {
        this.activityWithdrawAmountList = activityWithdrawAmountList;
    }

    public List<WithDrawAmounts> getSmallWithdrawAmountList() {
        return smallWithdrawAmountList;
    }

    public void setSmallWithdrawAmountList(List<WithDrawAmounts> smallWithdrawAmountList) {
        this.smallWithdrawAmountList = smallWithdrawAmountList;
    }

    public boolean isSmallWithdrawCheck() {
        return smallWithdrawCheck;
    }

    public void setSmallWithdrawCheck(boolean smallWithdrawCheck) {
        this.smallWithdrawCheck = smallWithdrawCheck;
    }

    public String getSmallWithdrawCheckMsg() {
        return smallWithdrawCheckMsg;
    }

    public void setSmallWithdrawCheckMsg(String smallWithdrawCheckMsg) {
        this.smallWithdrawCheckMsg = smallWithdrawCheckMsg;
    }

    public List<String> getCpaApkFinishedList() {
        return cpaApkFinishedList;
    }

    /**
     * Each loop pass hands the int from optimizedReader.b to fromJsonField$38, which consumes
     * exactly one value by reading it, calling nextNull or calling skipValue; a value left
     * unconsumed would put hasNext and endObject out of step.
     */
    public void fromJson$38(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$38(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable t) {
            // rethrow$ throws by itself and never returns, so the throw keyword here only
            // satisfies Java's flow rules; IOException and other checked exceptions pass up
            // unwrapped.
            throw rethrow$(t);
        }
    }

    // Reads one field, identified by the optimizer's numeric field id
    protected void fromJsonField$38(Gson gson, JsonReader reader, int fieldId) {
        try {
            // peek does not consume the token, so each branch below can still choose between
            // reading the value and calling nextNull.
            int notNull;
            if (reader.peek() != JsonToken.NULL) {
                notNull = 1;
            } else {
                notNull = 0;
            }
            // With requireExpose true no id is matched and control drops to skipValue, so every
            // member of the object is ignored and all fields keep their values.
            if (!_GsonUtil.requireExpose(gson)) {
                // Each id owns one field and simply overwrites it, so if an id repeats within one
                // object the last occurrence wins.
                if (fieldId == 54) {
                    if (notNull != 0) {
                        withdrawAmounts = (List) gson.getAdapter(new CPCDatawithdrawAmountsTypeToken()).read(reader);
                        return;
                    }
                    // List and String fields are reset to null on a JSON null; nextNull is still
                    // required to consume the token before the loop moves on.
                    withdrawAmounts = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 203) {
                    if (notNull != 0) {
                        // The adapter returns a Boolean that is unboxed here; the notNull guard
                        // keeps a null from reaching the unboxing.
                        smallWithdrawCheck = gson.getAdapter(Boolean.class).read(reader);
                        return;
                    }
                    // The null is consumed, but smallWithdrawCheck keeps whatever it held before.
                    reader.nextNull();
                    return;
                }
                if (fieldId == 298) {
                    if (notNull != 0) {
                        try {
                            // nextInt also accepts an integral number written as a string, such as
                            // "7"; values such as 1.5, "abc" or 3000000000 raise
                            // NumberFormatException, which is turned into JsonSyntaxException
                            // below.
                            tkType = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // As with smallWithdrawCheck, a JSON null leaves tkType unchanged, 0 on a
                    // fresh object.
                    reader.nextNull();
                    return;
                }
                if (fieldId == 360) {
                    if (notNull != 0) {
                        normalWithdrawAmountList = (List) gson.getAdapter(new CPCDatanormalWithdrawAmountListTypeToken())
                                .read(reader);
                        return;
                    }
                    normalWithdrawAmountList = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 438) {
                    if (notNull != 0) {
                        smallWithdrawAmountList = (List) gson.getAdapter(new CPCDatasmallWithdrawAmountListTypeToken())
                                .read(reader);
                        return;
                    }
                    smallWithdrawAmountList = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 479) {
                    if (notNull != 0) {
                        // A JSON true or false becomes the text "true" or "false"; any other token
                        // goes to nextString, which turns a number such as 12 into "12" and throws
                        // on an object or array.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            smallWithdrawCheckMsg = reader.nextString();
                            return;
                        }
                        smallWithdrawCheckMsg = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    smallWithdrawCheckMsg = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 541) {
                    if (notNull != 0) {
                        // The ArrayList cast holds because the token names ArrayList<CPCAppList>
                        // as the concrete type for the adapter to build.
                        appList = (ArrayList) gson.getAdapter(new CPCDataappListTypeToken()).read(reader);
                        return;
                    }
                    appList = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 554) {
                    if (notNull != 0) {
                        cpaApkFinishedList = (List) gson.getAdapter(new CPCDatacpaApkFinishedListTypeToken())
                                .read(reader);
                        return;
                    }
                    cpaApkFinishedList = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 620) {
                    if (notNull != 0) {
                        activityWithdrawAmountList = (List) gson.getAdapter(new CPCDataactivityWithdrawAmountListTypeToken())
                                .read(reader);
                        return;
                    }
                    activityWithdrawAmountList = null;
                    reader.nextNull();
                    return;
                }
            }
            // Reached for unknown ids and whenever requireExpose returns true; skipValue consumes
            // the whole value, nested objects included, keeping the loop in fromJson$38 aligned
            // with the next member.
            reader.skipValue();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Brackets the members written by toJsonBody$38 with beginObject and endObject, so
     * toJsonBody$38 itself writes members only.
     */
    public void toJson$38(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$38(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    protected void toJsonBody$38(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // Members are written in a fixed order, tkType first and appList last;
            // fromJsonField$38 matches by id, so it accepts them in any order.
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 298);
                // tkType and smallWithdrawCheck are written whenever requireExpose returns false,
                // even when they hold their defaults 0 and false.
                writer.value(Integer.valueOf(tkType));
            }
            // The guard is an identity test against this, not a null test, so a null list still
            // reaches the adapter's write call.
            if (this != this.withdrawAmounts && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 54);
                CPCDatawithdrawAmountsTypeToken token = new CPCDatawithdrawAmountsTypeToken();
                List<WithDrawAmounts> withdrawAmounts = this.withdrawAmounts;
                _GsonUtil.getTypeAdapter(gson, token, withdrawAmounts).write(writer, withdrawAmounts);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 203);
                writer.value(smallWithdrawCheck);
            }
            // A String can never be this object, so this identity test always passes and only
            // requireExpose decides whether the message is written, null included.
            if ((Object) this != smallWithdrawCheckMsg && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 479);
                writer.value(smallWithdrawCheckMsg);
            }
            if (this != this.normalWithdrawAmountList && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 360);
                CPCDatanormalWithdrawAmountListTypeToken token = new CPCDatanormalWithdrawAmountListTypeToken();
                List<WithDrawAmounts> normalWithdrawAmountList = this.normalWithdrawAmountList;
                _GsonUtil.getTypeAdapter(gson, token, normalWithdrawAmountList).write(writer, normalWithdrawAmountList);
            }
            if (this != this.activityWithdrawAmountList && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 620);
                CPCDataactivityWithdrawAmountListTypeToken token = new CPCDataactivityWithdrawAmountListTypeToken();
                List<WithDrawAmounts> activityWithdrawAmountList = this.activityWithdrawAmountList;
                _GsonUtil.getTypeAdapter(gson, token, activityWithdrawAmountList)
                        .write(writer, activityWithdrawAmountList);
            }
            if (this != this.smallWithdrawAmountList && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 438);
                CPCDatasmallWithdrawAmountListTypeToken token = new CPCDatasmallWithdrawAmountListTypeToken();
                List<WithDrawAmounts> smallWithdrawAmountList = this.smallWithdrawAmountList;
                _GsonUtil.getTypeAdapter(gson, token, smallWithdrawAmountList).write(writer, smallWithdrawAmountList);
            }
            if (this != this.cpaApkFinishedList && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 554);
                CPCDatacpaApkFinishedListTypeToken token = new CPCDatacpaApkFinishedListTypeToken();
                List<String> cpaApkFinishedList = this.cpaApkFinishedList;
                _GsonUtil.getTypeAdapter(gson, token, cpaApkFinishedList).write(writer, cpaApkFinishedList);
            }
            // appList is written last, after all the newer lists.
            if ((Object) this != this.appList && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 541);
                CPCDataappListTypeToken token = new CPCDataappListTypeToken();
                ArrayList<CPCAppList> appList = this.appList;
                _GsonUtil.getTypeAdapter(gson, token, appList).write(writer, appList);
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates with its own
        // type instead of being wrapped in a RuntimeException.
        throw (T) thrown;
    }
}
