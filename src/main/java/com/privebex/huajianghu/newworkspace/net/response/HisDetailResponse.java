/*
 * Carries a response whose data payload, HisDetailData, bundles one user's profile fields with
 * four lists of related items: Tag, VedioChannel421, Quanzi and XuanxiuModel entries. Every
 * accessor reads or replaces a field directly, with no checks, copies or derived values. Callers
 * therefore see exactly what was stored, including null for any object field never set.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.model.Tag;
import com.privebex.huajianghu.newworkspace.model.VedioChannel421;

import java.util.List;

public class HisDetailResponse extends BaseResponse {
    /**
     * Non-static inner class, so instances need an enclosing HisDetailResponse, as in response.new
     * HisDetailData(); the outer data field holds at most one at a time.
     */
    public class HisDetailData {

        /**
         * Held as an int rather than a boolean; the code here gives no meaning to particular
         * values, and it reads 0 when never set.
         */
        private int is_follow;

        private String declare_desc;

        private String user_background;

        private String username;

        private String avatar;

        private String sex;

        /**
         * Stored as a String, so any numeric use needs parsing by the caller, which must then
         * handle text that is not a number.
         */
        private String privileged_num;

        private String degree_name;

        /**
         * This and the three list fields below default to null, not an empty list, when never set,
         * so callers must check before iterating.
         */
        private List<Tag> ta_tags;

        private List<VedioChannel421> like_anime_arr;

        private List<Quanzi> group_list;

        private List<XuanxiuModel> talent_list;

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getDeclare_desc() {
            return declare_desc;
        }

        public void setDeclare_desc(String declare_desc) {
            this.declare_desc = declare_desc;
        }

        public String getUser_background() {
            return user_background;
        }

        public void setUser_background(String user_background) {
            this.user_background = user_background;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPrivileged_num() {
            return privileged_num;
        }

        public void setPrivileged_num(String privileged_num) {
            this.privileged_num = privileged_num;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public void setDegree_name(String degree_name) {
            this.degree_name = degree_name;
        }

        public List<Tag> getTa_tags() {
            return ta_tags;
        }

        public void setTa_tags(List<Tag> ta_tags) {
            this.ta_tags = ta_tags;
        }

        public List<VedioChannel421> getLike_anime_arr() {
            return like_anime_arr;
        }

        public void setLike_anime_arr(List<VedioChannel421> like_anime_arr) {
            this.like_anime_arr = like_anime_arr;
        }

        public List<Quanzi> getGroup_list() {
            return group_list;
        }

        public void setGroup_list(List<Quanzi> group_list) {
            this.group_list = group_list;
        }

        public List<XuanxiuModel> getTalent_list() {
            return talent_list;
        }

        public void setTalent_list(List<XuanxiuModel> talent_list) {
            this.talent_list = talent_list;
        }
    }

    /**
     * Null until setData runs, in which case getData returns null as well.
     */
    private HisDetailData data;

    public HisDetailData getData() {
        return data;
    }

    public void setData(HisDetailData data) {
        this.data = data;
    }
}
