/*
 * Holds one user's profile for display: name, avatar, background, sex, degree, description, counts
 * of fans, follows and joined groups, follow and block flags, and lists of Tag, VedioChannel421,
 * Quanzi and XuanxiuModel entries. Getters come in three kinds. String getters turn null into ""
 * and store it. List getters create and store an empty ArrayList. The rest return the field as is.
 * The counts and winner_icon belong to the third kind and may be null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.model.Tag;
import com.privebex.huajianghu.model.VedioChannel421;
import com.privebex.huajianghu.model.XuanxiuModel;

import java.util.ArrayList;
import java.util.List;

public class HisDetailResponse extends BaseResponse {
    private HisDetailData data;

    public HisDetailData getData() {
        return data;
    }

    public void setData(HisDetailData data) {
        this.data = data;
    }

    public class HisDetailData {
        private int can_click_special_follow;// 能否点击特别关注 1可以点击 0不可点击
        /**
         * is_special_follow and is_follow are ints, not booleans; both read 0 when never set.
         */
        private int is_special_follow;
        private String privileged_num;
        private String sex;
        private String degree_name;
        private String declare_desc;

        private String avatar;
        private String username;
        private String user_background;
        private String r_img;


        /**
         * The counts are kept as strings, so arithmetic on them needs parsing, and their getters
         * can return null.
         */
        private String fans_count;
        private String follow_count;
        private String join_group_count;
        /**
         * The only boolean flag. Its getter is named is_black() rather than following the getX or
         * isX pattern, while its setter is setIs_black.
         */
        private boolean is_black;
        private int is_follow;
        private String winner_icon;
        private List<Tag> ta_tags;

        private List<VedioChannel421> like_anime_arr;
        private List<Quanzi> group_list;
        private List<XuanxiuModel> talent_list;

        /**
         * No null default here, unlike avatar and r_img, so a missing icon reaches callers as
         * null.
         */
        public String getWinner_icon() {
            return winner_icon;
        }

        public void setWinner_icon(String winner_icon) {
            this.winner_icon = winner_icon;
        }

        public String getFans_count() {
            return fans_count;
        }

        public void setFans_count(String fans_count) {
            this.fans_count = fans_count;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public void setFollow_count(String follow_count) {
            this.follow_count = follow_count;
        }

        public String getJoin_group_count() {
            return join_group_count;
        }

        public void setJoin_group_count(String join_group_count) {
            this.join_group_count = join_group_count;
        }

        public boolean is_black() {
            return is_black;
        }

        public void setIs_black(boolean is_black) {
            this.is_black = is_black;
        }

        /**
         * Returns 0 when never set, which the field comment reads as not clickable.
         */
        public int getCan_click_special_follow() {
            return can_click_special_follow;
        }

        public void setCan_click_special_follow(int can_click_special_follow) {
            this.can_click_special_follow = can_click_special_follow;
        }

        public String getR_img() {
            // An empty string stands for no image here, as with user_background and avatar below.
            if (r_img==null){
                r_img="";
            }
            return r_img;
        }

        public void setR_img(String r_img) {
            this.r_img = r_img;
        }

        public int getIs_special_follow() {
            return is_special_follow;
        }

        public void setIs_special_follow(int is_special_follow) {
            this.is_special_follow = is_special_follow;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getDeclare_desc() {
            // Each string getter from here on follows this pattern: null becomes "" and is kept. A
            // setX(null) call is the only way back to null, and only until the next read.
            if (declare_desc == null) {
                declare_desc = "";
            }
            return declare_desc;
        }

        public void setDeclare_desc(String declare_desc) {
            this.declare_desc = declare_desc;
        }

        public String getUser_background() {
            if (user_background == null) {
                user_background = "";
            }
            return user_background;
        }

        public void setUser_background(String user_background) {
            this.user_background = user_background;
        }

        public String getUsername() {
            if (username == null) {
                username = "";
            }
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            if (avatar == null) {
                avatar = "";
            }
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSex() {
            if (sex == null) {
                sex = "";
            }
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPrivileged_num() {
            if (privileged_num == null) {
                privileged_num = "";
            }
            return privileged_num;
        }

        public void setPrivileged_num(String privileged_num) {
            this.privileged_num = privileged_num;
        }

        public String getDegree_name() {
            if (degree_name == null) {
                degree_name = "";
            }
            return degree_name;
        }

        public void setDegree_name(String degree_name) {
            this.degree_name = degree_name;
        }

        public List<Tag> getTa_tags() {
            if (ta_tags == null) {
                // The new list is stored in the field, so items a caller adds to the returned list
                // stay in this object and appear on the next call.
                ta_tags = new ArrayList<>();
            }
            return ta_tags;
        }

        public void setTa_tags(List<Tag> ta_tags) {
            this.ta_tags = ta_tags;
        }

        public List<VedioChannel421> getLike_anime_arr() {
            if (like_anime_arr == null) {
                // Same stored empty-list default as getTa_tags, so an absent list and an empty one
                // look the same to callers.
                like_anime_arr = new ArrayList<>();
            }
            return like_anime_arr;
        }

        public void setLike_anime_arr(List<VedioChannel421> like_anime_arr) {
            this.like_anime_arr = like_anime_arr;
        }

        public List<Quanzi> getGroup_list() {
            if (group_list == null) {
                // Same stored default; a caller can iterate the result directly, because it is
                // never null.
                group_list = new ArrayList<>();
            }
            return group_list;
        }

        public void setGroup_list(List<Quanzi> group_list) {
            this.group_list = group_list;
        }

        public List<XuanxiuModel> getTalent_list() {
            if (talent_list == null) {
                // Same stored default, applied separately to each list.
                talent_list = new ArrayList<>();
            }
            return talent_list;
        }

        public void setTalent_list(List<XuanxiuModel> talent_list) {
            this.talent_list = talent_list;
        }
    }
}
