/*
 * Holds the upload reply on top of BaseBean's common fields: a list of Root entries, each carrying
 * one uploaded file's uri.
 */
package net.raltadex.bean;

import java.util.List;

/**
 * 文件上传（File_upload.do）的应答：root[].uri 为上传后文件的地址
 */
public class SuccessBean extends BaseBean {

    private List<Root> root;

    public List<Root> getRoot() {
        return root;
    }

    public void setRoot(List<Root> root) {
        this.root = root;
    }

    public static class Root {

        private String uri;

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        /**
         * 拼接上传地址列表时用（AESUtil.listToString）
         */
        @Override
        public String toString() {
            // Returns uri as it is, so a list of Root prints as its bare addresses.
            return uri;
        }
    }
}
