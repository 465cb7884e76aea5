package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.ContactModel;

import java.util.List;

public class GetAppContactResponse extends BaseResponse {
    private List<AppContact> data;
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

    public class AppContact {
        private String mobile;
        private String trueusername;

        public String getMobile() {
            return mobile;
        }

        public String getTrueusername() {
            return trueusername;
        }

        public void setTrueusername(String trueusername) {
            this.trueusername = trueusername;
        }
    }
}
