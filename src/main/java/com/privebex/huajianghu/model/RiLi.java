/*
 * Holds one calendar day: its date text riqi, int values for signed, onlined and answer, and the
 * isGuoQu flag. Only getRiqi guards against null, turning it into "" and storing it. The int
 * fields default to 0, which the answer comment reads as not opened.
 */
package com.privebex.huajianghu.model;

public class RiLi {
    private String riqi;
    private int signed;
    private int onlined;
    private int answer;//0-未开启，1-已开启
    private boolean isGuoQu;//是否日期过去了

    public boolean isGuoQu() {
        return isGuoQu;
    }

    public void setGuoQu(boolean guoQu) {
        isGuoQu = guoQu;
    }

    public String getRiqi() {
        if (riqi == null) {
            riqi = "";
        }
        return riqi;
    }

    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }

    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public int getOnlined() {
        return onlined;
    }

    public void setOnlined(int onlined) {
        this.onlined = onlined;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }
}
