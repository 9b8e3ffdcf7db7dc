/*
 * Describes one share target as text fields plus an int item type, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * eight fields in the same order; that order puts the body text before the icon URL, unlike the
 * field declarations, and only the shared order matters.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareItem implements Parcelable {

    private String sShareType;
    /**
     * nItemType is the only int; it is 0 after the no-argument constructor and is written with
     * writeInt, so its read must be readInt at the same position.
     */
    private int nItemType;
    private String sManifestPackage;   // package
    private String sAppName;           // 앱명
    private String sAppIconUrl;        // 앱 아이콘, Uri(String)
    private String sBodyText;          // 보낼 텍스트 메시지
    private String sLinkUrl;
    private String sImageUrl;

    public ShareItem() {

    }

    /**
     * Reads values in the write order of writeToParcel: share type, item type, package, app name,
     * body text, icon URL, link URL, image URL; reading sAppIconUrl before sBodyText here would
     * swap the two strings.
     */
    protected ShareItem(Parcel in) {
        sShareType = in.readString();
        nItemType = in.readInt();
        sManifestPackage = in.readString();
        sAppName = in.readString();
        sBodyText = in.readString();
        sAppIconUrl = in.readString();
        sLinkUrl = in.readString();
        sImageUrl = in.readString();
    }

    public String getsShareType() {
        return sShareType;
    }

    public void setsShareType(String sShareType) {
        this.sShareType = sShareType;
    }

    public int getnItemType() {
        return nItemType;
    }

    public void setnItemType(int nItemType) {
        this.nItemType = nItemType;
    }

    public String getsAppName() {
        return sAppName;
    }

    public void setsAppName(String sAppName) {
        this.sAppName = sAppName;
    }

    public String getsAppIconUrl() {
        return sAppIconUrl;
    }

    public void setsAppIconUrl(String sAppIconUrl) {
        this.sAppIconUrl = sAppIconUrl;
    }

    public String getsBodyText() {
        return sBodyText;
    }

    public void setsBodyText(String sBodyText) {
        this.sBodyText = sBodyText;
    }

    public String getsImageUrl() {
        return sImageUrl;
    }

    public void setsImageUrl(String sImageUrl) {
        this.sImageUrl = sImageUrl;
    }

    public String getsLinkUrl() {
        return sLinkUrl;
    }

    public void setsLinkUrl(String sLinkUrl) {
        this.sLinkUrl = sLinkUrl;
    }

    public String getsManifestPackage() {
        return sManifestPackage;
    }

    public void setsManifestPackage(String sManifestPackage) {
        this.sManifestPackage = sManifestPackage;
    }

    /**
     * Returns 0 since the Parcel content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sShareType);
        dest.writeInt(nItemType);
        dest.writeString(sManifestPackage);
        dest.writeString(sAppName);
        dest.writeString(sBodyText);
        dest.writeString(sAppIconUrl);
        dest.writeString(sLinkUrl);
        dest.writeString(sImageUrl);
    }

    /**
     * CREATOR is the static field Android uses to rebuild ShareItem objects; each createFromParcel
     * call goes through the Parcel constructor.
     */
    public static final Creator<ShareItem> CREATOR = new Creator<ShareItem>() {
        @Override
        public ShareItem createFromParcel(Parcel in) {
            return new ShareItem(in);
        }

        @Override
        public ShareItem[] newArray(int size) {
            return new ShareItem[size];
        }
    };
}
