/*
 * Shows a grid of danmu colours as an overlay and reports the colour the user picks. The caller
 * runs init once with the current colour, then runs show each time the panel should open. show
 * lays out the grid and header for the current orientation and makes the panel visible. A tap on a
 * cell marks it in the adapter, passes its colour to the registered listener and hides the panel.
 * A tap on the root area only hides it.
 */
package com.privebex.huajianghu.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.DanmuColor;
import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.home.adapter.DanmuColorAdapter;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoDanmuColorSelector extends LinearLayout implements AdapterView.OnItemClickListener {

    private Context context;
    @Bind(R.id.gridView)
    GridView gridView;

    @Bind(R.id.rl)
    RelativeLayout rl;
    private DanmuColorAdapter adapter;
    private List<DanmuColor> danmuColorList;
    /**
     * Position in danmuColorList of the highlighted colour. It starts at 0 and init only
     * overwrites it on a match, so with no match the first colour is highlighted.
     */
    private int selectColorIndex;

    private IColorSelectListener colorSelectListener;

    public VideoDanmuColorSelector(Context context){
        this(context,null);
    }

    public VideoDanmuColorSelector(Context context, @Nullable AttributeSet attrs){
        this(context,attrs,0);
    }

    public VideoDanmuColorSelector(Context context,@Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context=context;
        // Inflated with a null parent and then added as a child, so ButterKnife.bind can find
        // gridView and rl inside this view's own hierarchy.
        View view=LayoutInflater.from(context).inflate(R.layout.view_danmucolor_select, null);
        addView(view);
        ButterKnife.bind(this);
    }

    /**
     * Creates one DanmuColor per entry of Const.danmucolors, in order, so a grid position equals
     * the array index. If selectColor matches entries 2 and 5, the loop keeps overwriting
     * selectColorIndex and 5 wins.
     */
    public void init(int selectColor){
        adapter=new DanmuColorAdapter(context);
        danmuColorList=new ArrayList<>();
        for(int i=0;i<Const.danmucolors.length;i++){
            danmuColorList.add(new DanmuColor(Const.danmucolors[i]));
            if(Const.danmucolors[i] == selectColor){
                selectColorIndex=i;
            }
        }
        adapter.setData(danmuColorList,selectColorIndex);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(this);
    }

    /**
     * Only init assigns danmuColorList, so a non-null list means init has already run.
     */
    public boolean isInit(){
        return danmuColorList!=null;
    }

    public void show(){
        // Casts context to Activity, so this view has to be built with an Activity context.
        int screenWidth= ScreenHelper.getScreenWidth((Activity)context);
        int screenHeight=ScreenHelper.getScreenHeight((Activity)context);
        RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(screenWidth,screenHeight);
        // Landscape: the grid is 250dp wide on the right edge, below the header, and the header's
        // left edge lines up with the grid.
        if(screenWidth>screenHeight){//横屏
            RelativeLayout.LayoutParams rlLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,R.id.gridView);
            rl.setLayoutParams(rlLayoutParams);

            rlp.width= ScreenHelper.dip2px(250);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlp.addRule(RelativeLayout.BELOW,R.id.rl);
            gridView.setLayoutParams(rlp);
            gridView.setPadding(ScreenHelper.dip2px(15.5f),ScreenHelper.dip2px(15.5f),ScreenHelper.dip2px(15.5f),ScreenHelper.dip2px(15.5f));
            gridView.setHorizontalSpacing(ScreenHelper.dip2px(26));
            gridView.setVerticalSpacing(ScreenHelper.dip2px(26));
            gridView.setNumColumns(4);
        }else{
            // Portrait: the grid fills the screen width, is 240dp tall and sits at the bottom,
            // with wider column spacing, and the header sits directly above it.
            rlp.height= ScreenHelper.dip2px(240);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gridView.setLayoutParams(rlp);//竖屏
            gridView.setPadding(ScreenHelper.dip2px(15.5f),ScreenHelper.dip2px(15.5f),ScreenHelper.dip2px(15.5f),ScreenHelper.dip2px(15.5f));
            gridView.setHorizontalSpacing(ScreenHelper.dip2px(49.7f));
            gridView.setVerticalSpacing(ScreenHelper.dip2px(26));
            gridView.setNumColumns(4);

            RelativeLayout.LayoutParams rlLayoutParams=new RelativeLayout.LayoutParams(screenWidth,RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlLayoutParams.addRule(RelativeLayout.ABOVE,R.id.gridView);
            rl.setLayoutParams(rlLayoutParams);
        }

        setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.viewRoot)
    void onClick(View v){
        setVisibility(View.GONE);
    }

    public void setColorSelectListener(IColorSelectListener colorSelectListener) {
        this.colorSelectListener = colorSelectListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position can index danmuColorList directly because init gave the adapter that same list.
        adapter.setSelect(position);
        if(colorSelectListener!=null){
            colorSelectListener.onColorSelect(danmuColorList.get(position).getColor());
        }
        setVisibility(View.GONE);
    }

    public interface IColorSelectListener{
        void onColorSelect(int color);
    }
}
