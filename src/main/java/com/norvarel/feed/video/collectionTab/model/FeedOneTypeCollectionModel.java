/*
 * Holds the collection-tab response as a list of single collection items and formats each item's
 * chapter count and finish state for display. Each FeedOneTypeCollectionItemModel fills its id,
 * name, chapter count, status and cover URL from JSON in fromJsonField$37, which passes indices it
 * does not handle to the parent entity. It writes the same fields back in toJsonBody$37, ahead of
 * the parent's fields. status drives both display getters, and only the value 1 counts as still
 * updating.
 */
package com.norvarel.feed.video.collectionTab.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.norvarel.feed.video.common.model.FeedCommonMutilItemEntity;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 合集tab接口数据
 */
public class FeedOneTypeCollectionModel {

    @SerializedName("list")
    private List<FeedOneTypeCollectionItemModel> list;

    public List<FeedOneTypeCollectionItemModel> getList() {
        return list;
    }

    public static class FeedOneTypeCollectionItemModel  extends FeedCommonMutilItemEntity {


        private long collectionId;
        private String collectionsName;
        private int totalChapters;
        /**
         * Only 1 (NOT_FINISHED) is treated as updating; 0 and any other value are shown as
         * finished.
         */
        private int status;

        private static final int NOT_FINISHED = 1;
        private static final String FINISHED_STR = "已完结";
        private static final String NOT_FINISHED_STR = "更新中";


        private String coverImageUrl;

        @Override
        public int getItemType() {
            return 2;
        }

        /**
         * Returns an empty string when the count is zero or negative, so no label is shown. For
         * example, totalChapters 12 with status 1 gives 已更新12集, and with status 0 gives 共12集.
         */
        public String getTotalChapters() {
            if (totalChapters <= 0) return "";
            //0：完结，1：更新中
            if (status == NOT_FINISHED) {
                return "已更新" + totalChapters + "集";
            } else {
                return "共" + totalChapters + "集";
            }
        }

        /**
         * An unexpected status such as 2 gets the finished text, the same as 0.
         */
        public String getStatus() {
            return status == NOT_FINISHED ? NOT_FINISHED_STR : FINISHED_STR;
        }

        public String getCollectionsName() {
            return collectionsName;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public long getCollectionId() {
            return collectionId;
        }

        /**
         * Consumes one JSON object and dispatches each member to fromJsonField$37 by its index.
         * Exceptions leave unwrapped through rethrow$.
         */
        public void fromJson$37(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    fromJsonField$37(gson, reader, optimizedReader.b(reader));
                }
                reader.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // Field indices come from the optimized Gson name table; unknown ones go to the parent.
        protected void fromJsonField$37(Gson gson, JsonReader reader, int fieldIndex) {
            try {
                int notNull;
                // NULL is checked first so that every branch either parses the value or consumes
                // the null, which keeps the reader positioned on the next name.
                if (reader.peek() != JsonToken.NULL) {
                    notNull = 1;
                } else {
                    notNull = 0;
                }
                // When requireExpose is true, all five fields are skipped here, and each index
                // goes to the parent's fromJsonField$80.
                if (!_GsonUtil.requireExpose(gson)) {
                    if (fieldIndex == 204) {
                        if (notNull != 0) {
                            // The Long result is unboxed, and the null check above keeps it from
                            // being null. A JSON null leaves collectionId at its earlier value,
                            // which is 0 on a new object; status and totalChapters behave the same
                            // way.
                            collectionId = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 224) {
                        if (notNull != 0) {
                            try {
                                // A value nextInt cannot turn into an int, such as 12.5, raises
                                // NumberFormatException, which is rethrown as Gson's
                                // JsonSyntaxException.
                                status = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 320) {
                        if (notNull != 0) {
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
                    if (fieldIndex == 370) {
                        if (notNull != 0) {
                            // A boolean token is kept as the text true or false, and other tokens
                            // go through nextString.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                coverImageUrl = reader.nextString();
                                return;
                            }
                            coverImageUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        // Unlike the numeric fields, the string fields are cleared to null by a
                        // JSON null.
                        coverImageUrl = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 487) {
                        if (notNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                collectionsName = reader.nextString();
                                return;
                            }
                            collectionsName = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        collectionsName = null;
                        reader.nextNull();
                        return;
                    }
                }
                // Indices not matched above, or all of them when requireExpose is true, belong to
                // the parent entity.
                fromJsonField$80(gson, reader, fieldIndex);
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        public void toJson$37(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                writer.beginObject();
                toJsonBody$37(gson, writer, optimizedWriter);
                writer.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        protected void toJsonBody$37(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                // The int fields are always written as numbers, so a count or status that was
                // never set comes out as 0.
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 320);
                    writer.value(Integer.valueOf(totalChapters));
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 224);
                    writer.value(Integer.valueOf(status));
                }
                if ((Object) this != collectionsName && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 487);
                    writer.value(collectionsName);
                }
                if ((Object) this != coverImageUrl && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 370);
                    writer.value(coverImageUrl);
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 204);
                    // collectionId is boxed and written through the type adapter obtained for the
                    // primitive long class.
                    Class<Long> longClass = long.class;
                    Long idValue = collectionId;
                    _GsonUtil.getTypeAdapter(gson, longClass, idValue).write(writer, idValue);
                }
                // The parent's fields follow these five inside the same object that toJson$37
                // opened.
                toJsonBody$80(gson, writer, optimizedWriter);
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Throws the given Throwable unchanged. The cast to T lets checked exceptions pass methods
         * that declare none.
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }


}
