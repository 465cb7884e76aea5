/*
 * Describes one video entry, with display text, its position in a parent list, a cache state,
 * flags and a nested XLbaseVedioInfo carrying size and media details. It is Serializable. The play
 * Uri is kept out of serialization and carried as a string, which getPlayUri parses back when
 * first asked. String getters turn null into "" and store it, while setvName decodes HTML before
 * storing.
 */
package com.privebex.huajianghu.model;

import android.net.Uri;
import android.text.Html;

import com.privebex.huajianghu.download.CacheState;

import java.io.Serializable;

public class XLVedio implements Serializable {

    /**
     * A fixed serialVersionUID lets previously serialized instances still be read after compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;
    private String vId;
    private String vName;
    private String coverURL;
    private XLbaseVedioInfo vedioInfo;
    private int vNum;
    private int comment_count;
    private String suoshuJD_ID;
    private int positionInJD;
    private String subTitle;
    private boolean shownews;
    /**
     * Starts as CacheState_NONE, so getCacheState returns null only if null is set explicitly.
     */
    private CacheState cacheState = CacheState.CacheState_NONE;
    private Class whodel;
    private String damakudata;

    private int need_vip;

    private boolean loginTip;

    private int ishide;

    /**
     * transient keeps the Uri out of Java serialization. playUriString carries its value across,
     * and getPlayUri rebuilds the Uri from it.
     */
    private transient Uri playUri;

    private String playUriString;

    /**
     * True only when vedioInfo exists and its width is strictly less than its height. For example,
     * 720x1280 is portrait, while a square 720x720, an unset 0x0 and a missing vedioInfo are all
     * reported as not portrait.
     */
    public boolean isPortrait() {
        if (vedioInfo != null && vedioInfo.getAnime_width() < vedioInfo.getAnime_height()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLoginTip() {
        return loginTip;
    }

    public void setLoginTip(boolean loginTip) {
        this.loginTip = loginTip;
    }

    public CacheState getCacheState() {
        return cacheState;
    }

    public void setCacheState(CacheState cacheState) {
        this.cacheState = cacheState;
    }

    public int getNeed_vip() {
        return need_vip;
    }

    public void setNeed_vip(int need_vip) {
        this.need_vip = need_vip;
    }

    public int getvNum() {
        return vNum;
    }

    public void setvNum(int vNum) {
        this.vNum = vNum;
    }

    public String getSuoshuJD_ID() {
        if (suoshuJD_ID == null) suoshuJD_ID = "";
        return suoshuJD_ID;
    }

    public void setSuoshuJD_ID(String suoshuJD_ID) {
        this.suoshuJD_ID = suoshuJD_ID;
    }

    public String getvId() {
        if (vId == null) vId = "";
        return vId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    public String getvName() {
        if (vName == null) vName = "";
        return vName;
    }

    public void setvName(String vName) {
        // Html.fromHtml decodes entities and drops tags. For example, "A &amp; B" is stored as "A
        // & B", and getvName returns the decoded text.
        if (vName == null) vName = "";
        this.vName = Html.fromHtml(vName).toString();
    }

    public String getCoverURL() {
        if (coverURL == null) coverURL = "";
        return coverURL;
    }

    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    public XLbaseVedioInfo getVedioInfo() {
        return vedioInfo;
    }

    public void setVedioInfo(XLbaseVedioInfo vedioInfo) {
        this.vedioInfo = vedioInfo;
    }

    private boolean JujiListispreview;

    public boolean getJujiListispreview() {
        return this.JujiListispreview;
    }

    public void setJujiListispreview(boolean jujiListispreview) {
        this.JujiListispreview = jujiListispreview;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getPositionInJD() {
        return positionInJD;
    }

    public void setPositionInJD(int positionInJD) {
        this.positionInJD = positionInJD;
    }

    public String getSubTitle() {
        if (subTitle == null) subTitle = "";
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Only the exact string "1" sets the flag. Any other text gives false, and a null argument
     * throws NullPointerException from equals.
     */
    public void setShowNews(String shownews) {
        this.shownews = shownews.equals("1");
    }

    public boolean isshowNew() {
        return this.shownews;
    }

    private String evIconUrl;

    public void setEvIconUrl(String evIconUrl) {
        this.evIconUrl = evIconUrl;
    }

    public String getEvIconUrl() {
        if (evIconUrl == null) evIconUrl = "";
        return evIconUrl;
    }

    public int getIshide() {
        return ishide;
    }

    public void setIshide(int ishide) {
        this.ishide = ishide;
    }

    public void setwhodel(Class whodel) {
        this.whodel = whodel;
    }

    public Class getWhodel() {
        return this.whodel;
    }

    public String getDamakudata() {
        if (damakudata == null) damakudata = "";
        return damakudata;
    }

    public void setDamakudata(String damakudata) {
        this.damakudata = damakudata;
    }

    public Uri getPlayUri() {
        // Lazily parses the stored string. After deserialization the first call rebuilds playUri,
        // and later calls reuse it. It returns null when neither field is set.
        if (playUri == null && playUriString != null) playUri = Uri.parse(playUriString);
        return playUri;
    }

    public void setPlayUri(Uri playUri) {
        this.playUri = playUri;
        // Keeps the string in step with the Uri so the value survives serialization; passing null
        // clears both.
        this.playUriString = playUri == null ? null : playUri.toString();
    }
}
