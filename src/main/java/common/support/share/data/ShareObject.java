/*
 * Holds five strings for a shareable web item and passes them across Android Parcels. The Parcel
 * constructor reads title, content, thumbUrl, webUrl and qqUrl in the order writeToParcel writes
 * them, and toString joins all five into one labeled line.
 */
package common.support.share.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareObject implements Parcelable {
    public String title;
    public String content;
    public String thumbUrl;
    public String webUrl;
    public String qqUrl;

    /**
     * Swapping any two reads here without the same change in writeToParcel puts values into the
     * wrong fields.
     */
    protected ShareObject(Parcel in) {
        title = in.readString();
        content = in.readString();
        thumbUrl = in.readString();
        webUrl = in.readString();
        qqUrl = in.readString();
    }

    public ShareObject() {
    }

    public static final Creator<ShareObject> CREATOR = new Creator<ShareObject>() {
        @Override
        public ShareObject createFromParcel(Parcel in) {
            return new ShareObject(in);
        }

        @Override
        public ShareObject[] newArray(int size) {
            return new ShareObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(thumbUrl);
        dest.writeString(webUrl);
        dest.writeString(qqUrl);
    }

    @Override
    public String toString() {
        // Null fields print as the text null; the labels Share url and Share picUrl show webUrl
        // and thumbUrl, in that order.
        return "Share title:" + title + ">>Share content:" + content + ">>Share url:" + webUrl + ">>Share picUrl:" + thumbUrl+ ">>qqUrl:" + qqUrl;
    }
}
