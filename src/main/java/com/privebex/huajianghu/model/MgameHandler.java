/*
 * Runs message 7 from FragmentGame after the tab highlight is resized, scrolling the channel strip
 * just enough to bring the highlight and a tvmargin gap into view.
 */
package com.privebex.huajianghu.model;

import android.os.Handler;
import android.os.Message;

public class MgameHandler extends Handler {

    private FragmentGame mFragmentGame;

    public MgameHandler(FragmentGame fragmentGame) {
        mFragmentGame = fragmentGame;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        int width = msg.arg1;
        super.handleMessage(msg);
        switch (what) {
            case 7:
                if (width > 0) {
                    // Highlight left edge relative to the visible area, minus the margin. Example:
                    // left 40, scrollX 100, margin 6 gives -66, so the strip scrolls by -72 to the
                    // left.
                    int absLeft = (mFragmentGame.getTextView().getLeft() -
                            mFragmentGame.getHorizontalScrollView().getScrollX() - mFragmentGame.gettvmargin());
                    if (absLeft < 0) {
                        mFragmentGame.getHorizontalScrollView().smoothScrollBy(absLeft - mFragmentGame.gettvmargin(), 0);
                    } else {
                        // Right-edge check, only when the left edge is visible. Example: left 300,
                        // width 90, scrollX 0, margin 6 gives 396; with a 360px-wide view the
                        // strip scrolls 42 to the right.
                        int absright = mFragmentGame.getTextView().getLeft() +
                                width - mFragmentGame.getHorizontalScrollView().getScrollX() + mFragmentGame.gettvmargin();
                        if (absright > mFragmentGame.getHorizontalScrollView().getWidth()) {
                            mFragmentGame.getHorizontalScrollView()
                                    .smoothScrollBy((absright - mFragmentGame.getHorizontalScrollView().getWidth()
                                            + mFragmentGame.gettvmargin()), 0);
                        }

                    }

                }

                break;


        }
    }
}
