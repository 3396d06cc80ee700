/*
 * Holds a server response that adds a root list of adverts to BaseBean's message and result code.
 * fastjson's @JSONField annotations bind snake_case keys such as advert_id and push_time to the
 * camelCase fields of the nested Advert class. Callers check isSuccess from BaseBean before
 * reading getRoot, since root stays null whenever it was never set.
 */
package net.raltadex.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AdvertBean extends BaseBean implements Serializable {
    /**
     * Null until setRoot runs or the parser fills the root key; the list is kept as given, not
     * copied.
     */
    private List<Advert> root;

    public List<Advert> getRoot() {
        return root;
    }

    public void setRoot(List<Advert> root) {
        this.root = root;
    }

    /**
     * An inner, non-static class, so each Advert instance belongs to an enclosing AdvertBean
     * instance.
     */
    public class Advert implements Serializable {
        @JSONField(name = "advert_content")
        private String advertContent;
        @JSONField(name = "advert_id")
        private long advertId;
        @JSONField(name = "advert_image")
        private String advertImage;
        @JSONField(name = "advert_title")
        private String advertTitle;
        @JSONField(name = "push_time")
        private String pushTime;
        @JSONField(name = "sn")
        private int sn;
        /**
         * Reads as 0 when the state key is missing, since int fields default to 0.
         */
        @JSONField(name = "state")
        private int state;

        public String getAdvertContent() {
            return advertContent;
        }

        public void setAdvertContent(String advertContent) {
            this.advertContent = advertContent;
        }

        public long getAdvertId() {
            return advertId;
        }

        public void setAdvertId(long advertId) {
            this.advertId = advertId;
        }

        public String getAdvertImage() {
            return advertImage;
        }

        public void setAdvertImage(String advertImage) {
            this.advertImage = advertImage;
        }

        public String getAdvertTitle() {
            return advertTitle;
        }

        public void setAdvertTitle(String advertTitle) {
            this.advertTitle = advertTitle;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public int getSn() {
            return sn;
        }

        public void setSn(int sn) {
            this.sn = sn;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
