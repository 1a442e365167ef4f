/*
 * Models a JSON payload whose "list" array holds collection entries, and adapts those entries to
 * the shared FeedCommonMutilItemEntity list type. Each FeedMoreCollectionItemModel reads itself
 * from a Gson JsonReader: fromJson$96 walks the object and hands each field index to
 * fromJsonField$96. That method fills the fields it knows and passes the rest to the parent's
 * fromJsonField$80. Writing mirrors this: toJson$96 wraps toJsonBody$96, which emits this class's
 * fields under the same indices and then the parent's fields. The two TypeToken subclasses supply
 * the generic list types, and any Throwable is rethrown unchanged through rethrow$.
 */
package com.norvarel.feed.video.mutilCollection.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.norvarel.feed.video.common.model.FeedCommonMutilItemEntity;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;

import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class FeedMoreCollectionModel {
    @SerializedName(value = "list")
    private List<FeedMoreCollectionItemModel> list;
    /**
     * Only getParentList writes this field, and it holds the most recent copy that method
     * returned.
     */
    private List<FeedCommonMutilItemEntity> realData1;

    public List<FeedMoreCollectionItemModel> getList() {
        return list;
    }

    /**
     * Returns a new ArrayList holding the same entries as list, widened to the parent type, or
     * null when list is null or empty. Each call replaces realData1, so a list returned earlier is
     * not changed by a later call.
     */
    public List<FeedCommonMutilItemEntity> getParentList() {
        if (null == list || list.size() == 0) {
            return null;
        }
        realData1 = new ArrayList<>();
        realData1.addAll(list);
        return realData1;
    }

    public static class FeedMoreCollectionItemModel extends FeedCommonMutilItemEntity {
        /**
         * Every entry reports the same item type constant from ShortVideoItemModel, whatever its
         * fields hold.
         */
        @Override
        public int getItemType() {
            return ShortVideoItemModel.FEED_MUTIL_COLLECTION_ROOT_RECYCLEVIEW_ITEM_TYPE;
        }

        public static final String FINISHED_STR = "已完结";
        /**
         * Only this status value reads as unfinished; see getStatus.
         */
        private static final int NOT_FINISHED = 1;
        public static final String NOT_FINISHED_STR = "更新中";

        private long collectionId;
        private List<ShortVideoItemModel> data;
        private List<FeedCommonMutilItemEntity> realData;
        private String title;
        private int status;//状态：0-已完结；1-更新中
        private int totalChapters;//视频总集数

        /**
         * Copies data into a new list typed as FeedCommonMutilItemEntity, which compiles only
         * because ShortVideoItemModel is a subtype of it, then stores it in realData and returns
         * it. Null or empty data gives null. Because realData is also serialized under index 524,
         * calling this before toJson$96 makes the output carry that copy.
         */
        public List<FeedCommonMutilItemEntity> getData() {
            if (null == data || data.size() == 0) {
                return null;
            }
            realData = new ArrayList<>();
            realData.addAll(data);
            return realData;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The nickname comes from the first video in data. With no videos it is the empty string
         * rather than null.
         */
        public String getNickname() {
            if (null == data || data.size() == 0) {
                return "";
            }
            return data.get(0).getNickName();
        }

        /**
         * Maps status 1 to NOT_FINISHED_STR and every other value to FINISHED_STR, so 0, a missing
         * field (default 0) and an unexpected 2 all read as finished.
         */
        public String getStatus() {
            if (status == NOT_FINISHED) {
                return NOT_FINISHED_STR;
            }
            return FINISHED_STR;
        }

        public int getTotalChapters() {
            return totalChapters;
        }

        /**
         * Consumes one whole JSON object and dispatches one field at a time. Each field handler
         * must consume exactly its own value, or the next hasNext or name read falls out of step.
         */
        public void fromJson$96(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    fromJsonField$96(gson, reader, optimizedReader.b(reader));
                }
                reader.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * The while (true) runs at most once and serves as a block to leave: break hands the field
         * to the parent parser, and return means this class has consumed the value.
         */
        protected void fromJsonField$96(Gson gson, JsonReader reader, int fieldIndex) {
            try {
                while (true) {
                    // The token is peeked once, up front. A false hasValue means a JSON null,
                    // which each branch below consumes with nextNull.
                    boolean hasValue = reader.peek() != JsonToken.NULL;
                    // When requireExpose returns true for this Gson, none of this class's fields
                    // are parsed here and every index goes to the parent.
                    if (_GsonUtil.requireExpose(gson)) {
                        break;
                    }
                    // Indices 73, 515 and 527 are consumed and discarded without touching any
                    // field.
                    if (fieldIndex == 73) {
                        reader.skipValue();
                        return;
                    }
                    if (fieldIndex == 113) {
                        if (hasValue) {
                            data = gson.getAdapter(new FeedMoreCollectionModel$FeedMoreCollectionItemModeldataTypeToken()).read(reader);
                            return;
                        }
                        data = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 204) {
                        if (hasValue) {
                            collectionId = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        // collectionId is a primitive, so a JSON null leaves its previous value (0
                        // on a new object) instead of clearing it.
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 224) {
                        if (hasValue) {
                            try {
                                // nextInt accepts a numeric string such as "12" but fails for 1.5
                                // or "abc". That NumberFormatException is rewrapped as the
                                // JsonSyntaxException that Gson callers expect.
                                status = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // As with collectionId, a null keeps the old status, so a fresh object
                        // stays at 0 and reads as finished.
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 320) {
                        if (hasValue) {
                            try {
                                totalChapters = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 487) {
                        if (hasValue) {
                            // A boolean title is stored as its text, so true becomes "true". A
                            // number also comes back as text from nextString.
                            if (reader.peek() == JsonToken.BOOLEAN) {
                                title = Boolean.toString(reader.nextBoolean());
                                return;
                            }
                            title = reader.nextString();
                            return;
                        }
                        title = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 515) {
                        reader.skipValue();
                        return;
                    }
                    if (fieldIndex == 524) {
                        if (hasValue) {
                            // realData can arrive from JSON, but the next call to getData
                            // overwrites it with a copy of data.
                            realData = gson.getAdapter(new FeedMoreCollectionModel$FeedMoreCollectionItemModelrealDataTypeToken()).read(reader);
                            return;
                        }
                        realData = null;
                        reader.nextNull();
                        return;
                    }
                    // Any index not matched above breaks out to the parent parser.
                    if (fieldIndex != 527) {
                        break;
                    }
                    reader.skipValue();
                    return;
                }
                // 其余字段交给父类解析
                fromJsonField$80(gson, reader, fieldIndex);
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Writes this entry as one JSON object, with the fields themselves written by
         * toJsonBody$96.
         */
        public void toJson$96(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                writer.beginObject();
                toJsonBody$96(gson, writer, optimizedWriter);
                writer.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Emits collectionId, title, status, totalChapters, data and realData in that order, each
         * under the index fromJsonField$96 reads it by, then the parent's fields. When
         * requireExpose returns true for this Gson, only the parent's fields are written.
         */
        protected void toJsonBody$96(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 204);
                    Class<Long> idType = long.class;
                    // The primitive is boxed so that the adapter looked up for long can write it
                    // as an object.
                    Long boxedId = collectionId;
                    _GsonUtil.getTypeAdapter(gson, idType, boxedId).write(writer, boxedId);
                }
                if ((Object) this != title && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 487);
                    writer.value(title);
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 224);
                    writer.value(Integer.valueOf(status));
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 320);
                    writer.value(Integer.valueOf(totalChapters));
                }
                if (this != data && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 113);
                    FeedMoreCollectionModel$FeedMoreCollectionItemModeldataTypeToken dataToken = new FeedMoreCollectionModel$FeedMoreCollectionItemModeldataTypeToken();
                    List<ShortVideoItemModel> dataValue = data;
                    _GsonUtil.getTypeAdapter(gson, dataToken, dataValue).write(writer, dataValue);
                }
                if (this != realData && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 524);
                    FeedMoreCollectionModel$FeedMoreCollectionItemModelrealDataTypeToken realDataToken = new FeedMoreCollectionModel$FeedMoreCollectionItemModelrealDataTypeToken();
                    List<FeedCommonMutilItemEntity> realDataValue = realData;
                    _GsonUtil.getTypeAdapter(gson, realDataToken, realDataValue).write(writer, realDataValue);
                }
                // 父类字段
                toJsonBody$80(gson, writer, optimizedWriter);
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // 不声明受检异常直接重新抛出
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // T is inferred as RuntimeException at each "throw rethrow$" call, and the cast is
            // erased at runtime, so checked exceptions leave these methods undeclared and
            // unwrapped. The return type only lets callers write throw, so the compiler sees that
            // path end.
            throw (T) thrown;
        }
    }
}
