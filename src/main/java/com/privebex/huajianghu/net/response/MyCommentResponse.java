/*
 * Holds a numeric status, one UserInfoComment with a user's id, name and two avatar strings, and a
 * list of MyComment entries. This class does not extend BaseResponse and keeps its own status
 * field. The nested getters give non-null strings, while the outer getters return fields exactly
 * as set.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.MyComment;

import java.util.List;

public class MyCommentResponse {
    /**
     * A primitive int, so it reads 0 when it was never set.
     */
    private int status;
    private UserInfoComment userinfo;
    private List<MyComment> list;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UserInfoComment getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoComment userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * No null guard, so an unset comment list is returned as null.
     */
    public List<MyComment> getList() {
        return list;
    }

    public void setList(List<MyComment> list) {
        this.list = list;
    }

    /**
     * 用户的信息
     */
    public class UserInfoComment {
        /**
         * Each getter in this class turns a null field into "" and stores it, so callers always
         * get a non-null string. A setter may put null back, and the next get replaces it again.
         */
        private String uid;
        private String username;
        private String avatar;
        /**
         * Kept separate from avatar and defaulted the same way; nothing shown here chooses between
         * the two.
         */
        private String third_avatar;

        public String getUid() {
            if(uid == null)
                uid = "";
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        public String getThird_avatar() {
            if (third_avatar == null) {
                third_avatar = "";
            }
            return third_avatar;
        }

        public void setThird_avatar(String third_avatar) {
            this.third_avatar = third_avatar;
        }
    }
}
