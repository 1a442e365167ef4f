/*
 * Describes one ad channel read from JSON. Numeric settings are kept as strings and parsed by the
 * getters, and a list of weighted positions decides which position code a request uses. The first
 * call to getDspPositionCode or getRequests draws one position with calRandom and caches it in
 * curAdPosition, so both getters then agree; setDspPositionCode replaces that choice with one
 * fixed position. The fromJson and toJson methods read and write every field by numeric field
 * index, and rethrow lets them pass on IO exceptions without declaring them.
 */
package com.jk.core.qjpsped;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;
import java.util.List;

import common.support.utils.StringUtils;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 功能描述：<br>
 *  广告渠道对象
 */
public class AdChannelBean implements Serializable {
    /**
     * 主键ID
     */
    private String id;
    /**
     * 广告dspCode
     */
    private String dspCode;

    /**
     * 广告位置类型
     */
    private String positionType;

    /**
     * 广告概率
     */
    private String probability;

    /**
     * 广告DspAppCode
     */
    private String dspAppCode;

    /**
     * 热启动时间
     */
    private String hotStartTime;

    /**
     * 广点通广告Id
     */
    private String gdtAdId;

    /**
     * 是否请求本地广告
     */
    private boolean isLocalAd;

    public void setGdtAdId(String gdtAdId){
        this.gdtAdId = gdtAdId;
    }

    public String getGdtAdId(){
        return this.gdtAdId;
    }

    /**
     * Stores the code as text, the same form the JSON reader fills in.
     */
    public AdChannelBean(int code){
        this.dspCode = String.valueOf(code);
    }

    public AdChannelBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The text is parsed on every call; the stored string is never replaced by the number.
     */
    public int getDspCode() {
        return StringUtils.parseInt(dspCode);
    }

    public void setDspCode(int dspCode) {
        this.dspCode = String.valueOf(dspCode);
    }

    public int getPositionType() {
        return StringUtils.parseInt(positionType);
    }

    public void setPositionType(int positionType) {
        this.positionType = String.valueOf(positionType);
    }

    public void setLocalAd(boolean localAd){
        this.isLocalAd = localAd;
    }

    /**
     * Returns the flag as text, "1" for true and "0" for false, not as a boolean.
     */
    public String isLocalAd(){
        return isLocalAd ? "1" : "0";
    }

    /**
     * Shares the cached position with getDspPositionCode, so whichever of the two runs first makes
     * the random draw.
     */
    public int getRequests(){
        if (curAdPosition==null){
            curAdPosition = calRandom(probGroup);
        }
        return StringUtils.parseInt(curAdPosition.getRequests());
    }

    public String getProbability(){
        return probability;
    }
    public void setProbability(String probability) {
        this.probability = probability;
    }

    /**
     * Once a position is cached, later changes to probGroup do not change the code returned here;
     * only setDspPositionCode or the JSON reader replace curAdPosition.
     */
    public String getDspPositionCode() {

        if (curAdPosition==null){
            curAdPosition = calRandom(probGroup);
        }
        return curAdPosition.getDspPositionCode();
    }

    public String getDspAppCode() {
        return dspAppCode;
    }

    public void setDspAppCode(String dspAppCode) {
        this.dspAppCode = dspAppCode;
    }

    public String getHotStartTime() {
        return hotStartTime;
    }

    public void setHotStartTime(String hotStartTime) {
        this.hotStartTime = hotStartTime;
    }

    /**
     * The candidate positions with text weights; they are read only while curAdPosition is still
     * null.
     */
    private List<AdPositionBean> probGroup;
    /**
     * The position chosen for this bean, shared by getRequests and getDspPositionCode; it stays
     * null until the first draw or an explicit set.
     */
    private AdPositionBean curAdPosition;

    public List<AdPositionBean> getProbGroup() {
        return probGroup;
    }

    public void setProbGroup(List<AdPositionBean> probGroup) {
        this.probGroup = probGroup;
    }

    /**
     * Overrides any draw: the position gets the given code, a request count of 1 and a weight of
     * 1.00, and probGroup is no longer consulted.
     */
    public void setDspPositionCode(String dspPositionCode){
        curAdPosition = new AdPositionBean();
        curAdPosition.setDspPositionCode(dspPositionCode);
        curAdPosition.setRequests("1");
        curAdPosition.setProbability("1.00");
    }

    /**
     * 按各代码位的概率权重随机选出一个代码位
     */
    private AdPositionBean calRandom(List<AdPositionBean> probGroup){

        // With no candidates, a blank position is returned and cached, so getDspPositionCode then
        // yields null.
        if (probGroup==null||probGroup.isEmpty()){
            return new AdPositionBean();
        }
        double randomNumber;
        double total;
        randomNumber = Math.random();
        double totalProbability = getTotalProbability(probGroup);
        // A zero total would divide by zero, so 1 is used instead; all weights are then 0, and the
        // loop falls through to the first entry.
        if (totalProbability == 0){
            total = 1;
        }else{
            total = getTotalProbability(probGroup);
        }
        double curTotal = 0.0;
        // Walks the cumulative normalized weights. Example: weights "2" and "6" give a total of 8,
        // so shares 0.25 and 0.75; a random 0.5 passes the first bound of 0.25 and stops at 1.0,
        // which picks the second entry.
        for (int i = 0; i<probGroup.size();i++){
            AdPositionBean bean = probGroup.get(i);
            double probability = StringUtils.parseDouble(bean.getProbability())/total;
            if (randomNumber > curTotal){
                curTotal =curTotal + probability;
                if (randomNumber < curTotal){
                    return bean;
                }
            }
        }
        // Reached when no bound rose above the random number. For example, when Math.random
        // returns exactly 0.0, the randomNumber > curTotal test fails from the first entry on.
        return probGroup.get(0);
    }

    /**
     * Sums the weights as parsed by StringUtils.parseDouble; calRandom divides each weight by this
     * sum to get its share of 1.
     */
    private double getTotalProbability(List<AdPositionBean> probGroup){
        double total=0.0;
        for (AdPositionBean bean:probGroup){
            total += StringUtils.parseDouble(bean.getProbability());
        }
        return total;
    }

    @Override
    public String toString() {
        return "AdChannelBean{" +
                "id=" + id +
                ";dspCode=" + dspCode +
                ";positionType=" + positionType +
                ";probability=" + probability +
                ";dspAppCode=" + dspAppCode +
                "}";
    }

    /**
     * Reads one JSON object and passes each entry to fromJsonField$35, using the value
     * optimizedReader.b returns as the field index.
     */
    public void fromJson$35(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$35(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 按字段编号读取单个字段，字符串字段也接受布尔值
     */
    protected void fromJsonField$35(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // Peeked before any read, because the null branches below must consume the null token
            // themselves.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // When requireExpose returns true, no field is assigned and every value is skipped.
            if (!_GsonUtil.requireExpose(gson)) {
                switch (fieldIndex) {
                    case 43:
                        if (hasValue) {
                            curAdPosition = gson.getAdapter(AdPositionBean.class).read(reader);
                        } else {
                            curAdPosition = null;
                            reader.nextNull();
                        }
                        return;
                    case 204:
                        id = readString(reader);
                        return;
                    case 291:
                        hotStartTime = readString(reader);
                        return;
                    case 308:
                        gdtAdId = readString(reader);
                        return;
                    case 352:
                        // A null keeps the current isLocalAd value, while a null curAdPosition or
                        // probGroup is stored as null.
                        if (hasValue) {
                            isLocalAd = gson.getAdapter(Boolean.class).read(reader);
                        } else {
                            reader.nextNull();
                        }
                        return;
                    case 361:
                        positionType = readString(reader);
                        return;
                    case 574:
                        probability = readString(reader);
                        return;
                    case 586:
                        dspCode = readString(reader);
                        return;
                    case 601:
                        if (hasValue) {
                            probGroup = gson.getAdapter(new AdChannelBeanprobGroupTypeToken()).read(reader);
                        } else {
                            probGroup = null;
                            reader.nextNull();
                        }
                        return;
                    case 615:
                        dspAppCode = readString(reader);
                        return;
                    // Unknown indices fall through to skipValue, so extra JSON fields are ignored.
                    default:
                        break;
                }
            }
            reader.skipValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void toJson$35(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$35(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$35(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // Writes the fields in a fixed order, each preceded by optimizedWriter.b with its
            // index. isLocalAd goes out as a JSON boolean while the other scalars stay strings;
            // the list and the chosen position go through Gson adapters, so a cached draw is
            // written too.
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 204);
                writer.value(id);
                optimizedWriter.b(writer, 586);
                writer.value(dspCode);
                optimizedWriter.b(writer, 361);
                writer.value(positionType);
                optimizedWriter.b(writer, 574);
                writer.value(probability);
                optimizedWriter.b(writer, 615);
                writer.value(dspAppCode);
                optimizedWriter.b(writer, 291);
                writer.value(hotStartTime);
                optimizedWriter.b(writer, 601);
                AdChannelBeanprobGroupTypeToken token = new AdChannelBeanprobGroupTypeToken();
                List<AdPositionBean> group = this.probGroup;
                _GsonUtil.getTypeAdapter(gson, token, group).write(writer, group);
                optimizedWriter.b(writer, 43);
                AdPositionBean position = this.curAdPosition;
                _GsonUtil.getTypeAdapter(gson, AdPositionBean.class, position).write(writer, position);
                optimizedWriter.b(writer, 352);
                writer.value(isLocalAd);
                optimizedWriter.b(writer, 308);
                writer.value(gdtAdId);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Accepts null, booleans and anything nextString takes. A boolean becomes "true" or "false",
     * and Gson's nextString returns a number as text, so a numeric 0.5 becomes "0.5".
     */
    private static String readString(JsonReader reader) throws java.io.IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        if (reader.peek() == JsonToken.BOOLEAN) {
            return Boolean.toString(reader.nextBoolean());
        }
        return reader.nextString();
    }

    /**
     * 不声明受检异常直接抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception such as IOException leave unwrapped. The
        // RuntimeException return type only lets callers write throw rethrow(e), because this
        // method never returns.
        throw (T) thrown;
    }
}
