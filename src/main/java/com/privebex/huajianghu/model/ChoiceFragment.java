/*
 * Adds only a no-op hideLastPlay to HomeChoiceFragment, so code that calls it on this tab gets no
 * effect and needs no type check.
 */
package com.privebex.huajianghu.model;

import com.privebex.huajianghu.ui.home.activity.HomeChoiceFragment;

/**
 * The "推荐" tab of FragmentHome: the current app's recommended page (HomeChoiceFragment), which
 * keeps no last-play view, so there is nothing to hide.
 */
public class ChoiceFragment extends HomeChoiceFragment {

    public void hideLastPlay() {
    }
}
