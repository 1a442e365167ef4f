/*
 * Holds the collection-tab response whose list entries each group several single collection items,
 * and widens those lists to the common multi-item entity type. FeedMoreTypeCollectionModel returns
 * the parsed list either as it is or as a fresh widened copy. Each FeedMoreTypeCollectionItemModel
 * reads and writes its type, data and realData fields through index-dispatched methods, which use
 * the two type-token classes to get list adapters and pass any other index to the parent entity's
 * methods. getData rebuilds realData, so calling it before serialization changes what is written.
 */
package com.norvarel.feed.video.collectionTab.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.norvarel.feed.video.common.model.FeedCommonMutilItemEntity;

import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 合集tab接口数据
 */
public class FeedMoreTypeCollectionModel {

    @SerializedName("list")
    private List<FeedMoreTypeCollectionItemModel> list;

    private List<FeedCommonMutilItemEntity> realData1;

    public List<FeedMoreTypeCollectionItemModel> getList() {
        return list;
    }

    /**
     * Returns null for a null or empty list; otherwise it builds a new ArrayList holding the same
     * item references in the same order, typed as the common entity. A list of 3 items gives 3
     * entries. Each call replaces realData1, and changes to the returned list do not touch list.
     */
    public List<FeedCommonMutilItemEntity> getRealList() {
        if (list == null || list.size() == 0) {
            return null;
        }
        realData1 = new ArrayList<>();
        realData1.addAll(list);
        return realData1;
    }


    /**
     * A list entry that groups single collection items; it reports item type 3, while a single
     * FeedOneTypeCollectionItemModel reports 2.
     */
    public static class FeedMoreTypeCollectionItemModel extends FeedCommonMutilItemEntity {

        private List<FeedOneTypeCollectionModel.FeedOneTypeCollectionItemModel> data;

        @Override
        public int getItemType() {
            return 3;
        }

        /**
         * Only a null data list yields null, so an empty list gives an empty copy, unlike
         * getRealList. Each call replaces realData, which toJsonBody$109 also writes out.
         */
        public List<FeedCommonMutilItemEntity> getData() {
            if (data == null) return null;
            realData = new ArrayList<>();
            realData.addAll(data);
            return realData;
        }

        public String getType() {
            return type;
        }

        private String type;
        private List<FeedCommonMutilItemEntity> realData;

        /**
         * Consumes one JSON object and dispatches each member to fromJsonField$109 by its index.
         * Any exception, checked or not, leaves unwrapped through rethrow$.
         */
        public void fromJson$109(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    fromJsonField$109(gson, reader, optimizedReader.b(reader));
                }
                reader.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // Field indices come from the optimized Gson name table; unknown ones go to the parent.
        protected void fromJsonField$109(Gson gson, JsonReader reader, int fieldIndex) {
            try {
                int notNull;
                // NULL is checked before dispatch so that each branch either parses a value or
                // consumes the null with nextNull, which leaves the reader on the next name.
                if (reader.peek() != JsonToken.NULL) {
                    notNull = 1;
                } else {
                    notNull = 0;
                }
                // When requireExpose is true, none of this class's fields are handled here, and
                // every index falls through to the parent's fromJsonField$80.
                if (!_GsonUtil.requireExpose(gson)) {
                    if (fieldIndex == 113) {
                        if (notNull != 0) {
                            data = (List) gson.getAdapter(new FeedMoreTypeCollectionModel$FeedMoreTypeCollectionItemModeldataTypeToken())
                                    .read(reader);
                            return;
                        }
                        data = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 524) {
                        if (notNull != 0) {
                            realData = (List) gson.getAdapter(new FeedMoreTypeCollectionModel$FeedMoreTypeCollectionItemModelrealDataTypeToken())
                                    .read(reader);
                            return;
                        }
                        realData = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 728) {
                        if (notNull != 0) {
                            // A boolean token is stored as the text true or false. Any other
                            // non-null token goes through nextString, so the number 5 becomes the
                            // string 5.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                type = reader.nextString();
                                return;
                            }
                            type = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        type = null;
                        reader.nextNull();
                        return;
                    }
                }
                fromJsonField$80(gson, reader, fieldIndex);
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        public void toJson$109(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                writer.beginObject();
                toJsonBody$109(gson, writer, optimizedWriter);
                writer.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        protected void toJsonBody$109(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                // Fields are written in the order type, data, realData, and the parent's fields
                // follow. A true requireExpose suppresses all three of these.
                if ((Object) this != type && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 728);
                    writer.value(type);
                }
                if (this != this.data && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 113);
                    FeedMoreTypeCollectionModel$FeedMoreTypeCollectionItemModeldataTypeToken token = new FeedMoreTypeCollectionModel$FeedMoreTypeCollectionItemModeldataTypeToken();
                    List<FeedOneTypeCollectionModel.FeedOneTypeCollectionItemModel> data = this.data;
                    _GsonUtil.getTypeAdapter(gson, token, data).write(writer, data);
                }
                if (this != this.realData && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 524);
                    FeedMoreTypeCollectionModel$FeedMoreTypeCollectionItemModelrealDataTypeToken token = new FeedMoreTypeCollectionModel$FeedMoreTypeCollectionItemModelrealDataTypeToken();
                    List<FeedCommonMutilItemEntity> realData = this.realData;
                    _GsonUtil.getTypeAdapter(gson, token, realData).write(writer, realData);
                }
                toJsonBody$80(gson, writer, optimizedWriter);
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Throws the given Throwable as it is. The unchecked cast to T lets checked exceptions
         * leave methods that declare none, and the RuntimeException return type lets callers write
         * throw rethrow$(...).
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
