/*
 * Carries a web task's type, payload text, ad identifiers, result flags, URL, title and code
 * between Android components through Parcel. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. Booleans
 * travel as single bytes.
 */
package common.support.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class WebTaskBean implements Parcelable {
    public String type;
    public String jsonStr;
    //广告位id
    public String adPosition;
    public String requestId;
    public String positionId;
    public boolean isCashSuccess;//提现是否成功
    public boolean isLoginOk;//是否完成登录
    public String url;
    public String title;
    public String adType;
    public int code;

    public WebTaskBean() {
    }

    /**
     * The read order must match writeToParcel field for field. A new field has to be added at the
     * same position in both methods, or every later field will be read wrongly.
     */
    protected WebTaskBean(Parcel in) {
        type = in.readString();
        jsonStr = in.readString();
        adPosition = in.readString();
        requestId = in.readString();
        positionId = in.readString();
        // A stored 1 reads back as true and 0 as false.
        isCashSuccess = in.readByte() != 0;
        isLoginOk = in.readByte() != 0;
        url = in.readString();
        title = in.readString();
        adType = in.readString();
        code = in.readInt();
    }

    public static final Creator<WebTaskBean> CREATOR = new Creator<WebTaskBean>() {
        @Override
        public WebTaskBean createFromParcel(Parcel in) {
            return new WebTaskBean(in);
        }

        @Override
        public WebTaskBean[] newArray(int size) {
            return new WebTaskBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares no special objects, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(jsonStr);
        dest.writeString(adPosition);
        dest.writeString(requestId);
        dest.writeString(positionId);
        // Booleans are written as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (isCashSuccess ? 1 : 0));
        dest.writeByte((byte) (isLoginOk ? 1 : 0));
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(adType);
        dest.writeInt(code);
    }
}
