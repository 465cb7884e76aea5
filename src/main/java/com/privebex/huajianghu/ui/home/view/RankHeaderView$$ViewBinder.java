/*
 * Binds RankHeaderView's nineteen view fields to the views with matching ids. These are one title,
 * three forward avatar and name pairs, and three week slots, each with an avatar, icon, name and
 * number view. unbind sets the same nineteen fields back to null, so the header stops holding
 * references to its views.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class RankHeaderView$$ViewBinder<T extends RankHeaderView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each line finds the view by id inside source and throws if the view is absent. It then casts
   * the view to the field's declared type. The quoted text names the field in any error message,
   * so a wrong id or a wrong type in the layout fails here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The title is bound first. Its text is chosen later by the type passed to
    // RankHeaderView.setData.
    target.tvRankTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tvRankTitle, "field 'tvRankTitle'"), R.id.tvRankTitle, "field 'tvRankTitle'");
    // The three forward slots come as avatar and name pairs, numbered 1 to 3, matching entries 0
    // to 2 of the forward list.
    target.ivForwardAvatar1 = finder.castView(finder.<View>findRequiredView(source, R.id.ivForwardAvatar1, "field 'ivForwardAvatar1'"), R.id.ivForwardAvatar1, "field 'ivForwardAvatar1'");
    target.tvForwardName1 = finder.castView(finder.<View>findRequiredView(source, R.id.tvForwardName1, "field 'tvForwardName1'"), R.id.tvForwardName1, "field 'tvForwardName1'");
    target.ivForwardAvatar2 = finder.castView(finder.<View>findRequiredView(source, R.id.ivForwardAvatar2, "field 'ivForwardAvatar2'"), R.id.ivForwardAvatar2, "field 'ivForwardAvatar2'");
    target.tvForwardName2 = finder.castView(finder.<View>findRequiredView(source, R.id.tvForwardName2, "field 'tvForwardName2'"), R.id.tvForwardName2, "field 'tvForwardName2'");
    target.ivForwardAvatar3 = finder.castView(finder.<View>findRequiredView(source, R.id.ivForwardAvatar3, "field 'ivForwardAvatar3'"), R.id.ivForwardAvatar3, "field 'ivForwardAvatar3'");
    target.tvForwardName3 = finder.castView(finder.<View>findRequiredView(source, R.id.tvForwardName3, "field 'tvForwardName3'"), R.id.tvForwardName3, "field 'tvForwardName3'");
    // The week slots are bound in the order 2, 1, 3. The order has no effect, because each
    // assignment sets a separate field.
    target.ivWeekAvatar2 = finder.castView(finder.<View>findRequiredView(source, R.id.ivWeekAvatar2, "field 'ivWeekAvatar2'"), R.id.ivWeekAvatar2, "field 'ivWeekAvatar2'");
    target.ivWeekIcon2 = finder.castView(finder.<View>findRequiredView(source, R.id.ivWeekIcon2, "field 'ivWeekIcon2'"), R.id.ivWeekIcon2, "field 'ivWeekIcon2'");
    target.tvWeekName2 = finder.castView(finder.<View>findRequiredView(source, R.id.tvWeekName2, "field 'tvWeekName2'"), R.id.tvWeekName2, "field 'tvWeekName2'");
    target.tvWeekNum2 = finder.castView(finder.<View>findRequiredView(source, R.id.tvWeekNum2, "field 'tvWeekNum2'"), R.id.tvWeekNum2, "field 'tvWeekNum2'");
    target.ivWeekAvatar1 = finder.castView(finder.<View>findRequiredView(source, R.id.ivWeekAvatar1, "field 'ivWeekAvatar1'"), R.id.ivWeekAvatar1, "field 'ivWeekAvatar1'");
    target.ivWeekIcon1 = finder.castView(finder.<View>findRequiredView(source, R.id.ivWeekIcon1, "field 'ivWeekIcon1'"), R.id.ivWeekIcon1, "field 'ivWeekIcon1'");
    target.tvWeekName1 = finder.castView(finder.<View>findRequiredView(source, R.id.tvWeekName1, "field 'tvWeekName1'"), R.id.tvWeekName1, "field 'tvWeekName1'");
    target.tvWeekNum1 = finder.castView(finder.<View>findRequiredView(source, R.id.tvWeekNum1, "field 'tvWeekNum1'"), R.id.tvWeekNum1, "field 'tvWeekNum1'");
    target.ivWeekAvatar3 = finder.castView(finder.<View>findRequiredView(source, R.id.ivWeekAvatar3, "field 'ivWeekAvatar3'"), R.id.ivWeekAvatar3, "field 'ivWeekAvatar3'");
    target.ivWeekIcon3 = finder.castView(finder.<View>findRequiredView(source, R.id.ivWeekIcon3, "field 'ivWeekIcon3'"), R.id.ivWeekIcon3, "field 'ivWeekIcon3'");
    target.tvWeekName3 = finder.castView(finder.<View>findRequiredView(source, R.id.tvWeekName3, "field 'tvWeekName3'"), R.id.tvWeekName3, "field 'tvWeekName3'");
    target.tvWeekNum3 = finder.castView(finder.<View>findRequiredView(source, R.id.tvWeekNum3, "field 'tvWeekNum3'"), R.id.tvWeekNum3, "field 'tvWeekNum3'");
  }

  /**
   * Each field set in bind is cleared here. A field added to bind needs a matching null line here,
   * or the header keeps a reference to that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvRankTitle = null;
    target.ivForwardAvatar1 = null;
    target.tvForwardName1 = null;
    target.ivForwardAvatar2 = null;
    target.tvForwardName2 = null;
    target.ivForwardAvatar3 = null;
    target.tvForwardName3 = null;
    target.ivWeekAvatar2 = null;
    target.ivWeekIcon2 = null;
    target.tvWeekName2 = null;
    target.tvWeekNum2 = null;
    target.ivWeekAvatar1 = null;
    target.ivWeekIcon1 = null;
    target.tvWeekName1 = null;
    target.tvWeekNum1 = null;
    target.ivWeekAvatar3 = null;
    target.ivWeekIcon3 = null;
    target.tvWeekName3 = null;
    target.tvWeekNum3 = null;
  }
}
