/*
 * Holds a type code, a rate string and a list of ActiveListBean entries, and moves them to and
 * from JSON with Gson's streaming reader and writer. fromJson$230 opens the object and hands each
 * member's index, taken from the optimized reader, to fromJsonField$230, which stores the value in
 * the matching field or skips it. toJson$230 wraps toJsonBody$230 in an object. The nested class
 * follows the same pattern through fromJson$20 and toJson$20. Both list fields go through adapters
 * chosen by TypeToken instances so Gson sees their element types, and failures leave unwrapped
 * through the rethrow$ helpers.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class's shape, and
 * changes to its members break reading instances serialized before the change.
 */
public class KeyboardPopBean implements Serializable{
    private String typeCode;
    /**
     * Kept as text: a numeric JSON value such as 0.5 is stored as "0.5" by nextString.
     */
    private String activeRate;
    /**
     * Null after a JSON null; otherwise it holds the list produced by the adapter for the
     * detailList token.
     */
    private List<ActiveListBean> detailList;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getActiveRate() {
        return activeRate;
    }

    public void setActiveRate(String activeRate) {
        this.activeRate = activeRate;
    }

    /**
     * Returns the held list itself, so changes made through it appear in later toJson$230 output.
     */
    public List<ActiveListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<ActiveListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * Must start at an object, or beginObject throws IllegalStateException. On a reused instance,
     * members missing from the input keep their earlier values.
     */
    public void fromJson$230(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // Each call consumes exactly one value, so hasNext and endObject stay aligned.
                fromJsonField$230(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Reads one field, identified by its index in the optimized name table
    protected void fromJsonField$230(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // peek leaves the value in place for the branch that handles it.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // When requireExpose reports true, every member is skipped and no field changes.
            if (!_GsonUtil.requireExpose(gson)) {
                // The index test is an if chain. An index matching none of 141, 488 or 713 falls
                // out to skipValue.
                if (fieldIndex == 141) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            activeRate = reader.nextString();
                            return;
                        }
                        // A JSON boolean becomes "true" or "false"; objects and arrays make
                        // nextString throw IllegalStateException.
                        activeRate = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    // A JSON null clears the string to null rather than leaving the old value.
                    activeRate = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 488) {
                    if (hasValue) {
                        // A new token is built on each read. Gson caches adapters by token
                        // equality, so the lookup does not build a fresh adapter each time.
                        detailList = gson.getAdapter(new KeyboardPopBeandetailListTypeToken()).read(reader);
                        return;
                    }
                    detailList = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 713) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            typeCode = reader.nextString();
                            return;
                        }
                        typeCode = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    typeCode = null;
                    reader.nextNull();
                    return;
                }
            }
            // Reached for unknown indices and in the requireExpose case; skipValue consumes the
            // whole value, including nested structure.
            reader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Produces one JSON object whose members are written in the order typeCode, activeRate,
     * detailList.
     */
    public void toJson$230(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$230(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Writes every field under its index in the optimized name table
    protected void toJsonBody$230(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if ((Object) this != typeCode && !_GsonUtil.requireExpose(gson)) {
                // Index 713 must match the 713 branch in fromJsonField$230; the same pairing holds
                // for 141 and 488.
                optimizedWriter.b(writer, 713);
                writer.value(typeCode);
            }
            if ((Object) this != activeRate && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 141);
                writer.value(activeRate);
            }
            if (this != this.detailList && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 488);
                KeyboardPopBeandetailListTypeToken token = new KeyboardPopBeandetailListTypeToken();
                List<ActiveListBean> detailList = this.detailList;
                // The token and the current list are both passed to _GsonUtil to obtain the
                // writing adapter; a null list is still passed to write.
                _GsonUtil.getTypeAdapter(gson, token, detailList).write(writer, detailList);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked, erased cast lets the original throwable propagate, and the return type
        // only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    /**
     * Static, so it carries no reference to an enclosing KeyboardPopBean and can be created on its
     * own. Every member is a String except imageUrlList, and like its outer class it declares no
     * serialVersionUID.
     */
    public static class ActiveListBean implements Serializable{
        /**
         * A String here, unlike Info's int id, though both classes use index 204 for it in their
         * JSON code.
         */
        private String id;
        private String title;
        private String subTitle;
        private String flowRate;
        private String htmlUrl;
        /**
         * isFullScreen and isFirst are strings: JSON true is stored as "true", so callers compare
         * text, not booleans.
         */
        private String isFullScreen;
        private String isFirst;
        private String imageUrl;
        /**
         * startTime and endTime are kept as raw text; nothing here parses or orders them.
         */
        private String startTime;
        private String endTime;
        /**
         * Read and written through KeyboardPopBean$ActiveListBeanimageUrlListTypeToken, so Gson
         * treats the elements as strings.
         */
        private List<String> imageUrlList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(String isFirst) {
            this.isFirst = isFirst;
        }

        public String getIsFullScreen() {
            return isFullScreen;
        }

        public void setIsFullScreen(String isFullScreen) {
            this.isFullScreen = isFullScreen;
        }

        /**
         * Returns the held list itself, not a copy.
         */
        public List<String > getImageUrlList() {
            return imageUrlList;
        }

        public void setImageUrlList(List<String> imageUrlList) {
            this.imageUrlList = imageUrlList;
        }


        public String getFlowRate() {
            return flowRate;
        }

        public void setFlowRate(String flowRate) {
            this.flowRate = flowRate;
        }

        /**
         * Same contract as fromJson$230: it starts at an object and writes into this instance, so
         * absent members keep their earlier values.
         */
        public void fromJson$20(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    // Each call consumes exactly one value, keeping hasNext and endObject aligned.
                    fromJsonField$20(gson, reader, optimizedReader.b(reader));
                }
                reader.endObject();
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        // Reads one field, identified by its index in the optimized name table
        protected void fromJsonField$20(Gson gson, JsonReader reader, int fieldIndex) {
            try {
                boolean hasValue = reader.peek() != JsonToken.NULL;
                // When requireExpose reports true, every member is skipped and no field changes.
                if (!_GsonUtil.requireExpose(gson)) {
                    // Any index not listed, through default, leaves the switch and reaches
                    // skipValue.
                    switch (fieldIndex) {
                        case 65:
                            // Every string case follows the same three-way split: strings and
                            // numbers through nextString, booleans turned into "true" or "false",
                            // and JSON null clearing the field.
                            if (hasValue) {
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    htmlUrl = reader.nextString();
                                    return;
                                }
                                htmlUrl = Boolean.toString(reader.nextBoolean());
                                return;
                            }
                            htmlUrl = null;
                            reader.nextNull();
                            return;
                        case 99:
                            if (hasValue) {
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    subTitle = reader.nextString();
                                    return;
                                }
                                subTitle = Boolean.toString(reader.nextBoolean());
                                return;
                            }
                            subTitle = null;
                            reader.nextNull();
                            return;
                        case 132:
                            if (hasValue) {
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    title = reader.nextString();
                                    return;
                                }
                                title = Boolean.toString(reader.nextBoolean());
                                return;
                            }
                            title = null;
                            reader.nextNull();
                            return;
                        case 189:
                            if (hasValue) {
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    isFirst = reader.nextString();
                                    return;
                                }
                                isFirst = Boolean.toString(reader.nextBoolean());
                                return;
                            }
                            isFirst = null;
                            reader.nextNull();
                            return;
                        case 204:
                            if (hasValue) {
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    id = reader.nextString();
                                    return;
                                }
                                id = Boolean.toString(reader.nextBoolean());
                                return;
                            }
                            id = null;
                            reader.nextNull();
                            return;
                        case 236:
                            if (hasValue) {
                                // A new token is built on each read and the adapter yields a
                                // List<String>; a JSON null instead sets imageUrlList to null.
                                imageUrlList = gson.getAdapter(new KeyboardPopBean$ActiveListBeanimageUrlListTypeToken())
                                        .read(reader);
                                return;
                            }
                            imageUrlList = null;
                            reader.nextNull();
                            return;
                        case 353:
                            if (hasValue) {
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    isFullScreen = reader.nextString();
                                    return;
                                }
                                isFullScreen = Boolean.toString(reader.nextBoolean());
                                return;
                            }
                            isFullScreen = null;
                            reader.nextNull();
                            return;
                        case 447:
                            if (hasValue) {
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    endTime = reader.nextString();
                                    return;
                                }
                                endTime = Boolean.toString(reader.nextBoolean());
                                return;
                            }
                            endTime = null;
                            reader.nextNull();
                            return;
                        case 523:
                            if (hasValue) {
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    imageUrl = reader.nextString();
                                    return;
                                }
                                imageUrl = Boolean.toString(reader.nextBoolean());
                                return;
                            }
                            imageUrl = null;
                            reader.nextNull();
                            return;
                        case 611:
                            if (hasValue) {
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    startTime = reader.nextString();
                                    return;
                                }
                                startTime = Boolean.toString(reader.nextBoolean());
                                return;
                            }
                            startTime = null;
                            reader.nextNull();
                            return;
                        case 694:
                            if (hasValue) {
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    flowRate = reader.nextString();
                                    return;
                                }
                                flowRate = Boolean.toString(reader.nextBoolean());
                                return;
                            }
                            flowRate = null;
                            reader.nextNull();
                            return;
                        default:
                            break;
                    }
                }
                // Consumes the whole value, nested arrays or objects included, so the next member
                // lines up.
                reader.skipValue();
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        /**
         * Produces one JSON object containing the scalar fields and then imageUrlList.
         */
        public void toJson$20(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                writer.beginObject();
                toJsonBody$20(gson, writer, optimizedWriter);
                writer.endObject();
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        // Writes every field under its index in the optimized name table
        protected void toJsonBody$20(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                if ((Object) this != id && !_GsonUtil.requireExpose(gson)) {
                    // Each index here pairs with the same case in fromJsonField$20; for example,
                    // 204 is read into id and written for id.
                    optimizedWriter.b(writer, 204);
                    writer.value(id);
                }
                if ((Object) this != title && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 132);
                    writer.value(title);
                }
                if ((Object) this != subTitle && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 99);
                    writer.value(subTitle);
                }
                if ((Object) this != htmlUrl && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 65);
                    writer.value(htmlUrl);
                }
                if ((Object) this != imageUrl && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 523);
                    writer.value(imageUrl);
                }
                if ((Object) this != startTime && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 611);
                    writer.value(startTime);
                }
                if ((Object) this != endTime && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 447);
                    writer.value(endTime);
                }
                if ((Object) this != isFirst && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 189);
                    writer.value(isFirst);
                }
                if ((Object) this != isFullScreen && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 353);
                    writer.value(isFullScreen);
                }
                if ((Object) this != flowRate && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 694);
                    writer.value(flowRate);
                }
                if (this != this.imageUrlList && !_GsonUtil.requireExpose(gson)) {
                    // Written last, after the scalar fields. The token and the current list go to
                    // _GsonUtil to obtain the adapter, and a null list is still passed to write.
                    optimizedWriter.b(writer, 236);
                    KeyboardPopBean$ActiveListBeanimageUrlListTypeToken token = new KeyboardPopBean$ActiveListBeanimageUrlListTypeToken();
                    List<String> imageUrlList = this.imageUrlList;
                    _GsonUtil.getTypeAdapter(gson, token, imageUrlList).write(writer, imageUrlList);
                }
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        // Rethrows any throwable, checked ones included, without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The unchecked, erased cast lets the original throwable propagate unchanged, and the
            // return type only lets callers write throw rethrow$(...).
            throw (T) thrown;
        }
    }
}
