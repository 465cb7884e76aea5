/*
 * Abstract PagerAdapter that inflates one layout, converId, per page and keeps page views in an
 * LruCache keyed by position that holds at most five of them. instantiateItem fetches or inflates
 * the page view, adds it to the container and passes it to the subclass's bindView along with the
 * Integer entries of dataList and bgList at that position. destroyItem removes the view for the
 * position from the container. dataList sets the page count, so bgList must be at least as long,
 * and both must hold Integer values.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * viewpager的adapter封装，带复用
 * */
public abstract class SkinAdapter extends PagerAdapter {
    private LayoutInflater layoutInflater;
    private List dataList;
    private int converId;
    /**
     * Cache from position to page view with capacity 5. Storing a sixth position drops the least
     * recently used entry, and a later request for that position inflates a new view.
     */
    private LruCache<Integer,View> viewWeakHashMap;
    private List bgList;

    public SkinAdapter(Context context,int converId,List dataList,List bgList){
        this.dataList=dataList;
        this.converId=converId;
        this.bgList=bgList;
        layoutInflater=LayoutInflater.from(context);
        viewWeakHashMap=new LruCache<>(5);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    //可复用
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view to remove is looked up again by position instead of being taken from object.
        container.removeView(getView(container,position));
    }
    //在具体实现中，自己编写绑定数据的操作
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view=getView(container,position);
        container.addView(view);
        // The casts throw ClassCastException if either list holds something other than an Integer
        // at this position.
        bindView(view,(Integer) dataList.get(position),(Integer)bgList.get(position));
        return view;
    }

    //可复用
    public View getView(ViewGroup container, int position){
        // A cached view is reused when present. Otherwise the layout is inflated against the
        // container without attaching and is stored for this position.
        View view=viewWeakHashMap.get(position);
        if (view==null){
            view=layoutInflater.inflate(converId,container,false);
            viewWeakHashMap.put(position,view);
        }
        // The view is tagged with its position every time it is handed out.
        view.setTag(position);
        return view;
    }

    /**
     * Subclasses fill the page here. t and bg are the entries of dataList and bgList at the page
     * position.
     */
    public abstract void bindView(View view,Integer t,Integer bg);

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view==object;
    }
}
