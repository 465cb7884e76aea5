package com.privebex.huajianghu.newworkspace.net.response;

public class YaoQingResponse extends BaseResponse {
    private YaoQingData data;

    public YaoQingData getData() {
        return data;
    }

    public void setData(YaoQingData data) {
        this.data = data;
    }

    /**
     * Every getter here replaces null with "" and stores it, so after one read the field itself is
     * "". Missing image or share fields must be detected with isEmpty.
     */
    public class YaoQingData {
        private String avatar;
        private String code_img;
        private String share_img;
        private String share_title;
        private String share_desc;
        private String share_url;

        public String getAvatar() {
            if (avatar == null) {
                avatar = "";
            }
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCode_img() {
            if (code_img == null) {
                code_img = "";
            }
            return code_img;
        }

        public void setCode_img(String code_img) {
            this.code_img = code_img;
        }

        public String getShare_img() {
            if (share_img == null) {
                share_img = "";
            }
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getShare_title() {
            if (share_title == null) {
                share_title = "";
            }
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_desc() {
            if (share_desc == null) {
                share_desc = "";
            }
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        /**
         * An absent share_url comes back as "", so callers receive an empty link rather than null.
         */
        public String getShare_url() {
            if (share_url == null) {
                share_url = "";
            }
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
