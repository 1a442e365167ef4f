/*
 * Holds a set of int counters and status values, nested reward objects and typed lists, and
 * converts them to and from one JSON object with Gson's streaming reader and writer. fromJson$50
 * opens the object, turns each key into an int index through the optimized reader, and hands that
 * index to fromJsonField$50, which reads ints directly, passes nested objects and lists to Gson
 * adapters, and skips any index it does not match. toJson$50 wraps toJsonBody$50 in braces, and
 * the body writes each field under the same index the reader dispatches on, so an index changed on
 * one side must be changed on the other. Every read and write of a field is gated on
 * _GsonUtil.requireExpose: when it is true, reading skips every value and writing produces an
 * empty object. TimeReward4JSResp follows the same read, dispatch and write shape for its five
 * ints, and HomeData reaches it at index 7 through Gson's adapter for that class.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.banner.BannerData;
import common.support.model.response.home.Regulations;
import common.support.model.response.home.SignUp;
import common.support.model.response.home.TimeRewardResp;

import java.io.Serializable;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Java serialization walks every non-null field, so each object stored in these fields must be
 * Serializable as well.
 */
public class HomeData implements Serializable{
    /**
     * Wire index 194; a missing key leaves the value it already had, 0 for a new object.
     */
    public int balance;//已领取的金币
    /**
     * Wire index 525, the same index TimeReward4JSResp uses for its own countDown.
     */
    public int countDown;//打字倒计时
    /* -1可领取,
         >0 倒计时
         直播状态 0已消耗 1未消耗*/
    public int inspireStatus;
    /**
     * Wire index 540; a JSON null sets it to null, and a null field is still written under its
     * key.
     */
    public TimeRewardResp timeRewardResp;
    /**
     * Wire index 7; read before every other field if it comes first, but always written last.
     */
    public TimeReward4JSResp timeReward4JSResp;
    public SignUp signUpResp;
    /**
     * Wire index 216; read and written through a type token so each element is handled as
     * BannerData.
     */
    public List<BannerData> banners;
    /**
     * Wire index 70.
     */
    public List<UserTask> advanceTasks;
    /**
     * Wire index 412.
     */
    public List<UserTask> moreTasks;
    /**
     * Wire index 120; elements are NewUserTask, not UserTask as in the two lists above.
     */
    public List<NewUserTask> newTasks;
    /**
     * Wire index 313.
     */
    public List<Info> recommendTasks;
    /**
     * Wire index 589.
     */
    public List<VideoMakeMoney> video4MakeMoney;
    //招财直播
    public int zhaocaiStatus; // 0已消耗 1未消耗
    /**
     * Wire index 704.
     */
    public int amount;//招财金币
    //提现上限
    public int upperLimit;
    /**
     * Wire index 672.
     */
    public DailyGift daily;
    /**
     * Wire index 631.
     */
    public Regulations regulations;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing HomeData; it does
     * not implement Serializable itself.
     */
    public class TimeReward4JSResp{
        /**
         * Wire index 224, the first value toJsonBody$182 writes.
         */
        public int status;
        public int countDown;// -1 领取
        /**
         * Wire index 497.
         */
        public int coin;
        /**
         * Wire index 363.
         */
        public int doubleNum;
        public int eventId;

        /**
         * Reads one JSON object key by key; keys may come in any order and a repeated key
         * overwrites the earlier value.
         */
        public void fromJson$182(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
            try {
                // beginObject throws IllegalStateException when the value is not an object, a JSON
                // null included; rethrow$ passes that on unchanged.
                reader.beginObject();
                while (reader.hasNext()) {
                    // b is called once per key and must leave the reader on that key's value,
                    // because fromJsonField$182 peeks the value token next.
                    fromJsonField$182(gson, reader, optimizedReader.b(reader));
                }
                // Succeeds only if each field call consumed exactly one value, either by reading
                // it or by skipValue.
                reader.endObject();
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }

        /**
         * Handles the value of one key that has already been consumed: a matched index reads one
         * int and returns, anything else ends at skipValue.
         */
        protected void fromJsonField$182(Gson gson, JsonReader reader, int fieldIndex) {
            try {
                // The loop body runs at most once; break leads to skipValue after the loop, while
                // return leaves the method with the value already consumed.
                while (true) {
                    // Peeked before dispatch because a JSON null must be consumed with nextNull
                    // rather than nextInt.
                    boolean notNull = reader.peek() != JsonToken.NULL;
                    // Checked again for every value, so while it holds none of the five ints can
                    // be set from JSON.
                    if (_GsonUtil.requireExpose(gson)) {
                        break;
                    }
                    // Index 74 goes straight to skipValue, the same path an unmatched index takes.
                    if (fieldIndex == 74) {
                        break;
                    }
                    // Each index must stay equal to the one toJsonBody$182 writes for the same
                    // field, e.g. 106 for eventId and 224 for status.
                    if (fieldIndex == 106) {
                        if (notNull) {
                            try {
                                // nextInt also accepts a quoted number; a value such as 1.5 or
                                // 3000000000 throws NumberFormatException, rethrown as Gson's
                                // JsonSyntaxException.
                                eventId = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // A JSON null leaves eventId unchanged, 0 unless set earlier, since an int
                        // cannot hold null.
                        reader.nextNull();
                        return;
                    }
                    // status follows the same int rule as eventId: null keeps the old value, a
                    // fraction throws.
                    if (fieldIndex == 224) {
                        if (notNull) {
                            try {
                                status = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    }
                    // doubleNum, written fourth by toJsonBody$182.
                    if (fieldIndex == 363) {
                        if (notNull) {
                            try {
                                doubleNum = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    }
                    // coin, written third by toJsonBody$182.
                    if (fieldIndex == 497) {
                        if (notNull) {
                            try {
                                coin = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    }
                    // 525 also maps countDown in HomeData's own reader and writer.
                    if (fieldIndex == 525) {
                        if (notNull) {
                            try {
                                countDown = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    }
                    // No index matched, so the loop is left and the value is skipped.
                    break;
                }
                // Unknown indices, or any field while @Expose is required, are skipped whole so
                // the reader stays on the next key.
                reader.skipValue();
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }

        public void toJson$182(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                // The braces are opened and closed here, so toJsonBody$182 on its own writes only
                // name and value pairs.
                writer.beginObject();
                toJsonBody$182(gson, writer, optimizedWriter);
                writer.endObject();
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }

        /**
         * Writes status, countDown, coin, doubleNum and eventId in that order; ints are never
         * omitted, so a field that holds 0 is written as 0.
         */
        protected void toJsonBody$182(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 224);
                    // Boxed because value is called with a Number; status 3 is written as the
                    // number 3, not as a string.
                    writer.value(Integer.valueOf(status));
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 525);
                    writer.value(Integer.valueOf(countDown));
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 497);
                    writer.value(Integer.valueOf(coin));
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 363);
                    writer.value(Integer.valueOf(doubleNum));
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 106);
                    writer.value(Integer.valueOf(eventId));
                }
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }

        // Rethrows any throwable without declaring it.
        private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // Same rethrow as the outer class: the original throwable reaches the caller
            // unchanged.
            throw (T) thrown;
        }
    }

    /**
     * Top-level reader: dispatches each key by index until the object ends, in any key order.
     */
    public void fromJson$50(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            // Fails if the top-level value is not an object, for example a JSON array.
            reader.beginObject();
            while (reader.hasNext()) {
                // Each call must consume exactly one value, or the next b call would read a value
                // as a key.
                fromJsonField$50(gson, reader, optimizedReader.b(reader));
            }
            // Reached only after every key of the object has been dispatched.
            reader.endObject();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    // Field indices come from the optimized Gson name table; unknown ones are skipped.
    protected void fromJsonField$50(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // Peeked once before the switch; the check only picks the branch, and the token itself
            // is consumed inside each case.
            boolean notNull = reader.peek() != JsonToken.NULL;
            // While requireExpose holds, the switch is bypassed and every key ends at skipValue,
            // whatever its index.
            if (!_GsonUtil.requireExpose(gson)) {
                // Case values must stay equal to the indices toJsonBody$50 writes, e.g. 194 for
                // balance and 723 for upperLimit.
                switch (fieldIndex) {
                    // Object fields are handed to Gson's adapter for the declared class, which
                    // consumes the whole nested object.
                    case 7:
                        if (notNull) {
                            timeReward4JSResp = gson.getAdapter(TimeReward4JSResp.class).read(reader);
                            return;
                        }
                        timeReward4JSResp = null;
                        reader.nextNull();
                        return;
                    case 70:
                        if (notNull) {
                            // The token keeps List<UserTask>, so elements are read as UserTask;
                            // moreTasks has the same element type but its own token class.
                            advanceTasks = gson.getAdapter(new HomeDataadvanceTasksTypeToken()).read(reader);
                            return;
                        }
                        advanceTasks = null;
                        reader.nextNull();
                        return;
                    case 120:
                        if (notNull) {
                            newTasks = gson.getAdapter(new HomeDatanewTasksTypeToken()).read(reader);
                            return;
                        }
                        newTasks = null;
                        reader.nextNull();
                        return;
                    // nextInt also accepts a number with no fraction, so 2.0 sets balance to 2,
                    // while 2.5 throws and is rethrown as JsonSyntaxException.
                    case 194:
                        if (notNull) {
                            try {
                                balance = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // A JSON null leaves balance as it was; int fields here never become null,
                        // only keep their last value.
                        reader.nextNull();
                        return;
                    case 216:
                        if (notNull) {
                            banners = gson.getAdapter(new HomeDatabannersTypeToken()).read(reader);
                            return;
                        }
                        banners = null;
                        reader.nextNull();
                        return;
                    // inspireStatus keeps its last value on a JSON null, so a -1 read earlier
                    // stays -1.
                    case 222:
                        if (notNull) {
                            try {
                                inspireStatus = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 313:
                        if (notNull) {
                            recommendTasks = gson.getAdapter(new HomeDatarecommendTasksTypeToken()).read(reader);
                            return;
                        }
                        recommendTasks = null;
                        reader.nextNull();
                        return;
                    case 318:
                        if (notNull) {
                            try {
                                zhaocaiStatus = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 412:
                        if (notNull) {
                            moreTasks = gson.getAdapter(new HomeDatamoreTasksTypeToken()).read(reader);
                            return;
                        }
                        moreTasks = null;
                        reader.nextNull();
                        return;
                    // Same index as countDown in TimeReward4JSResp, because both fields carry the
                    // same JSON key.
                    case 525:
                        if (notNull) {
                            try {
                                countDown = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    // A JSON null here clears the object, unlike the int cases, which keep their
                    // value.
                    case 540:
                        if (notNull) {
                            timeRewardResp = gson.getAdapter(TimeRewardResp.class).read(reader);
                            return;
                        }
                        timeRewardResp = null;
                        reader.nextNull();
                        return;
                    // Read through its own token so each element is created as VideoMakeMoney.
                    case 589:
                        if (notNull) {
                            video4MakeMoney = gson.getAdapter(new HomeDatavideo4MakeMoneyTypeToken()).read(reader);
                            return;
                        }
                        video4MakeMoney = null;
                        reader.nextNull();
                        return;
                    case 631:
                        if (notNull) {
                            regulations = gson.getAdapter(Regulations.class).read(reader);
                            return;
                        }
                        regulations = null;
                        reader.nextNull();
                        return;
                    // Index 672 maps the daily key to a DailyGift object.
                    case 672:
                        if (notNull) {
                            daily = gson.getAdapter(DailyGift.class).read(reader);
                            return;
                        }
                        daily = null;
                        reader.nextNull();
                        return;
                    case 696:
                        if (notNull) {
                            signUpResp = gson.getAdapter(SignUp.class).read(reader);
                            return;
                        }
                        signUpResp = null;
                        reader.nextNull();
                        return;
                    // amount keeps its previous value on a JSON null, like every other int case.
                    case 704:
                        if (notNull) {
                            try {
                                amount = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 723:
                        if (notNull) {
                            try {
                                upperLimit = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    // Unmatched indices fall out of the switch to skipValue below.
                    default:
                        break;
                }
            }
            // Consumes the whole value, nested objects and arrays included, so the next key lines
            // up; also reached for every key when @Expose is required.
            reader.skipValue();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void toJson$50(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // Opens the one object that holds every field; toJsonBody$50 adds only the pairs
            // inside it.
            writer.beginObject();
            toJsonBody$50(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * Ints come first, then objects and lists; this order only shapes the output text, since the
     * reader dispatches by index.
     */
    protected void toJsonBody$50(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        // Any exception from a nested adapter stops output mid-object and is rethrown unchanged,
        // leaving the writer with an unclosed object.
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 194);
                // Written as a number even when it is 0, so a reader never sees the balance key
                // missing.
                writer.value(Integer.valueOf(balance));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 525);
                writer.value(Integer.valueOf(countDown));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 222);
                writer.value(Integer.valueOf(inspireStatus));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 318);
                writer.value(Integer.valueOf(zhaocaiStatus));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 704);
                writer.value(Integer.valueOf(amount));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 723);
                writer.value(Integer.valueOf(upperLimit));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 540);
                // A plain Class is enough here because TimeRewardResp has no type parameters.
                Class<TimeRewardResp> type = TimeRewardResp.class;
                // Copied to a local so the adapter lookup and the write use the same reference;
                // null is passed on as is.
                TimeRewardResp timeRewardResp = this.timeRewardResp;
                _GsonUtil.getTypeAdapter(gson, type, timeRewardResp).write(writer, timeRewardResp);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 696);
                Class<SignUp> type = SignUp.class;
                SignUp signUpResp = this.signUpResp;
                _GsonUtil.getTypeAdapter(gson, type, signUpResp).write(writer, signUpResp);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                // The key is written before the adapter runs, so a null list is written as that
                // key with a JSON null value.
                optimizedWriter.b(writer, 216);
                // A fresh token per call carries List<BannerData>, so the element type is known
                // when writing.
                HomeDatabannersTypeToken token = new HomeDatabannersTypeToken();
                List<BannerData> banners = this.banners;
                _GsonUtil.getTypeAdapter(gson, token, banners).write(writer, banners);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 672);
                Class<DailyGift> type = DailyGift.class;
                DailyGift daily = this.daily;
                _GsonUtil.getTypeAdapter(gson, type, daily).write(writer, daily);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                // newTasks comes before advanceTasks and moreTasks in the output; readers accept
                // any order.
                optimizedWriter.b(writer, 120);
                HomeDatanewTasksTypeToken token = new HomeDatanewTasksTypeToken();
                List<NewUserTask> newTasks = this.newTasks;
                _GsonUtil.getTypeAdapter(gson, token, newTasks).write(writer, newTasks);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 70);
                HomeDataadvanceTasksTypeToken token = new HomeDataadvanceTasksTypeToken();
                List<UserTask> advanceTasks = this.advanceTasks;
                _GsonUtil.getTypeAdapter(gson, token, advanceTasks).write(writer, advanceTasks);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 412);
                HomeDatamoreTasksTypeToken token = new HomeDatamoreTasksTypeToken();
                List<UserTask> moreTasks = this.moreTasks;
                _GsonUtil.getTypeAdapter(gson, token, moreTasks).write(writer, moreTasks);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                // Same pattern as daily: declared class, local copy, then the adapter writes the
                // value or null.
                optimizedWriter.b(writer, 631);
                Class<Regulations> type = Regulations.class;
                Regulations regulations = this.regulations;
                _GsonUtil.getTypeAdapter(gson, type, regulations).write(writer, regulations);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                // recommendTasks is written after regulations although it is declared before
                // daily.
                optimizedWriter.b(writer, 313);
                HomeDatarecommendTasksTypeToken token = new HomeDatarecommendTasksTypeToken();
                List<Info> recommendTasks = this.recommendTasks;
                _GsonUtil.getTypeAdapter(gson, token, recommendTasks).write(writer, recommendTasks);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 589);
                HomeDatavideo4MakeMoneyTypeToken token = new HomeDatavideo4MakeMoneyTypeToken();
                List<VideoMakeMoney> video4MakeMoney = this.video4MakeMoney;
                _GsonUtil.getTypeAdapter(gson, token, video4MakeMoney).write(writer, video4MakeMoney);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                // Written last though declared right after timeRewardResp; readers do not depend
                // on this position.
                optimizedWriter.b(writer, 7);
                Class<TimeReward4JSResp> type = TimeReward4JSResp.class;
                TimeReward4JSResp timeReward4JSResp = this.timeReward4JSResp;
                _GsonUtil.getTypeAdapter(gson, type, timeReward4JSResp).write(writer, timeReward4JSResp);
            }
        } catch (Throwable e) {
            // Rethrows IOException from the writer without wrapping, although this method declares
            // no checked exception.
            throw rethrow$(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The original throwable, checked or not, reaches the caller without wrapping.
        throw (T) thrown;
    }
}
