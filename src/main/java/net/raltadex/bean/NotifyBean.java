/*
 * Holds one notice (id, title, content, publisher id and name, publish time and a read flag) and
 * implements Android's Parcelable so it can be written to and rebuilt from a Parcel. writeToParcel
 * and the private Parcel constructor handle the same seven fields in the same order. CREATOR is
 * the hook Android uses to rebuild instances. isRead and setIsRead wrap the integer read_yes_no as
 * a boolean.
 */
package net.raltadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyBean implements Parcelable {
    private String notice_id;
    private String title;
    private String content;
    private String publisher_id;
    private String publisher_name;
    private String publish_time;
    /**
     * 1 means read, and setIsRead(false) stores 2. The default 0, or any other value, also reports
     * as unread through isRead.
     */
    private int read_yes_no;

    public boolean isRead() {
        return read_yes_no==1;
    }

    public void setIsRead(boolean isRead) {
        if(isRead){
            setRead_yes_no(1);
        }else {
            setRead_yes_no(2);
        }
    }

    public NotifyBean() {
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPublisher_id(String publisher_id) {
        this.publisher_id = publisher_id;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setRead_yes_no(int read_yes_no) {
        this.read_yes_no = read_yes_no;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublisher_id() {
        return publisher_id;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public int getRead_yes_no() {
        return read_yes_no;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    private NotifyBean(Parcel source){
        notice_id = source.readString();
        title = source.readString();
        content = source.readString();
        publisher_id = source.readString();
        publisher_name = source.readString();
        publish_time = source.readString();
        read_yes_no = source.readInt();
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notice_id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(publisher_id);
        dest.writeString(publisher_name);
        dest.writeString(publish_time);
        dest.writeInt(read_yes_no);
    }

    public static final Parcelable.Creator<NotifyBean> CREATOR = new Creator<NotifyBean>() {

        @Override
        public NotifyBean[] newArray(int size) {

            return new NotifyBean[size];
        }

        @Override
        public NotifyBean createFromParcel(Parcel source) {

            return new NotifyBean(source);
        }
    };
}
