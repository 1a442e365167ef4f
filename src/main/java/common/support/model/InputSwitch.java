/*
 * Holds the settings of one input row with a switch beside it, and carries them between Android
 * components as a Parcelable. Getters and setters expose each field. The Parcel constructor and
 * writeToParcel must handle the fields in the same order, and CREATOR rebuilds instances from a
 * Parcel through that constructor.
 */
package common.support.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 输入框右边带一个开关
 */
public class InputSwitch implements Parcelable {

    /**
     * 类型
     */
    private int type;

    /**
     * 开关状态
     */
    private boolean switchStatus;

    /**
     * 标题
     */
    private String title;

    /**
     * 说明
     */
    private String desc;

    /**
     * 是否需要开关
     */
    private boolean isNeedSwitchStatus;

    /**
     * 保存的key
     */
    private String saveKey;

    /**
     * 是否需要说明
     */
    private boolean isNeedSubTitle;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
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

    public boolean isNeedSwitchStatus() {
        return isNeedSwitchStatus;
    }

    public void setNeedSwitchStatus(boolean needSwitchStatus) {
        isNeedSwitchStatus = needSwitchStatus;
    }

    public String getSaveKey() {
        return saveKey;
    }

    public void setSaveKey(String saveKey) {
        this.saveKey = saveKey;
    }

    public boolean isNeedSubTitle() {
        return isNeedSubTitle;
    }

    public void setNeedSubTitle(boolean needSubTitle) {
        isNeedSubTitle = needSubTitle;
    }

    public InputSwitch() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: type, switchStatus, title, desc,
     * isNeedSwitchStatus, isNeedSubTitle, then saveKey. saveKey comes last even though it is
     * declared earlier, so a new field must be added to both methods at the same position.
     */
    protected InputSwitch(Parcel in) {
        type = in.readInt();
        // Booleans travel as one byte each; any nonzero byte reads back as true.
        switchStatus = in.readByte() != 0;
        title = in.readString();
        desc = in.readString();
        isNeedSwitchStatus = in.readByte() != 0;
        isNeedSubTitle = in.readByte() != 0;
        saveKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // Writes 1 for true and 0 for false, matching the != 0 test on reading.
        dest.writeByte((byte) (switchStatus ? 1 : 0));
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeByte((byte) (isNeedSwitchStatus ? 1 : 0));
        dest.writeByte((byte) (isNeedSubTitle ? 1 : 0));
        dest.writeString(saveKey);
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public static final Creator<InputSwitch> CREATOR = new Creator<InputSwitch>() {
        @Override
        public InputSwitch createFromParcel(Parcel in) {
            return new InputSwitch(in);
        }

        @Override
        public InputSwitch[] newArray(int size) {
            return new InputSwitch[size];
        }
    };
}
