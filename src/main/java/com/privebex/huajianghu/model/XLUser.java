/*
 * Holds one user's profile, membership and status data and maps it to the ORMLite table user; only
 * fields marked @DatabaseField become columns. The two list fields live only in memory.
 * changeUserBackgrounds and changePhiz_package join them into the user_backgrounds_str and
 * phiz_package_str columns with the separator _###_, and the matching list getters split those
 * strings back on their first call. A list edited in memory therefore reaches the table only if
 * its change method runs before the save. Most String getters replace null with a default and
 * store it, so reading a field also fills it in.
 */
package com.privebex.huajianghu.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * With generatedId, ORMLite assigns id when the row is created, so a new object's id stays at its
 * default 0 until then.
 */
@DatabaseTable(tableName = "user")
public class XLUser {

    private boolean bind_passport;

    private int redirect;

    private ThirdAccount account;

    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    @DatabaseField(columnName = "guid")
    private String guid;

    @DatabaseField(columnName = "username")
    private String username;

    @DatabaseField(columnName = "nickname")
    private String nickname;

    @DatabaseField(columnName = "avatar")
    private String avatar;

    @DatabaseField(columnName = "avatar_big")
    private String avatar_big;

    /**
     * avatar_small is not a column, and its getter returns null when unset, unlike getAvatar,
     * which returns "".
     */
    private String avatar_small;

    @DatabaseField(columnName = "r_val")
    private String r_val;

    @DatabaseField(columnName = "security")
    private String security;

    @DatabaseField(columnName = "sex")
    private String sex;

    @DatabaseField(columnName = "birth")
    private String birth;

    @DatabaseField(columnName = "lastQiandaoLocalday")
    private String lastQiandaoLocalday;

    @DatabaseField(columnName = "uid")
    private String uid;

    @DatabaseField(columnName = "declare_desc")
    private String declare_desc;

    @DatabaseField(columnName = "user_background")
    private String user_background;

    @DatabaseField(columnName = "is_have_group")
    private boolean is_have_group;

    //    是否绑定了手机号
    @DatabaseField(columnName = "isbudingphone")
    private boolean isbudingphone;

    //    是否是第三方注册的
    @DatabaseField(columnName = "isthirdlogin")
    private boolean isthirdlogin;

    /**
     * Cache built from user_backgrounds_str by getUser_backgrounds. Once built it is not rebuilt
     * when setUser_backgrounds_str changes the string later.
     */
    private List<String> user_backgrounds;

    /**
     * Persisted form of user_backgrounds, with entries joined by _###_. For example, ["a.jpg",
     * "b.jpg"] is stored as "a.jpg_###_b.jpg".
     */
    @DatabaseField(columnName = "user_backgrounds_str")
    private String user_backgrounds_str;

    @DatabaseField(columnName = "phiz_package_str")
    private String phiz_package_str;

    /**
     * Cache built from phiz_package_str by getNew_phiz_package. It holds only package ids read
     * from that string, and like user_backgrounds it is not rebuilt once set.
     */
    private List<Phiz_package> new_phiz_package;

    @DatabaseField(columnName = "mobile")
    private String mobile;

    /**
     * third_avatar is not a column, so it is lost when the user is reloaded from the table.
     */
    private String third_avatar;

    @DatabaseField(columnName = "r_img")
    private String r_img;

    /**
     * Kept as the raw number; isVip treats only the value 2 as VIP.
     */
    @DatabaseField(columnName = "isvip")
    private int isvip;

    @DatabaseField(columnName = "grade")
    private int grade;

    @DatabaseField(columnName = "integral")
    private int integral;

    @DatabaseField(columnName = "current_buy_months")
    private int current_buy_months;

    @DatabaseField(columnName = "end_time")
    private long end_time;

    @DatabaseField(columnName = "vip_avatar_frame")
    private String vip_avatar_frame;

    @DatabaseField(columnName = "vip_grade_mark")
    private String vip_grade_mark;

    @DatabaseField(columnName = "user_theme")
    private int user_theme;

    public String getAvatar_small() {
        return avatar_small;
    }

    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }

    public String getThird_avatar() {
        return third_avatar;
    }

    public void setThird_avatar(String third_avatar) {
        this.third_avatar = third_avatar;
    }

    public void setNew_phiz_package(List<Phiz_package> new_phiz_package) {
        this.new_phiz_package = new_phiz_package;
    }

    /**
     * Joins the package ids with _###_ and no trailing separator. For ids "3" and "7", the loop
     * appends "3", then "_###_" because i=0 is not the last index, then "7", giving "3_###_7". If
     * the list is null or empty the method does nothing, so phiz_package_str keeps its previous
     * value rather than being cleared.
     */
    public void changePhiz_package() {
        if (this.new_phiz_package != null && this.new_phiz_package.size() != 0) {
            String phiz_pac = "";
            for (int i = 0; i < this.new_phiz_package.size(); i++) {
                phiz_pac += this.new_phiz_package.get(i).getPackage_id();
                if (i != this.new_phiz_package.size() - 1) {
                    phiz_pac += "_###_";
                }
            }
            setPhiz_package_str(phiz_pac);
        }
    }

    /**
     * Builds the list only when the cache is null and the string is non-empty; otherwise it leaves
     * the field null. Unlike getUser_backgrounds, it can therefore return null. Each rebuilt
     * Phiz_package carries only its package id.
     */
    public List<Phiz_package> getNew_phiz_package() {
        if (new_phiz_package == null) {
            if (!TextUtils.isEmpty(getPhiz_package_str())) {
                // String.split drops trailing empty strings, so "3_###_" yields just ["3"].
                String pstrs[] = getPhiz_package_str().split("_###_");
                new_phiz_package = new ArrayList<Phiz_package>();
                if (pstrs != null && pstrs.length != 0) {
                    for (int i = 0; i < pstrs.length; i++) {
                        Phiz_package phiz_package = new Phiz_package();
                        phiz_package.setPackage_id(pstrs[i]);
                        new_phiz_package.add(phiz_package);
                    }
                }
            }
        }
        return new_phiz_package;
    }

    public String getPhiz_package_str() {
        // Storing "" here means the ORMLite column is written as an empty string instead of NULL
        // after any read.
        if (phiz_package_str == null) phiz_package_str = "";
        return phiz_package_str;
    }

    public void setPhiz_package_str(String phiz_package_str) {
        this.phiz_package_str = phiz_package_str;
    }

    public String getMobile() {
        if (mobile == null) mobile = "";
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isBind_passport() {
        return bind_passport;
    }

    public void setBind_passport(boolean bind_passport) {
        this.bind_passport = bind_passport;
    }

    public int getRedirect() {
        return redirect;
    }

    public void setRedirect(int redirect) {
        this.redirect = redirect;
    }

    public ThirdAccount getAccount() {
        return account;
    }

    public void setAccount(ThirdAccount account) {
        this.account = account;
    }

    /**
     * True only for isvip == 2; every other value, including the default 0, gives false.
     */
    public boolean isVip() {
        return this.isvip == 2;
    }

    /**
     * A non-static inner class, so each ThirdAccount instance is bound to an enclosing XLUser and
     * can only be created through one. It is held in the account field, which is not stored in the
     * table.
     */
    public class ThirdAccount {
        //        是否是第三方登录用户
        private boolean third_user;
        //        是否绑定了手机号
        private boolean bind_phone;
        private boolean is_new_third;

        public boolean is_new_third() {
            return is_new_third;
        }

        public void setIs_new_third(boolean is_new_third) {
            this.is_new_third = is_new_third;
        }

        public boolean isBind_phone() {
            return bind_phone;
        }

        public void setBind_phone(boolean bind_phone) {
            this.bind_phone = bind_phone;
        }

        public boolean isThird_user() {
            return third_user;
        }

        public void setThird_user(boolean third_user) {
            this.third_user = third_user;
        }
    }


    public String getR_val() {
        // Defaults to "0", not "" like the other String getters.
        if (r_val == null) r_val = "0";
        return r_val;
    }

    public void setR_val(String r_val) {
        this.r_val = r_val;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsbudingphone(boolean isbudingphone) {
        this.isbudingphone = isbudingphone;
    }

    public void setIsthirdlogin(boolean isthirdlogin) {
        this.isthirdlogin = isthirdlogin;
    }

    public boolean is_have_group() {
        return is_have_group;
    }

    public void setIs_have_group(boolean is_have_group) {
        this.is_have_group = is_have_group;
    }

    public String getUser_background() {
        if (user_background == null) user_background = "";
        return user_background;
    }

    public void setUser_background(String user_background) {
        this.user_background = user_background;
    }

    public String getBirth() {
        if (birth == null) birth = "";
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getDeclare_desc() {
        if (declare_desc == null) declare_desc = "";
        return declare_desc;
    }

    public void setDeclare_desc(String declare_desc) {
        this.declare_desc = declare_desc;
    }

    public String getSex() {
        if (sex == null) sex = "";
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGuid() {
        if (guid == null) guid = "";
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUsername() {
        if (username == null) username = "";
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSecurity() {
        if (security == null) security = "";
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getAvatar_big() {
        if (avatar_big == null) avatar_big = "";
        return avatar_big;
    }

    public void setAvatar_big(String avatar_big) {
        this.avatar_big = avatar_big;
    }

    public String getAvatar() {
        if (avatar == null) avatar = "";
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        if (nickname == null) nickname = "";
        return nickname;
    }

    /**
     * Falls back to username when nickname is null or empty. It normalises only username; nickname
     * stays null if it was null.
     */
    public String getJHQNickName() {

        if (TextUtils.isEmpty(nickname)) {
            if (username == null) username = "";
            return username;
        }else {
            return nickname;
        }
    }

    /**
     * Both null and the literal text "null" are stored as "". For example, setNickname("null")
     * makes getNickname return "".
     */
    public void setNickname(String nickname) {
        if (nickname == null || nickname.equals("null")) {
            this.nickname = "";
        } else
            this.nickname = nickname;
    }


    /**
     * Compares guid, username, avatar_big, nickname, security and avatar through their getters. A
     * null field on one side therefore matches "" on the other. The getters also replace nulls on
     * both objects as a side effect.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof XLUser) {
            XLUser user = (XLUser) obj;
            if (user.getGuid().equals(this.getGuid()) && user.getUsername().equals(this.getUsername()) && user.getAvatar_big().equals(this.getAvatar_big())
                    && user.getNickname().equals(this.getNickname()) && user.getSecurity().equals(this.getSecurity()) && user.getAvatar().equals(this.getAvatar()))
                return true;
        }
        // When any field differs or obj is not an XLUser, the result falls back to identity
        // comparison.
        return super.equals(obj);

    }

    public String getLastQiandaoLocalday() {
        if (lastQiandaoLocalday == null) lastQiandaoLocalday = "";
        return lastQiandaoLocalday;
    }

    public void setLastQiandaoLocalday(String lastQiandaoLocalday) {
        this.lastQiandaoLocalday = lastQiandaoLocalday;
    }

    public String getUid() {
        if (uid == null) uid = "";
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isbudingphone() {
        return isbudingphone;
    }

    /**
     * setbudingphone and setIsbudingphone both write the same field.
     */
    public void setbudingphone(boolean isbudingphone) {
        this.isbudingphone = isbudingphone;
    }

    public boolean isthirdlogin() {
        return isthirdlogin;
    }

    public void setthirdlogin(boolean isthirdlogin) {
        this.isthirdlogin = isthirdlogin;
    }

    public String getR_img() {
        if (r_img == null) r_img = "";
        return r_img;
    }

    public void setR_img(String r_img) {
        this.r_img = r_img;
    }

    public String getUser_backgrounds_str() {
        if (user_backgrounds_str == null) user_backgrounds_str = "";
        return user_backgrounds_str;
    }

    public void setUser_backgrounds_str(String user_backgrounds_str) {
        this.user_backgrounds_str = user_backgrounds_str;
    }

    /**
     * Same joining rule as changePhiz_package, but over the background strings themselves. A null
     * or empty list leaves user_backgrounds_str unchanged.
     */
    public void changeUserBackgrounds() {
        if (this.user_backgrounds != null && this.user_backgrounds.size() != 0) {
            String bstr = "";
            for (int i = 0; i < this.user_backgrounds.size(); i++) {
                bstr += this.user_backgrounds.get(i);
                if (i != this.user_backgrounds.size() - 1) {
                    bstr += "_###_";
                }
            }
            setUser_backgrounds_str(bstr);
        }
    }

    /**
     * Always returns a non-null list; it is empty when user_backgrounds_str is "". The returned
     * list is the cached field itself, so edits to it persist only after changeUserBackgrounds.
     */
    public List<String> getUser_backgrounds() {
        if (user_backgrounds == null) {
            user_backgrounds = new ArrayList<String>();
            if (!TextUtils.isEmpty(getUser_backgrounds_str())) {
                String bstrs[] = getUser_backgrounds_str().split("_###_");
                if (bstrs != null && bstrs.length > 0) {
                    for (int i = 0; i < bstrs.length; i++) {
                        user_backgrounds.add(bstrs[i]);
                    }
                }
            }
        }
        return user_backgrounds;
    }

    public void setUser_backgrounds(List<String> user_backgrounds) {
        this.user_backgrounds = user_backgrounds;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }


    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getCurrent_buy_months() {
        return current_buy_months;
    }

    public void setCurrent_buy_months(int current_buy_months) {
        this.current_buy_months = current_buy_months;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    /**
     * No null default here or in getVip_grade_mark, so both can return null.
     */
    public String getVip_avatar_frame() {
        return vip_avatar_frame;
    }

    public void setVip_avatar_frame(String vip_avatar_frame) {
        this.vip_avatar_frame = vip_avatar_frame;
    }

    public String getVip_grade_mark() {
        return vip_grade_mark;
    }

    public void setVip_grade_mark(String vip_grade_mark) {
        this.vip_grade_mark = vip_grade_mark;
    }

    public int getUser_theme() {
        return user_theme;
    }

    public void setUser_theme(int user_theme) {
        this.user_theme = user_theme;
    }

    // The older screens' names for the same fields.
    public String getGuID() { return getGuid(); }
    public void setGuID(String guid) { setGuid(guid); }
    public String getUserName() { return getUsername(); }
    public void setUserName(String username) { setUsername(username); }
    public String getNickName() { return getNickname(); }
    /**
     * Goes through setNickname, so null and "null" are turned into "" here as well.
     */
    public void setNickName(String nickname) { setNickname(nickname); }
    public String getIconUrl() { return getAvatar(); }
    public void setIconUrl(String avatar) { setAvatar(avatar); }
    public String getSmallIconUrl() { return getAvatar_small(); }
    /**
     * avatar_small is not a column, so a value set through this alias is lost on reload.
     */
    public void setSmallIconUrl(String avatar_small) { setAvatar_small(avatar_small); }
}
