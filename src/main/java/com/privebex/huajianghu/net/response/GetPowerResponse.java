/*
 * Holds a power reply: data carries an upgrade int and a Degree with a numeric value, a text form,
 * an image string and a description.
 */
package com.privebex.huajianghu.net.response;

public class GetPowerResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Both fields keep their defaults when unset, so upgrade is 0 and degree is null.
     */
    public class Data {
        private int upgrade;
        private Degree degree;

        public int getUpgrade() {
            return upgrade;
        }

        public void setUpgrade(int upgrade) {
            this.upgrade = upgrade;
        }

        public Degree getDegree() {
            return degree;
        }

        public void setDegree(Degree degree) {
            this.degree = degree;
        }
    }

    /**
     * Another non-static inner class of GetPowerResponse; r_val defaults to 0 when unset.
     */
    public class Degree {
        private int r_val;

        public int getR_val() {
            return r_val;
        }

        public void setR_val(int r_val) {
            this.r_val = r_val;
        }

        public String getR_val_str() {
            // Each string getter turns null into "" and stores it, so callers never get null from
            // these three.
            if (r_val_str == null) {
                r_val_str = "";
            }
            return r_val_str;
        }

        public void setR_val_str(String r_val_str) {
            this.r_val_str = r_val_str;
        }

        public String getR_img() {
            if (r_img == null) {
                r_img = "";
            }
            return r_img;
        }

        public void setR_img(String r_img) {
            this.r_img = r_img;
        }

        public String getDesc() {
            if (desc == null) {
                desc = "";
            }
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Declared after their accessors; position in the class does not change how they are read
         * or written.
         */
        private String r_val_str;
        private String r_img;
        private String desc;
    }
}
