/*
 * Holds a set of configuration values and converts them to and from one JSON object, member by
 * member in code. fromJson$227 opens the object and, for each key, passes the int from
 * optimizedReader.b to fromJsonField$227, whose switch stores the value in the matching member or
 * skips it. toJson$227 wraps toJsonBody$227 in braces, and toJsonBody$227 writes each member after
 * handing its index to optimizedWriter.b. The read and write sides share only the member values
 * and the index numbers, so a member's case label and its write index must stay equal for its
 * value to survive a round trip. NumberFormatException from int parsing is rewrapped, and every
 * other failure goes out unchanged through rethrow.
 */
package common.support.model.config;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.UserTask;
import common.support.model.response.AppRecommend;
import common.support.model.response.LocalMsgContent;
import common.support.model.response.ScreenData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Configuration bundle read from and written to JSON through fromJson$227 and toJson$227, which
 * tie each member to a fixed int index. Java serialization of an instance also needs the element
 * types of its lists and ScreenData to be serializable.
 */
public class ParameterConfig implements Serializable {

    /**
     * Read by case 499 and written under 499 near the end of toJsonBody. It has no initializer, so
     * it reads as 0 until some input supplies a number.
     */
    public int adTime;

    /**
     * toJsonBody writes this member before any other, so with requireExpose off it is the first
     * pair in the output object.
     */
    public String shareTitle;
    /**
     * Index 138 sits next to effectiveClickCount's 137 in the switch, but the two are separate
     * members of different types: a string here, an int there.
     */
    public String keyboardEventId;
    /**
     * Index 280. The value is stored exactly as read, with no trimming or length check, and an
     * explicit JSON null clears it.
     */
    public String shareSummery;
    /**
     * Index 137. nextInt accepts 2.0 as 2, because the parsed double equals its int cast, while
     * 2.5 fails and surfaces as JsonSyntaxException.
     */
    public int effectiveClickCount;
    /**
     * Index 369. Reading and writing both use ParameterConfigappRecommendListTypeToken, so the
     * elements are handled by whatever adapter this Gson instance supplies for that token's type.
     */
    public List<AppRecommend> appRecommendList;
    /**
     * Index 389. An explicit JSON null clears this string, unlike the int member under 390, which
     * keeps its value on null.
     */
    public String shareQQUrl;
    /**
     * Index 390. Any integral value in int range is stored as read, negatives included, since
     * nothing here checks the sign.
     */
    public int tongwanCoinReward;

    /**
     * Kept as the raw int so the JSON key keeps its numeric form, and callers use isClearCoin
     * instead.
     */
    private int clearCoin;
    /**
     * True only when the stored value is exactly 1. 0, 2 or any other number reads as false.
     */
    public boolean isClearCoin() {
        return clearCoin == 1;
    }
    /**
     * Index 496. The list is read and written whole by the adapter for
     * ParameterConfiglocalMsgTimeTypeToken, and a JSON null for the key sets the member to null,
     * not to an empty list.
     */
    public List<String> localMsgTime;
    /**
     * Index 87. A nested object handled in both directions by the Gson instance's ScreenData
     * adapter, so any change to ScreenData's members changes this key's JSON as well.
     */
    public ScreenData openScreen;
    /**
     * Index 656, one apart from emojiVersion's 655. Since both are ints, swapping those two case
     * labels would exchange the values on read without any parse error.
     */
    public int keyboardRedPacketReceiveStatus;
    /**
     * Index 534. Reads as 0 when the key is absent, and is written as whatever number it holds, 0
     * included.
     */
    public int clouldAssociateShow;
    /**
     * Index 597. The four oss members are written one after another, under 597, 660, 692 and 549
     * in that order.
     */
    public String ossEndpoint;
    /**
     * Index 660. An absent key leaves the current value, so reading a second object into the same
     * instance can keep a bucket set by the first.
     */
    public String ossBucket;
    /**
     * Index 440. Held as text, so a long unquoted number arrives through nextString with no int
     * range limit.
     */
    public String qqGroupNum;
    public String ossAccessKeySecret;
    /**
     * Index 692. Read independently of the other oss members, so one input may change this value
     * while leaving ossEndpoint, ossBucket and ossAccessKeySecret as they were.
     */
    public String ossAccessKeyId;

    /**
     * Index 378. The initializer 2 stays only until an input sets a number. After that, a later
     * JSON null keeps that number, not 2.
     */
    public int wordDoubleFixTime = 2; //翻倍时间,默认2


    /**
     * Index 21. Written second to last, just before its WeChat counterpart under 707, which closes
     * the object.
     */
    public int jsbNewImageSendInterfaceQQEnable;

    /**
     * Index 460. Reads as 0 when the key is absent, because the field has no initializer.
     */
    public int tiepianOpen;
    /**
     * Index 684. Stored as given, with no URL parsing or validation in this class.
     */
    public String timeRewardPageUrl;
    //金币兑换比例
    public BigDecimal coinExchangeRate;
    /**
     * Index 493. Written fourth, after shareTitle, shareSummery and shareThumbnail.
     */
    public String shareUrl;
    /**
     * Index 234. An empty JSON string is stored as an empty string, which differs from the null
     * left by an explicit JSON null.
     */
    public String noImageText;
    /**
     * Index 604. Written between twoStatus and emojiUrl in the output.
     */
    public String jumpUrl;
    /**
     * Index 687. A value outside int range, such as 3000000000, fails in nextInt with
     * NumberFormatException and reaches the caller as JsonSyntaxException.
     */
    public int cornerCnt;
    /**
     * Index 445. An empty JSON array [] reads as a zero-length array, not as null.
     */
    public String[] withdrawNotices;
    /**
     * Index 102. A quoted "1" is accepted by nextInt the same as an unquoted 1.
     */
    public int thirtyCentStatus;
    /**
     * Index 217. Zero and negative counts are stored as read, since nothing here enforces a range.
     */
    public int keyBoardDailyTimes;

    /**
     * Index 511. toJsonBody writes the current value, so an instance whose input never set this
     * key still outputs 2.
     */
    public int wordDoubleTimes = 2;//默认翻2倍
    /**
     * Index 319. Holds any text the input supplies. No length or format rule is enforced here.
     */
    public String effectiveRule;
    /**
     * Index 241. Declared as LocalMsgContent elements, which the adapter for
     * ParameterConfiglocalMsgTypeToken parses and writes.
     */
    public List<LocalMsgContent> localMsg;

    /**
     * Index 583. This is a string member, so JSON true is stored as the text "true", and code
     * reading it must compare text, not a boolean.
     */
    public String emojiOpen;
    /**
     * Index 115. Written right after keyboardRedPacketReceiveStatus under 656.
     */
    public int keyboardRedPacketReceiveInterval;


    /**
     * Index 315. Reads as 0 when the key is absent.
     */
    public int keyboardRedPacketTimes;
    /**
     * Index 286. Separate from hotDictUrl under 599, and each keeps its own value when only one of
     * the two keys is present.
     */
    public String hotDictUrl2;
    /**
     * Stays 1 when the key is absent or null, so this is on unless the input sets another number.
     */
    public int bqPredictLocalImageEnable = 1;


    /**
     * 渠道类型
     */
    public int channelType;
    /**
     * Index 364. Read and written on its own, with no link on the wire to emojiOpen (583) or
     * emojiVersion (655).
     */
    public String emojiUrl;
    /**
     * Index 184. Written right after qqGroupNum under 440.
     */
    public String qqGroupKey;
    /**
     * Index 310, beside cursorAssociationStatus at 311 in the switch. The two members differ in
     * type.
     */
    public String garbageKeyboardUrl;
    /**
     * Index 180. JSON true here does not become 1. nextInt throws IllegalStateException on a
     * boolean token, and that escapes unwrapped, because only NumberFormatException is caught.
     */
    public int keyboardCanSkip;
    /**
     * Index 54. Declared with WithDrawAmounts elements, which are parsed and written by the
     * adapter for ParameterConfigwithdrawAmountsTypeToken.
     */
    public List<WithDrawAmounts> withdrawAmounts;
    /**
     * Index 311. Reads as 0 when absent.
     */
    public int cursorAssociationStatus;
    /**
     * Index 566. One of several ...DictUrl strings, along with gkDictUrl (165), gkDictUrlV2 (297),
     * hotDictUrl (599), hotDictUrl2 (286) and banDictUrl (0), each under its own index.
     */
    public String dictUrl;
    /**
     * Index 520. Reads as 0 when absent, unlike bqPredictLocalImageEnable, whose initializer is 1.
     */
    public int bqImageFavorMakeEnable;
    /**
     * Index 165. gkDictUrl and gkDictUrlV2 are written one after the other.
     */
    public String gkDictUrl;
    /**
     * Index 297. Independent of gkDictUrl, so input may carry either key alone.
     */
    public String gkDictUrlV2;
    /**
     * Index 707. This is the last pair toJsonBody writes.
     */
    public int jsbNewImageSendInterfaceWechatEnable;
    /**
     * Index 411, one above clearCoin's 410. This is a string, while keyboardSettingsEventId under
     * 348 is an int.
     */
    public String signUpEventId;

    /**
     * This initializer survives only an absent key. An explicit JSON null clears it.
     */
    public String bqPredictLocalImageShowIndex = "11-10";
    /**
     * Stays 200 when the key is absent or null.
     */
    public long cloudPredictInterval = 200L;
    /**
     * Index 277. Reads as 0 when absent.
     */
    public int shortVideo;
    /**
     * Stays 1 when the key is absent or null.
     */
    public int tbkOpen = 1;
    /**
     * Index 68. Written third, between shareSummery and shareUrl.
     */
    public String shareThumbnail;
    /**
     * Index 655. As an int, a quoted version such as "1.2" fails in nextInt with
     * NumberFormatException, which becomes JsonSyntaxException.
     */
    public int emojiVersion;
    /**
     * Index 302. Declared with the same element type as popUp, but each has its own token class
     * and its own index.
     */
    public List<UserTask> tabTasks;
    /**
     * Index 714, the highest case label in the switch.
     */
    public int gdtOpen;
    /**
     * Index 599. Written right after thirtyCentStatus.
     */
    public String hotDictUrl;

    /**
     * Index 111. Written just before garbageBqUrl and garbageKeyboardUrl, which use 37 and 310.
     */
    public String garbage;
    /**
     * Index 350. The limit is stored as read, and nothing here keeps it non-negative.
     */
    public int dailyCoinLimit;
    /**
     * Index 37. An explicit JSON null clears it.
     */
    public String garbageBqUrl;
    /**
     * Index 465. A JSON null for the key sets the list to null, not to an empty list.
     */
    public List<UserTask> popUp;
    /**
     * Index 639. An int, separate from the withdrawAmounts list and the withdrawNotices array.
     */
    public int withDrawStatus;
    /**
     * Index 469. Written right after keyboardSettingsEventId under 348.
     */
    public int keyboardSettingsEventCoin;

    /**
     * Index 342. Reads as 0 when absent.
     */
    public int twoStatus;


    /**
     * Index 529. Written right after emojiOpen.
     */
    public int bqTemplateShow;
    /**
     * Index 0, the first case in the switch. Written late in toJsonBody, between wordDoubleFixTime
     * and cursorAssociationStatus.
     */
    public String banDictUrl;

    /**
     * 键盘打开第n次时间奖励
     */
    public int keyboardTimeRewardOpenNum;

    /**
     * Index 538. Written just before keyboardTimeRewardOpenNum under 407.
     */
    public int keyboardTimeRewardStatus;

    /**
     * Index 348. As an int, an event id sent as non-numeric text fails to parse, unlike
     * signUpEventId and keyboardEventId, which are strings.
     */
    public int keyboardSettingsEventId;

    /**
     * Reads one JSON object into this instance. Only members present in the input are overwritten.
     * Absent members keep their current values, so field initializers such as wordDoubleTimes = 2
     * survive. The reader must sit at the start of an object, or beginObject throws
     * IllegalStateException.
     */
    public void fromJson$227(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        // The whole read, including the beginObject and endObject checks, runs inside one try, so
        // any failure leaves through rethrow.
        try {
            reader.beginObject();
            // hasNext turns false at the closing brace, so an empty object {} runs the loop zero
            // times and changes no member.
            while (reader.hasNext()) {
                // The int from optimizedReader.b picks the case in fromJsonField. The same number
                // is passed to optimizedWriter.b for that member when writing (259 for shareTitle
                // in both places), so a member's read and write numbers must be changed together.
                // Keys may arrive in any order. A repeated key is read again, and the last value
                // wins.
                fromJsonField$227(gson, reader, optimizedReader.b(reader));
            }
            // Reached only after every key has been handled, so the reader ends just past the
            // closing brace, ready for the caller's next token.
            reader.endObject();
        } catch (Throwable t) {
            // Members set by earlier keys keep their new values when a later key fails, so a
            // caught failure can leave the instance partly updated.
            throw rethrow(t);
        }
    }

    /**
     * Handles the value of one member whose index is already known. Every path must consume
     * exactly one JSON value, through a case or the trailing skipValue, or the loop in
     * fromJson$227 falls out of step with the input.
     */
    protected void fromJsonField$227(Gson gson,
                                     JsonReader reader,
                                     int fieldIndex) {
        try {
            // Set from a single peek. The string cases peek once more for their boolean check, and
            // peek consumes nothing.
            boolean notNull;
            // Peeked once before the switch so each case can tell a JSON null from a value without
            // consuming it.
            if (reader.peek() !=
                    JsonToken.NULL) {
                notNull = true;
            } else {
                notNull = false;
            }
            // When the Gson instance requires @Expose, no member of this class carries that
            // annotation. Every key then falls to skipValue, and toJsonBody writes no members, so
            // the output is an empty object "{}".
            if (!_GsonUtil.requireExpose(gson)) {
                // a handled field returns; unknown fields fall through to skipValue()
                switch (fieldIndex) {
                    case 0:
                        if (notNull) {
                            // A second peek is needed because notNull rules out only NULL.
                            // nextString throws IllegalStateException on a BOOLEAN token, so
                            // booleans must take the nextBoolean path.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                // Any non-boolean token goes through nextString, which also
                                // returns a number as its text, so 42 becomes "42". An object or
                                // array here throws IllegalStateException.
                                banDictUrl = reader.nextString();
                                return;
                            }
                            // A boolean is stored as its text, so true becomes "true".
                            banDictUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        // Unlike the int members, a JSON null overwrites a string member with
                        // null.
                        banDictUrl = null;
                        // Consumes the null token itself. Without it, the loop in fromJson$227
                        // would next meet this null where a key is expected, and fail.
                        reader.nextNull();
                        return;
                    case 21:
                        if (notNull) {
                            try {
                                // nextInt also accepts a quoted integral string such as "3". A
                                // fraction like 3.5, or a value outside the int range, throws
                                // NumberFormatException, which is rewrapped as JsonSyntaxException
                                // so callers see a single parse error type.
                                jsbNewImageSendInterfaceQQEnable = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // A JSON null is consumed but leaves the int unchanged. The member keeps
                        // its initializer or the value from an earlier key, never resetting to 0.
                        reader.nextNull();
                        return;
                    case 37:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                garbageBqUrl = reader.nextString();
                                return;
                            }
                            garbageBqUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        garbageBqUrl = null;
                        reader.nextNull();
                        return;
                    case 45:
                        if (notNull) {
                            try {
                                // A JSON null below keeps the initializer 1 rather than switching
                                // this off.
                                bqPredictLocalImageEnable = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 54:
                        if (notNull) {
                            // Element parsing is left to the adapter Gson returns for the token
                            // type. A JSON null for the whole member is handled below instead.
                            withdrawAmounts = gson.getAdapter(new ParameterConfigwithdrawAmountsTypeToken()).read(reader);
                            return;
                        }
                        withdrawAmounts = null;
                        reader.nextNull();
                        return;
                    case 68:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                shareThumbnail = reader.nextString();
                                return;
                            }
                            shareThumbnail = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        shareThumbnail = null;
                        reader.nextNull();
                        return;
                    // The ScreenData adapter consumes the nested object whole, so the outer loop
                    // resumes at the next key of this object.
                    case 87:
                        if (notNull) {
                            openScreen = gson.getAdapter(ScreenData.class).read(reader);
                            return;
                        }
                        openScreen = null;
                        reader.nextNull();
                        return;
                    case 102:
                        if (notNull) {
                            try {
                                thirtyCentStatus = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 111:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                garbage = reader.nextString();
                                return;
                            }
                            garbage = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        garbage = null;
                        reader.nextNull();
                        return;
                    case 115:
                        if (notNull) {
                            try {
                                keyboardRedPacketReceiveInterval = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 137:
                        if (notNull) {
                            try {
                                effectiveClickCount = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 138:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                keyboardEventId = reader.nextString();
                                return;
                            }
                            keyboardEventId = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        keyboardEventId = null;
                        reader.nextNull();
                        return;
                    case 165:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                gkDictUrl = reader.nextString();
                                return;
                            }
                            gkDictUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        gkDictUrl = null;
                        reader.nextNull();
                        return;
                    case 180:
                        if (notNull) {
                            try {
                                keyboardCanSkip = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 184:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                qqGroupKey = reader.nextString();
                                return;
                            }
                            qqGroupKey = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        qqGroupKey = null;
                        reader.nextNull();
                        return;
                    case 198:
                        if (notNull) {
                            // Read through Gson's Long adapter and unboxed. The null check above
                            // keeps the unboxing from ever seeing null, and a JSON null leaves the
                            // initializer 200L in place.
                            cloudPredictInterval = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 207:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                bqPredictLocalImageShowIndex = reader.nextString();
                                return;
                            }
                            bqPredictLocalImageShowIndex = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        // A JSON null replaces the "11-10" initializer with null, so code reading
                        // this member must handle null even though it starts non-null.
                        bqPredictLocalImageShowIndex = null;
                        reader.nextNull();
                        return;
                    case 217:
                        if (notNull) {
                            try {
                                keyBoardDailyTimes = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 234:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                noImageText = reader.nextString();
                                return;
                            }
                            noImageText = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        noImageText = null;
                        reader.nextNull();
                        return;
                    // A new token instance is built on each read of this key, and the adapter Gson
                    // returns for it reads the entire array.
                    case 241:
                        if (notNull) {
                            localMsg = gson.getAdapter(new ParameterConfiglocalMsgTypeToken()).read(reader);
                            return;
                        }
                        localMsg = null;
                        reader.nextNull();
                        return;
                    case 259:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                shareTitle = reader.nextString();
                                return;
                            }
                            shareTitle = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        shareTitle = null;
                        reader.nextNull();
                        return;
                    case 277:
                        if (notNull) {
                            try {
                                shortVideo = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 280:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                shareSummery = reader.nextString();
                                return;
                            }
                            shareSummery = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        shareSummery = null;
                        reader.nextNull();
                        return;
                    case 286:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                hotDictUrl2 = reader.nextString();
                                return;
                            }
                            hotDictUrl2 = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        hotDictUrl2 = null;
                        reader.nextNull();
                        return;
                    case 297:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                gkDictUrlV2 = reader.nextString();
                                return;
                            }
                            gkDictUrlV2 = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        gkDictUrlV2 = null;
                        reader.nextNull();
                        return;
                    case 302:
                        if (notNull) {
                            tabTasks = gson.getAdapter(new ParameterConfigtabTasksTypeToken()).read(reader);
                            return;
                        }
                        tabTasks = null;
                        reader.nextNull();
                        return;
                    case 310:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                garbageKeyboardUrl = reader.nextString();
                                return;
                            }
                            garbageKeyboardUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        garbageKeyboardUrl = null;
                        reader.nextNull();
                        return;
                    case 311:
                        if (notNull) {
                            try {
                                cursorAssociationStatus = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 315:
                        if (notNull) {
                            try {
                                keyboardRedPacketTimes = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 319:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                effectiveRule = reader.nextString();
                                return;
                            }
                            effectiveRule = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        effectiveRule = null;
                        reader.nextNull();
                        return;
                    case 342:
                        if (notNull) {
                            try {
                                twoStatus = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 348:
                        if (notNull) {
                            try {
                                keyboardSettingsEventId = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 350:
                        if (notNull) {
                            try {
                                dailyCoinLimit = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 362:
                        if (notNull) {
                            // Gson's BigDecimal adapter accepts a number or a numeric string and
                            // keeps the exact decimal digits, so 0.1 stays 0.1 rather than a
                            // binary approximation. Non-numeric text ends in JsonSyntaxException.
                            coinExchangeRate = gson.getAdapter(BigDecimal.class).read(reader);
                            return;
                        }
                        coinExchangeRate = null;
                        reader.nextNull();
                        return;
                    case 364:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                emojiUrl = reader.nextString();
                                return;
                            }
                            emojiUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        emojiUrl = null;
                        reader.nextNull();
                        return;
                    case 369:
                        if (notNull) {
                            appRecommendList = gson.getAdapter(new ParameterConfigappRecommendListTypeToken()).read(
                                    reader);
                            return;
                        }
                        appRecommendList = null;
                        reader.nextNull();
                        return;
                    case 378:
                        if (notNull) {
                            try {
                                // A JSON null below keeps the initializer 2 that the field comment
                                // describes.
                                wordDoubleFixTime = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 389:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                shareQQUrl = reader.nextString();
                                return;
                            }
                            shareQQUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        shareQQUrl = null;
                        reader.nextNull();
                        return;
                    case 390:
                        if (notNull) {
                            try {
                                tongwanCoinReward = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 394:
                        if (notNull) {
                            try {
                                // A JSON null below keeps the initializer 1.
                                tbkOpen = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 407:
                        if (notNull) {
                            try {
                                keyboardTimeRewardOpenNum = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 410:
                        if (notNull) {
                            try {
                                // Stored as the raw number. isClearCoin reports true only for 1,
                                // so any other value read here counts as false.
                                clearCoin = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 411:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                signUpEventId = reader.nextString();
                                return;
                            }
                            signUpEventId = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        signUpEventId = null;
                        reader.nextNull();
                        return;
                    case 440:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                qqGroupNum = reader.nextString();
                                return;
                            }
                            qqGroupNum = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        qqGroupNum = null;
                        reader.nextNull();
                        return;
                    case 445:
                        if (notNull) {
                            // Read through Gson's String[] adapter. A JSON null inside the array
                            // becomes a null element.
                            withdrawNotices = gson.getAdapter(String[].class).read(reader);
                            return;
                        }
                        withdrawNotices = null;
                        reader.nextNull();
                        return;
                    case 458:
                        if (notNull) {
                            try {
                                channelType = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 460:
                        if (notNull) {
                            try {
                                tiepianOpen = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 465:
                        if (notNull) {
                            popUp = gson.getAdapter(new ParameterConfigpopUpTypeToken()).read(reader);
                            return;
                        }
                        popUp = null;
                        reader.nextNull();
                        return;
                    case 469:
                        if (notNull) {
                            try {
                                keyboardSettingsEventCoin = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 493:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                shareUrl = reader.nextString();
                                return;
                            }
                            shareUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        shareUrl = null;
                        reader.nextNull();
                        return;
                    // Only a null for the whole array is handled here. A null inside the array is
                    // left to the element adapter.
                    case 496:
                        if (notNull) {
                            localMsgTime = gson.getAdapter(new ParameterConfiglocalMsgTimeTypeToken()).read(reader);
                            return;
                        }
                        localMsgTime = null;
                        reader.nextNull();
                        return;
                    case 499:
                        if (notNull) {
                            try {
                                adTime = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 511:
                        if (notNull) {
                            try {
                                wordDoubleTimes = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 520:
                        if (notNull) {
                            try {
                                bqImageFavorMakeEnable = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 529:
                        if (notNull) {
                            try {
                                bqTemplateShow = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 534:
                        if (notNull) {
                            try {
                                clouldAssociateShow = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 538:
                        if (notNull) {
                            try {
                                keyboardTimeRewardStatus = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 549:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                ossAccessKeySecret = reader.nextString();
                                return;
                            }
                            ossAccessKeySecret = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        ossAccessKeySecret = null;
                        reader.nextNull();
                        return;
                    case 566:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                dictUrl = reader.nextString();
                                return;
                            }
                            dictUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        dictUrl = null;
                        reader.nextNull();
                        return;
                    case 583:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                emojiOpen = reader.nextString();
                                return;
                            }
                            emojiOpen = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        emojiOpen = null;
                        reader.nextNull();
                        return;
                    case 597:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                ossEndpoint = reader.nextString();
                                return;
                            }
                            ossEndpoint = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        ossEndpoint = null;
                        reader.nextNull();
                        return;
                    case 599:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                hotDictUrl = reader.nextString();
                                return;
                            }
                            hotDictUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        hotDictUrl = null;
                        reader.nextNull();
                        return;
                    case 604:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                jumpUrl = reader.nextString();
                                return;
                            }
                            jumpUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        jumpUrl = null;
                        reader.nextNull();
                        return;
                    case 639:
                        if (notNull) {
                            try {
                                withDrawStatus = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 655:
                        if (notNull) {
                            try {
                                emojiVersion = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 656:
                        if (notNull) {
                            try {
                                keyboardRedPacketReceiveStatus = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 660:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                ossBucket = reader.nextString();
                                return;
                            }
                            ossBucket = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        ossBucket = null;
                        reader.nextNull();
                        return;
                    case 684:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                timeRewardPageUrl = reader.nextString();
                                return;
                            }
                            timeRewardPageUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        timeRewardPageUrl = null;
                        reader.nextNull();
                        return;
                    case 687:
                        if (notNull) {
                            try {
                                cornerCnt = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 692:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                ossAccessKeyId = reader.nextString();
                                return;
                            }
                            ossAccessKeyId = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        ossAccessKeyId = null;
                        reader.nextNull();
                        return;
                    case 707:
                        if (notNull) {
                            try {
                                jsbNewImageSendInterfaceWechatEnable = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 714:
                        if (notNull) {
                            try {
                                gdtOpen = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    // Any index with no case lands here without error. A write index with no
                    // matching case therefore yields JSON whose value is silently dropped on read.
                    default:
                        // Leaves the switch for the skipValue call below, which consumes the
                        // unmatched value, nested objects and arrays included.
                        break;
                }
            }
            // Also reached for every key when requireExpose is set, so the value is always
            // consumed even when nothing is stored.
            reader.skipValue();
        } catch (Throwable t) {
            // A JsonSyntaxException raised above for a bad number passes through here unchanged,
            // since rethrow does not wrap.
            throw rethrow(t);
        }
    }


    /**
     * Writes this instance as one JSON object. The order of members comes from toJsonBody and
     * differs from declaration order. That has no effect on reading, since the reader matches by
     * index, not by position.
     */
    public void toJson$227(Gson gson,
                           JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // endObject runs only if toJsonBody returns normally. On failure the writer is left
            // inside an open object.
            writer.beginObject();
            toJsonBody$227(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Writes only the member pairs, without braces, so it must run between beginObject and
     * endObject as toJson$227 does.
     */
    protected void toJsonBody$227(Gson gson,
                                  JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        // requireExpose is checked before each member rather than once. A Gson whose answer stays
        // the same gives either all members or none.
        try {

            // The reference check against this holds for any String value, so the member is
            // written whenever requireExpose is off. A null value goes to writer.value, which
            // writes null or drops the pair, depending on the writer's serializeNulls setting.
            if (((Object) this != shareTitle) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 259);

                // JsonWriter.value(String) escapes quotes and control characters, so any text
                // stored here stays valid JSON.
                writer.value(shareTitle);

            }

            if (((Object) this != shareSummery) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 280);

                writer.value(shareSummery);
            }
            if (((Object) this != shareThumbnail) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 68);

                writer.value(shareThumbnail);
            }
            if (((Object) this != shareUrl) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 493);

                writer.value(shareUrl);

            }

            if (((Object) this != shareQQUrl) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 389);

                writer.value(shareQQUrl);
            }



            if (((Object) this != coinExchangeRate) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 362);

                // Copied to a local so the adapter lookup and the write use the same reference.
                BigDecimal coinExchangeRateTmp1 = coinExchangeRate;
                _GsonUtil.getTypeAdapter(gson, BigDecimal.class, coinExchangeRateTmp1)
                        .write(writer, coinExchangeRateTmp1);
            }

            // Primitive members have no null to test, so they are written whenever requireExpose
            // is off, including 0.
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 137);

                // Boxed so the Number overload of JsonWriter.value is used. Like nextInt on the
                // read side, this bypasses any Integer adapter registered on the Gson instance.
                writer.value(Integer.valueOf(effectiveClickCount));
            }

            if (((Object) this != effectiveRule) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 319);


                writer.value(effectiveRule);
            }

            if (((Object) this != keyboardEventId) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 138);


                writer.value(keyboardEventId);
            }

            if (((Object) this != withdrawAmounts) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 54);

                // A null list still reaches the adapter here, and how it is written is left to
                // that adapter.
                _GsonUtil.getTypeAdapter(gson, new ParameterConfigwithdrawAmountsTypeToken(),
                        withdrawAmounts)
                        .write(writer, withdrawAmounts);
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 348);

                writer.value(Integer.valueOf(keyboardSettingsEventId));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 469);


                writer.value(Integer.valueOf(keyboardSettingsEventCoin));
            }

            if (((Object) this != withdrawNotices) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 445);


                String[] withdrawNoticesTmp1 = withdrawNotices;
                _GsonUtil.getTypeAdapter(gson, String[].class, withdrawNoticesTmp1)
                        .write(writer, withdrawNoticesTmp1);
            }

            // A fresh token instance is built for this write, of the same class case 465 reads
            // with.
            if (((Object) this != popUp) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 465);

                _GsonUtil.getTypeAdapter(gson, new ParameterConfigpopUpTypeToken(), popUp)
                        .write(writer, popUp);
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 350);


                writer.value(Integer.valueOf(dailyCoinLimit));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 534);


                writer.value(Integer.valueOf(clouldAssociateShow));
            }

            if (((Object) this != ossEndpoint) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 597);

                writer.value(ossEndpoint);
            }

            if (((Object) this != ossBucket) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 660);

                writer.value(ossBucket);
            }

            if (((Object) this != ossAccessKeyId) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 692);


                writer.value(ossAccessKeyId);
            }

            // Written under its own index 549, which must match case 549 in fromJsonField for the
            // value to read back.
            if (((Object) this != ossAccessKeySecret) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 549);


                writer.value(ossAccessKeySecret);
            }

            // The ScreenData adapter writes the nested object as one value, so its inner keys come
            // from that adapter, not from this method.
            if (((Object) this != openScreen) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 87);

                ScreenData openScreenTmp1 = openScreen;
                _GsonUtil.getTypeAdapter(gson, ScreenData.class, openScreenTmp1)
                        .write(writer, openScreenTmp1);
            }

            if (((Object) this != dictUrl) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 566);


                writer.value(dictUrl);
            }

            if (((Object) this != gkDictUrl) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 165);


                writer.value(gkDictUrl);
            }

            if (((Object) this != gkDictUrlV2) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 297);


                writer.value(gkDictUrlV2);
            }

            if (((Object) this != localMsgTime) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 496);


                _GsonUtil.getTypeAdapter(gson, new ParameterConfiglocalMsgTimeTypeToken(),
                        localMsgTime)
                        .write(writer, localMsgTime);
            }

            if (((Object) this != localMsg) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 241);


                _GsonUtil.getTypeAdapter(gson, new ParameterConfiglocalMsgTypeToken(), localMsg)
                        .write(writer, localMsg);
            }

            if (((Object) this != tabTasks) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 302);


                _GsonUtil.getTypeAdapter(gson, new ParameterConfigtabTasksTypeToken(), tabTasks)
                        .write(writer, tabTasks);
            }

            if (((Object) this != qqGroupNum) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 440);


                writer.value(qqGroupNum);
            }

            if (((Object) this != qqGroupKey) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 184);


                writer.value(qqGroupKey);
            }

            if (((Object) this != signUpEventId) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 411);


                writer.value(signUpEventId);
            }

            if (((Object) this != emojiOpen) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 583);


                writer.value(emojiOpen);
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 529);


                writer.value(Integer.valueOf(bqTemplateShow));
            }

            if (((Object) this != timeRewardPageUrl) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 684);


                writer.value(timeRewardPageUrl);
            }

            if (((Object) this != appRecommendList) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 369);


                _GsonUtil.getTypeAdapter(gson, new ParameterConfigappRecommendListTypeToken(),
                        appRecommendList)
                        .write(writer, appRecommendList);
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 102);


                writer.value(Integer.valueOf(thirtyCentStatus));
            }

            if (((Object) this != hotDictUrl) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 599);

                writer.value(hotDictUrl);
            }

            if (((Object) this != garbage) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 111);


                writer.value(garbage);
            }

            if (((Object) this != garbageBqUrl) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 37);


                writer.value(garbageBqUrl);
            }

            if (((Object) this != garbageKeyboardUrl) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 310);


                writer.value(garbageKeyboardUrl);
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 342);


                writer.value(Integer.valueOf(twoStatus));
            }

            if (((Object) this != jumpUrl) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 604);


                writer.value(jumpUrl);
            }

            if (((Object) this != emojiUrl) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 364);


                writer.value(emojiUrl);
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 655);


                writer.value(Integer.valueOf(emojiVersion));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 639);


                writer.value(Integer.valueOf(withDrawStatus));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 315);


                writer.value(Integer.valueOf(keyboardRedPacketTimes));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 714);


                writer.value(Integer.valueOf(gdtOpen));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 458);

                writer.value(Integer.valueOf(channelType));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 460);


                writer.value(Integer.valueOf(tiepianOpen));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 511);


                writer.value(Integer.valueOf(wordDoubleTimes));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 198);


                // Boxed because the adapter write takes an object. The primitive is never null, so
                // this block has no reference check.
                Long cloudPredictIntervalTmp1 = cloudPredictInterval;
                _GsonUtil.getTypeAdapter(gson, long.class, cloudPredictIntervalTmp1)
                        .write(writer, cloudPredictIntervalTmp1);
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 538);


                writer.value(Integer.valueOf(keyboardTimeRewardStatus));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 407);


                writer.value(Integer.valueOf(keyboardTimeRewardOpenNum));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 656);


                writer.value(Integer.valueOf(keyboardRedPacketReceiveStatus));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 115);


                writer.value(Integer.valueOf(keyboardRedPacketReceiveInterval));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 378);


                writer.value(Integer.valueOf(wordDoubleFixTime));
            }

            if (((Object) this != banDictUrl) && (!_GsonUtil.requireExpose(gson))) {
                // Index 0 is a valid member index, the same as case 0 in fromJsonField, not a
                // sentinel.
                optimizedWriter.b(writer, 0);


                writer.value(banDictUrl);
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 311);


                writer.value(Integer.valueOf(cursorAssociationStatus));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 520);


                writer.value(Integer.valueOf(bqImageFavorMakeEnable));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 687);


                writer.value(Integer.valueOf(cornerCnt));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 217);


                writer.value(Integer.valueOf(keyBoardDailyTimes));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 390);


                writer.value(Integer.valueOf(tongwanCoinReward));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 394);


                writer.value(Integer.valueOf(tbkOpen));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 45);


                writer.value(Integer.valueOf(bqPredictLocalImageEnable));
            }

            // A null here, such as one set by reading an explicit JSON null, is written as null
            // rather than restored to "11-10".
            if (((Object) this != bqPredictLocalImageShowIndex) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 207);


                writer.value(bqPredictLocalImageShowIndex);
            }

            if (((Object) this != hotDictUrl2) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 286);


                writer.value(hotDictUrl2);
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 499);


                writer.value(Integer.valueOf(adTime));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 410);


                // Written as the raw int rather than the isClearCoin result, so a read and write
                // round trip keeps values other than 0 and 1.
                writer.value(Integer.valueOf(clearCoin));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 180);


                writer.value(Integer.valueOf(keyboardCanSkip));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 277);


                writer.value(Integer.valueOf(shortVideo));
            }

            if (((Object) this != noImageText) && (!_GsonUtil.requireExpose(gson))) {
                optimizedWriter.b(writer, 234);


                writer.value(noImageText);
            }

            // The two jsbNewImageSendInterface members close the object. Their indices, 21 and
            // 707, are far apart even though they are written together.
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 21);


                writer.value(Integer.valueOf(jsbNewImageSendInterfaceQQEnable));
            }

            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 707);


                writer.value(Integer.valueOf(jsbNewImageSendInterfaceWechatEnable));

            }
        } catch (Throwable t) {
            // When this throws, toJson$227 skips its endObject call, so the caller gets the
            // original exception and an unfinished object in the writer.
            throw rethrow(t);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping it or declaring it. T is
     * inferred as RuntimeException at each "throw rethrow(t)" call, so the cast is unchecked, and
     * the original exception (for example an IOException from the reader) reaches the caller
     * unchanged. The method never returns. Its return type only lets callers write "throw", so the
     * compiler sees that branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw ((T) thrown);
    }
}
