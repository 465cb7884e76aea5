/*
 * Treats the XLUser table as holding one current user, always working on the first row that
 * queryForAll returns. Each method catches and prints its own exceptions.
 */
package com.privebex.huajianghu.db;

import com.j256.ormlite.dao.Dao;
import com.privebex.huajianghu.model.XLUser;

import java.util.List;

public class UserDao {

    /**
     * 插入单个对象，如果存在则更新
     */
    public static void insertOrUpdate(XLUser user) {
        try {
            Dao<XLUser, Integer> dao = DatabaseHelper.getInstance().getDao(XLUser.class);
            List<XLUser> users = dao.queryForAll();
            if(users.size() == 0) {
                dao.create(user);
            } else {
                // Copying the stored id makes update overwrite that first row instead of adding a
                // second user.
                user.setId(users.get(0).getId());
                dao.update(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一个
     * @return
     */
    public static XLUser get() {
        try {
            List<XLUser> users = DatabaseHelper.getInstance().getDao(XLUser.class).queryForAll();
            // null when no user is stored; a failed query also ends in null.
            return users.size() > 0 ? users.get(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 清除用户数据
     */
    public static void clear() {
        try {
            Dao<XLUser, Integer> dao = DatabaseHelper.getInstance().getDao(XLUser.class);
            List<XLUser> users = dao.queryForAll();
            // Deletes every stored user row, not only the first.
            dao.delete(users);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
