/*
 * Response holding a list of AppContact entries next to a second list of ContactModel that callers
 * attach themselves. AppContact carries per-contact strings and a follow flag; of its fields only
 * trueusername and is_follow can be changed after construction.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.ContactModel;

import java.util.List;

public class GetAppContactResponse extends BaseResponse {
    private List<AppContact> data;
    /**
     * The only field with a setter on the outer class; nothing in this class fills it, so code
     * outside stores ContactModel entries here beside the AppContact list.
     */
    private List<ContactModel> loacalContactModel;

    public List<AppContact> getData() {
        return data;
    }

    public List<ContactModel> getLoacalContactModel() {
        return loacalContactModel;
    }

    public void setLoacalContactModel(List<ContactModel> loacalContactModel) {
        this.loacalContactModel = loacalContactModel;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing GetAppContactResponse.
     */
    public class AppContact {
        private String mobile;
        private String trueusername;
        private boolean is_follow;
        private String uid;
        private String username;
        private String r_img;
        private String avatar;
        private String sex;

        public String getMobile() {
            return mobile;
        }

        public String getTrueusername() {
            return trueusername;
        }

        public void setTrueusername(String trueusername) {
            this.trueusername = trueusername;
        }

        public boolean getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getR_img() {
            return r_img;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }
    }
}
