/*
 * Hosts one of two child fragments in userinfo_container, chosen by whether SpCache holds a user
 * with a non-empty guid. oldUser remembers the user last shown. If the same user is still cached,
 * the existing after-login child is refreshed; a different user gets the after-login child shown,
 * and no user gets the before-login child. The check runs on every onResume and whenever
 * changeToThisFragment is called.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.SpCache;

import java.lang.reflect.Field;

public class UserInfoFragment extends Fragment {
    /**
     * Created lazily with newInstance(1) and newInstance(0), then reused on every later switch.
     */
    private Fragment afterLoginFragment;
    private Fragment beforeLoginFragment;
    private XLUser oldUser;
    private XLUser newUser;

    public UserInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_userinfo, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Makes the same decision as resumeThisFragment but passes false to dorefresh. When oldUser
     * equals the new user, showLoginFragment has already run and created afterLoginFragment, so
     * the cast inside the try targets that instance.
     */
    public void changeToThisFragment() {
        newUser = SpCache.getUserInfo();
        if (newUser != null && !TextUtils.isEmpty(newUser.getGuid())) {
            if (oldUser != null && oldUser.equals(newUser)) {
                try {
                    ((UserInfoLoginOrAferLoginFragment) afterLoginFragment).dorefresh(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                oldUser = newUser;
                showLoginFragment();
            }
        } else {
            // Clearing oldUser makes the next logged-in check show the after-login child even if
            // the same user signs back in.
            oldUser = null;
            showNotLoginFragment();
        }
    }

    private void resumeThisFragment() {
        newUser = SpCache.getUserInfo();
        if (newUser != null && !TextUtils.isEmpty(newUser.getGuid())) {
            if (oldUser != null && oldUser.equals(newUser)) {
                try {
                    ((UserInfoLoginOrAferLoginFragment) afterLoginFragment).dorefresh(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                oldUser = newUser;
                showLoginFragment();
            }
        } else {
            oldUser = null;
            showNotLoginFragment();
        }
    }

    private void showLoginFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (afterLoginFragment == null) {
            afterLoginFragment = UserInfoLoginOrAferLoginFragment.newInstance(1);
        }
        // replace swaps whatever child the container holds for the reused instance.
        ft.replace(R.id.userinfo_container, afterLoginFragment);
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeThisFragment();
    }

    private void showNotLoginFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (beforeLoginFragment == null) {
            beforeLoginFragment = UserInfoLoginOrAferLoginFragment.newInstance(0);
        }
        ft.replace(R.id.userinfo_container, beforeLoginFragment);
        ft.commit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private mChildFragmentManager field by reflection, so
            // the next getChildFragmentManager call creates a new manager. If that field name does
            // not exist in the support library in use, detaching throws a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static Fragment newInstance() {
        return new UserInfoFragment();
    }
}
