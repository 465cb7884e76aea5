/*
 * Keeps one shared registry of expressions and turns expression ids into titles and images.
 * Callers fill it through the setters: a default package, whose items are also indexed by icon id,
 * a map of all known expressions, and a list of downloaded packages. Text carries an expression as
 * a tagged token, which createExpressionContentByid builds and getOneExpressionID parses back.
 * Image loading tries the default package, then a file on disk, then the full map, and falls back
 * to a bundled placeholder drawable, with Picasso doing the fetching.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ExpressionModel;
import com.privebex.huajianghu.model.ExpressionPackage;
import com.privebex.huajianghu.net.HttpConstant;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionHelper {
    /**
     * Lazily created single instance; release clears it so the next getInstance call builds a new
     * one with empty collections.
     */
    private static ExpressionHelper helper;
    public static final int LOAD_DEFAULT_EXPRESS_PACKAGE = 1;
    public static final int LOAD_ALL_EXPRESSION_CONFIG = 2;
    /**
     * Every expression known by id, used as the last remote lookup for images and titles;
     * setAllExpressionConfig replaces the whole map.
     */
    private Map<String, ExpressionModel> allList = new HashMap<>();
    /**
     * Index of the default package's items by icon id, built only in setDefaultExpressionPackage;
     * stays null until a package with a non-null list is set.
     */
    private Map<String, ExpressionModel> defaultExpressions;
    private ExpressionPackage defaultExpressionPackage;
    private List<ExpressionPackage> localDownloadExpression = new ArrayList<>();
    /**
     * Only stored here; callers set and read it, and nothing in this class changes it.
     */
    private boolean hasTryLoadDownloadExpressions;

    public boolean isHasTryLoadDownloadExpressions() {
        return hasTryLoadDownloadExpressions;
    }

    public void setHasTryLoadDownloadExpressions(boolean hasTryLoadDownloadExpressions) {
        this.hasTryLoadDownloadExpressions = hasTryLoadDownloadExpressions;
    }

    public static ExpressionHelper getInstance() {
        if (helper == null) {
            helper = new ExpressionHelper();
        }
        return helper;
    }

    public void setAllExpressionConfig(Map<String, ExpressionModel> allList) {
        this.allList = allList;
    }

    public Map<String, ExpressionModel> getAllList() {
        return allList;
    }

    public ExpressionPackage getDefaultExpressionPackage() {
        return defaultExpressionPackage;
    }

    public void setDefaultExpressionPackage(ExpressionPackage defaultExpressionPackage) {
        this.defaultExpressionPackage = defaultExpressionPackage;
        // If the new package or its list is null, the package reference is still updated but the
        // earlier index is kept. Items sharing an icon id overwrite each other, so the last one
        // wins.
        if (this.defaultExpressionPackage != null && defaultExpressionPackage.getPhiz_list() != null) {
            defaultExpressions = new HashMap<>();
            for (int i = 0; i < defaultExpressionPackage.getPhiz_list().size(); i++) {
                ExpressionModel model = defaultExpressionPackage.getPhiz_list().get(i);
                defaultExpressions.put(model.getIcon_id(), model);
            }
        }
    }

    public List<ExpressionPackage> getLocalDownloadExpression() {
        return localDownloadExpression;
    }

    public void setLocalDownloadExpression(List<ExpressionPackage> localDownloadExpression) {
        // A null argument is ignored, so the field keeps its list and localHasPackage can iterate
        // it.
        if (localDownloadExpression != null) {
            this.localDownloadExpression = localDownloadExpression;
        }
    }

    public boolean localHasPackage(String packageId) {
        // The default package is checked first, then each downloaded package in list order.
        if (defaultExpressionPackage != null && defaultExpressionPackage.getPackage_id().equals(packageId)) {
            return true;
        }
        if (localDownloadExpression != null && localDownloadExpression.size() != 0) {
            for (int i = 0; i < localDownloadExpression.size(); i++) {
                if (localDownloadExpression.get(i).getPackage_id().equals(packageId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getOneExpressionID(String input) {
        if (TextUtils.isEmpty(input)) return null;
        // Accepts only a whole token wrapping digits, e.g. "[icon=vip]123[/icon]". The opening tag
        // is 10 characters long and "[/" sits at index 13, so substring(10, 13) yields "123".
        String ptn = "^\\[icon=vip][0-9]+\\[/icon]$";
        Pattern pattern = Pattern.compile(ptn);
        Matcher matcher = pattern.matcher(input);
        boolean isMatch = matcher.matches();
        if (isMatch) {
            int endLength = input.lastIndexOf("[/");
            return input.substring(10, endLength);
        }
        return null;
    }

    public String createExpressionContentByid(String id) {
        // A null or empty id is returned unchanged rather than wrapped.
        String result = id;
        if (!TextUtils.isEmpty(id)) {
            result = "[icon=vip]" + id + "[/icon]";
        }
        return result;
    }

    public void release() {
        // Only drops the static reference; objects already obtained keep their state.
        helper = null;
    }

    public void loadImageByExpressionId(Context context, String expreesionId, ImageView view) {
        // Lookup order: URL from the default package, then a file named by the id under the
        // expressions folder, then a URL from allList, then the placeholder itself.
        if (defaultExpressions != null) {
            ExpressionModel model = defaultExpressions.get(expreesionId);
            if (model != null) {
                Picasso.with(context)
                        .load(model.getIcon_url())
                        .placeholder(R.drawable.default_auto_icon)
                        .into(view);

                return;
            }
        }

        File file = new File(HttpConstant.FILE_EXPRESSION + "/expressions/" + expreesionId);
        if (file.exists()) {
            Picasso.with(context)
                    .load(file)
                    .placeholder(R.drawable.default_auto_icon)
                    .into(view);
        } else {
            ExpressionModel model = allList.get(expreesionId);
            if (model != null) {
                Picasso.with(context)
                        .load(model.getIcon_url())
                        .placeholder(R.drawable.default_auto_icon)
                        .into(view);
            } else {
                Picasso.with(context)
                        .load(R.drawable.default_auto_icon)
                        .into(view);
            }
        }

    }

    public void loadImageByExpressionPackageId(Context context, String expressionPackgeId, ImageView view) {
        if (defaultExpressionPackage != null && expressionPackgeId.equals(defaultExpressionPackage.getPackage_id())) {
            Picasso.with(context)
                    .load(defaultExpressionPackage.getIcon())
                    .placeholder(R.drawable.default_auto_icon)
                    .into(view);
            return;
        }

        // No separator follows "packageicon", so id "7" maps to .../expressions/packageicon7.
        File file = new File(HttpConstant.FILE_EXPRESSION + "/expressions/packageicon" + expressionPackgeId);
        if (file.exists()) {
            Picasso.with(context)
                    .load(file)
                    .placeholder(R.drawable.default_auto_icon)
                    .into(view);
        } else {
            Picasso.with(context)
                    .load(R.drawable.default_auto_icon)
                    .into(view);
        }
    }

    public String getOneExpressionTitle(String expressionStr) {
        String id = getOneExpressionID(expressionStr);
        // A title comes from the default index first, then from allList; when the default index
        // has not been built, null is returned without consulting allList.
        if (id != null && defaultExpressions != null) {
            ExpressionModel model = defaultExpressions.get(id);
            if (model != null) {
                return model.getIcon_text();
            } else if (allList != null) {
                model = allList.get(id);
                return (model != null ? model.getIcon_text() : null);
            }
        }
        return null;
    }
}
