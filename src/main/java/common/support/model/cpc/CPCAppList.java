/*
 * Holds the data for one downloadable app offer: display texts, landing and tracking URL lists,
 * material size, package name, MD5, size, logo and a flag for a running download. It converts that
 * data to and from an Android Parcel, and to and from JSON through Gson. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so the two must change together.
 * For JSON, fromJson$194 walks an object and hands each member, identified by a numeric id from
 * the optimized reader, to fromJsonField$194. toJson$194 wraps toJsonBody$194, which emits members
 * under the same ids, and errors on both paths are rethrown unchanged through rethrow$.
 */
package common.support.model.cpc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * CPC
 */
public class CPCAppList implements Parcelable {
    /**
     * Kept as text; when read from JSON, a boolean value here becomes the string "true" or
     * "false".
     */
    private String interactionType;

    /**
     * 	引导文案
     */
    private String title;

    /**
     * 	口播文案
     */
    private String desc;

    /**
     * 	落地页
     */
    private String url;

    /**
     * 完成 点击落地点
     */
    private String cUrl;

    /**
     * 物料宽
     */
    private int width;

    /**
     * 物料高
     */
    private int height;

    /**
     * 曝光监播监测地址
     */
    private List<String> imp;

    /**
     * 点击追加地址
     */
    private List<String> clk;

    /**
     * 应用名
     */
    private String appName;

    /**
     * 应用包名
     */
    private String appPackage;

    /**
     * Apk MD5
     */
    private String appMd5;

    /**
     * Apk 大小
     */
    private long appSize;

    /**
     * 应用Logo 地址
     */
    private String appLogo;

    /**
     * 广告描述
     */
    private String longDesc;

    /**
     * 下载行为监测地址 (开始)
     */
    private List<String> downloadBeginMonitor;

    /**
     * 安装行为监测地址(开始)
     */
    private List<String> installationBeginMonitor;

    /**
     * 下载行为监测地址 (结束)
     */
    private List<String> downloadEndMonitor;

    /**
     * 安装行为监测地址(结束)
     */
    private List<String> installationEndMonitor;

    /**
     * 激活行为监测地址
     */
    private List<CPCAct> activationUrl;

    /**
     * 结算价格
     */
    private String amountId;

    /**
     * Handled like the other strings, and carried in JSON under id 349.
     */
    private String apkSource;

    /**
     * 是否在下载中
     */
    public boolean isOnGoingTask;

    /**
     * Leaves every reference field null and every number zero; fromJson$194 can then fill the
     * instance, since it assigns fields on an existing object.
     */
    public CPCAppList() {
    }

    /**
     * Rebuilds an instance from a Parcel. A Parcel carries no field names, so each read must match
     * the type and position of the corresponding write in writeToParcel; one shifted read
     * misaligns every value after it.
     */
    protected CPCAppList(Parcel in) {
        interactionType = in.readString();
        title = in.readString();
        desc = in.readString();
        url = in.readString();
        cUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        // createStringArrayList returns null when a null list was written, so a null imp survives
        // the round trip as null rather than as an empty list.
        imp = in.createStringArrayList();
        clk = in.createStringArrayList();
        appName = in.readString();
        appPackage = in.readString();
        appMd5 = in.readString();
        appSize = in.readLong();
        appLogo = in.readString();
        longDesc = in.readString();
        downloadBeginMonitor = in.createStringArrayList();
        installationBeginMonitor = in.createStringArrayList();
        downloadEndMonitor = in.createStringArrayList();
        installationEndMonitor = in.createStringArrayList();
        // Elements are rebuilt with CPCAct.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        activationUrl = in.createTypedArrayList(CPCAct.CREATOR);
        amountId = in.readString();
        apkSource = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        isOnGoingTask = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays of this
     * type from a Parcel.
     */
    public static final Creator<CPCAppList> CREATOR = new Creator<CPCAppList>() {
        @Override
        public CPCAppList createFromParcel(Parcel in) {
            return new CPCAppList(in);
        }

        @Override
        public CPCAppList[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new CPCAppList[size];
        }
    };

    public String getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(String interactionType) {
        this.interactionType = interactionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getcUrl() {
        return cUrl;
    }

    public void setcUrl(String cUrl) {
        this.cUrl = cUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<String> getImp() {
        return imp;
    }

    public void setImp(List<String> imp) {
        this.imp = imp;
    }

    public List<String> getClk() {
        return clk;
    }

    public void setClk(List<String> clk) {
        this.clk = clk;
    }

    /**
     * getApp_name and getAppName both read appName, so both accessor pairs see the same value.
     */
    public String getApp_name() {
        return appName;
    }

    /**
     * Writes the same field as setAppName; a later call to either one replaces the other's value.
     */
    public void setApp_name(String app_name) {
        this.appName = app_name;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppMd5() {
        return appMd5;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public List<String> getDownloadEndMonitor() {
        return downloadEndMonitor;
    }

    public void setDownloadEndMonitor(List<String> downloadEndMonitor) {
        this.downloadEndMonitor = downloadEndMonitor;
    }

    public List<String> getInstallationEndMonitor() {
        return installationEndMonitor;
    }

    public void setInstallationEndMonitor(List<String> installationEndMonitor) {
        this.installationEndMonitor = installationEndMonitor;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public List<String> getDownloadBeginMonitor() {
        return downloadBeginMonitor;
    }

    public void setDownloadBeginMonitor(List<String> downloadBeginMonitor) {
        this.downloadBeginMonitor = downloadBeginMonitor;
    }

    public List<String> getInstallationBeginMonitor() {
        return installationBeginMonitor;
    }

    public void setInstallationBeginMonitor(List<String> installationBeginMonitor) {
        this.installationBeginMonitor = installationBeginMonitor;
    }

    public List<CPCAct> getActivationUrl() {
        return activationUrl;
    }

    public void setActivationUrl(List<CPCAct> activationUrl) {
        this.activationUrl = activationUrl;
    }

    public String getAmountId() {
        return amountId;
    }

    public void setAmountId(String amountId) {
        this.amountId = amountId;
    }

    public String getApkSource() {
        return apkSource;
    }

    public void setApkSource(String apkSource) {
        this.apkSource = apkSource;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the read order in the Parcel constructor: strings, width and height
        // as ints, string lists, appSize as a long, the typed list, and the flag as a byte last.
        dest.writeString(interactionType);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(url);
        dest.writeString(cUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        // writeStringList marks a null list distinctly, which createStringArrayList turns back
        // into null.
        dest.writeStringList(imp);
        dest.writeStringList(clk);
        dest.writeString(appName);
        dest.writeString(appPackage);
        dest.writeString(appMd5);
        dest.writeLong(appSize);
        dest.writeString(appLogo);
        dest.writeString(longDesc);
        dest.writeStringList(downloadBeginMonitor);
        dest.writeStringList(installationBeginMonitor);
        dest.writeStringList(downloadEndMonitor);
        dest.writeStringList(installationEndMonitor);
        // Writes each CPCAct through its own writeToParcel; the reading side rebuilds them with
        // CPCAct.CREATOR.
        dest.writeTypedList(activationUrl);
        dest.writeString(amountId);
        dest.writeString(apkSource);
        dest.writeByte((byte) (isOnGoingTask ? 1 : 0));
    }

    /**
     * Gson deserialization; field names are mapped to numeric ids by the optimized reader.
     */
    public void fromJson$194(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        // The reader must be positioned at a JSON object; beginObject throws if another token
        // comes first, and endObject only succeeds once every member has been consumed.
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // optimizedReader.b consumes the member name and returns its numeric id;
                // fromJsonField$194 must then consume exactly one value so the loop stays aligned
                // on the next name.
                fromJsonField$194(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            // Any exception, checked or not, leaves with its original type; the throw keyword only
            // satisfies the compiler, since rethrow$ never returns.
            throw rethrow$(thrown);
        }
    }

    /**
     * Reads one member value into the field chosen by fieldId. String fields accept a JSON boolean
     * and store its text, list fields use a Gson adapter found through their TypeToken, width and
     * height use nextInt, and appSize and isOnGoingTask use boxed adapters. A JSON null sets
     * reference fields to null but leaves primitive fields at their previous values. Id 9 and ids
     * with no case fall through to skipValue, so unknown members are ignored rather than rejected.
     */
    protected void fromJsonField$194(Gson gson, JsonReader reader, int fieldId) {
        try {
            // The body runs at most once: each handled case returns, and every other path reaches
            // the break after the switch, which leads to skipValue.
            while (true) {
                // Peeked before any branch so each case knows whether the value is null without
                // consuming it.
                boolean isNotNull = reader.peek() != JsonToken.NULL;
                // When requireExpose reports true for this Gson instance, nothing is assigned and
                // the value is skipped.
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }
                switch (fieldId) {
                    // Id 9 maps to no field; its value is skipped like an unknown member.
                    case 9:
                        break;
                    case 78:
                        if (isNotNull) {
                            // Strings and numbers are read with nextString, which returns a
                            // number's text, so 123 becomes "123"; an array or object makes
                            // nextString throw.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                appMd5 = reader.nextString();
                                return;
                            }
                            // A boolean true is stored as the string "true".
                            appMd5 = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        appMd5 = null;
                        // The null token still has to be consumed, or the reader would stay on
                        // this value instead of moving to the next member name.
                        reader.nextNull();
                        return;
                    case 90:
                        if (isNotNull) {
                            // A new TypeToken instance is used on each call to look up the list
                            // adapter; an empty JSON array yields an empty list, not null.
                            installationBeginMonitor = (List) gson.getAdapter(new CPCAppListinstallationBeginMonitorTypeToken())
                                    .read(reader);
                            return;
                        }
                        installationBeginMonitor = null;
                        reader.nextNull();
                        return;
                    case 101:
                        if (isNotNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                interactionType = reader.nextString();
                                return;
                            }
                            interactionType = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        interactionType = null;
                        reader.nextNull();
                        return;
                    case 123:
                        if (isNotNull) {
                            // Elements are built by the adapter Gson has for CPCAct.
                            activationUrl = (List) gson.getAdapter(new CPCAppListactivationUrlTypeToken()).read(reader);
                            return;
                        }
                        activationUrl = null;
                        reader.nextNull();
                        return;
                    case 132:
                        if (isNotNull) {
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
                    case 151:
                        if (isNotNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                appName = reader.nextString();
                                return;
                            }
                            appName = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        appName = null;
                        reader.nextNull();
                        return;
                    case 178:
                        if (isNotNull) {
                            downloadBeginMonitor = (List) gson.getAdapter(new CPCAppListdownloadBeginMonitorTypeToken())
                                    .read(reader);
                            return;
                        }
                        downloadBeginMonitor = null;
                        reader.nextNull();
                        return;
                    case 212:
                        if (isNotNull) {
                            clk = (List) gson.getAdapter(new CPCAppListclkTypeToken()).read(reader);
                            return;
                        }
                        clk = null;
                        reader.nextNull();
                        return;
                    case 249:
                        if (isNotNull) {
                            installationEndMonitor = (List) gson.getAdapter(new CPCAppListinstallationEndMonitorTypeToken())
                                    .read(reader);
                            return;
                        }
                        installationEndMonitor = null;
                        reader.nextNull();
                        return;
                    case 252:
                        if (isNotNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                url = reader.nextString();
                                return;
                            }
                            url = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        url = null;
                        reader.nextNull();
                        return;
                    case 254:
                        if (isNotNull) {
                            // Read through the Gson Long adapter and unboxed; that adapter also
                            // accepts a numeric string, so "2048" gives 2048.
                            appSize = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        // A null appSize is consumed, but the field keeps its prior value, which
                        // is 0 on a fresh instance.
                        reader.nextNull();
                        return;
                    case 264:
                        if (isNotNull) {
                            downloadEndMonitor = (List) gson.getAdapter(new CPCAppListdownloadEndMonitorTypeToken())
                                    .read(reader);
                            return;
                        }
                        downloadEndMonitor = null;
                        reader.nextNull();
                        return;
                    case 272:
                        if (isNotNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                appPackage = reader.nextString();
                                return;
                            }
                            appPackage = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        appPackage = null;
                        reader.nextNull();
                        return;
                    case 346:
                        if (isNotNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                amountId = reader.nextString();
                                return;
                            }
                            amountId = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        amountId = null;
                        reader.nextNull();
                        return;
                    case 349:
                        if (isNotNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                apkSource = reader.nextString();
                                return;
                            }
                            apkSource = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        apkSource = null;
                        reader.nextNull();
                        return;
                    case 384:
                        if (isNotNull) {
                            try {
                                // nextInt accepts a number, or numeric string, that fits in an
                                // int; values such as 12.5, 3000000000 or "abc" throw
                                // NumberFormatException.
                                height = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                // Wrapped so callers see a JsonSyntaxException, the failure type
                                // Gson uses for malformed values.
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // Null leaves height unchanged rather than resetting it to 0.
                        reader.nextNull();
                        return;
                    case 386:
                        if (isNotNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                cUrl = reader.nextString();
                                return;
                            }
                            cUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        cUrl = null;
                        reader.nextNull();
                        return;
                    case 500:
                        if (isNotNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                desc = reader.nextString();
                                return;
                            }
                            desc = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        desc = null;
                        reader.nextNull();
                        return;
                    case 632:
                        if (isNotNull) {
                            try {
                                width = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 638:
                        if (isNotNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                longDesc = reader.nextString();
                                return;
                            }
                            longDesc = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        longDesc = null;
                        reader.nextNull();
                        return;
                    case 671:
                        if (isNotNull) {
                            // The Gson Boolean adapter also accepts a string and parses it without
                            // regard to case, so "TRUE" gives true and any other text gives false.
                            isOnGoingTask = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 680:
                        if (isNotNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                appLogo = reader.nextString();
                                return;
                            }
                            appLogo = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        appLogo = null;
                        reader.nextNull();
                        return;
                    case 688:
                        if (isNotNull) {
                            imp = (List) gson.getAdapter(new CPCAppListimpTypeToken()).read(reader);
                            return;
                        }
                        imp = null;
                        reader.nextNull();
                        return;
                    // Unknown ids leave the switch and are skipped below.
                    default:
                        break;
                }
                break;
            }
            // Reached only when no case returned; the unread value is skipped whole, including any
            // nested array or object.
            reader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Gson serialization; field names are written from numeric ids by the optimized writer.
     */
    public void toJson$194(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        // Opens the JSON object, writes its members through toJsonBody$194, then closes it, so the
        // body method never handles the braces.
        try {
            writer.beginObject();
            toJsonBody$194(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Writes each field as a member whose name optimizedWriter.b produces from a numeric id. Each
     * id must equal the one fromJsonField$194 switches on for the same field, such as 101 for
     * interactionType and 632 for width, or a written object would read back into the wrong
     * fields. A member is left out when requireExpose returns true for this Gson instance.
     */
    protected void toJsonBody$194(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if ((Object) this != interactionType && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 101);
                // JsonWriter.value writes a null string as a JSON null.
                writer.value(interactionType);
            }
            if ((Object) this != title && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 132);
                writer.value(title);
            }
            if ((Object) this != desc && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 500);
                writer.value(desc);
            }
            if ((Object) this != url && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 252);
                writer.value(url);
            }
            if ((Object) this != cUrl && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 386);
                writer.value(cUrl);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 632);
                // Primitives are written on every call, so a fresh instance emits 0 for width and
                // height rather than null.
                writer.value(Integer.valueOf(width));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 384);
                writer.value(Integer.valueOf(height));
            }
            if (this != this.imp && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 688);
                CPCAppListimpTypeToken token = new CPCAppListimpTypeToken();
                List<String> imp = this.imp;
                // The JSON array keeps the order of the elements in the list.
                _GsonUtil.getTypeAdapter(gson, token, imp).write(writer, imp);
            }
            if (this != this.clk && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 212);
                CPCAppListclkTypeToken token = new CPCAppListclkTypeToken();
                List<String> clk = this.clk;
                _GsonUtil.getTypeAdapter(gson, token, clk).write(writer, clk);
            }
            if ((Object) this != appName && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 151);
                writer.value(appName);
            }
            if ((Object) this != appPackage && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 272);
                writer.value(appPackage);
            }
            if ((Object) this != appMd5 && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 78);
                writer.value(appMd5);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 254);
                // Unlike width and height, which go straight to writer.value, appSize is boxed and
                // written through a Gson type adapter for long.
                Class<Long> type = long.class;
                Long size = appSize;
                _GsonUtil.getTypeAdapter(gson, type, size).write(writer, size);
            }
            if ((Object) this != appLogo && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 680);
                writer.value(appLogo);
            }
            if ((Object) this != longDesc && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 638);
                writer.value(longDesc);
            }
            if (this != this.downloadBeginMonitor && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 178);
                CPCAppListdownloadBeginMonitorTypeToken token = new CPCAppListdownloadBeginMonitorTypeToken();
                List<String> downloadBeginMonitor = this.downloadBeginMonitor;
                _GsonUtil.getTypeAdapter(gson, token, downloadBeginMonitor).write(writer, downloadBeginMonitor);
            }
            if (this != this.installationBeginMonitor && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 90);
                CPCAppListinstallationBeginMonitorTypeToken token = new CPCAppListinstallationBeginMonitorTypeToken();
                List<String> installationBeginMonitor = this.installationBeginMonitor;
                _GsonUtil.getTypeAdapter(gson, token, installationBeginMonitor).write(writer, installationBeginMonitor);
            }
            if (this != this.downloadEndMonitor && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 264);
                CPCAppListdownloadEndMonitorTypeToken token = new CPCAppListdownloadEndMonitorTypeToken();
                List<String> downloadEndMonitor = this.downloadEndMonitor;
                _GsonUtil.getTypeAdapter(gson, token, downloadEndMonitor).write(writer, downloadEndMonitor);
            }
            if (this != this.installationEndMonitor && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 249);
                CPCAppListinstallationEndMonitorTypeToken token = new CPCAppListinstallationEndMonitorTypeToken();
                List<String> installationEndMonitor = this.installationEndMonitor;
                _GsonUtil.getTypeAdapter(gson, token, installationEndMonitor).write(writer, installationEndMonitor);
            }
            // activationUrl elements are written by the adapter Gson holds for CPCAct.
            if (this != this.activationUrl && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 123);
                CPCAppListactivationUrlTypeToken token = new CPCAppListactivationUrlTypeToken();
                List<CPCAct> activationUrl = this.activationUrl;
                _GsonUtil.getTypeAdapter(gson, token, activationUrl).write(writer, activationUrl);
            }
            if ((Object) this != amountId && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 346);
                writer.value(amountId);
            }
            if ((Object) this != apkSource && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 349);
                writer.value(apkSource);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 671);
                // The flag is written last, as a JSON boolean under id 671, the id whose case
                // reads it back.
                writer.value(isOnGoingTask);
            }
        } catch (Throwable thrown) {
            // Failures from the writer, such as an IOException, propagate with their original
            // type.
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T makes the compiler treat the throw as unchecked, and no check is made at
        // runtime, so the original exception reaches the caller; the declared RuntimeException is
        // never actually returned.
        throw (T) thrown;
    }
}
