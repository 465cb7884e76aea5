/*
 * Shows a grid or list of default photos, loading each Default_photos entry's photo into one
 * ImageView. A null list becomes empty in the constructor, so the counts and lookups never see
 * null. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Default_photos;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class FictionDefaultPhotoAdapter extends BaseAdapter{
	
	private Context context;
	private List<Default_photos> default_photos;

	public FictionDefaultPhotoAdapter(Context context, List<Default_photos> default_photos){
		this.context = context;
		this.default_photos = default_photos;
		// The null check runs after the field is assigned, so a null argument is replaced by a new
		// empty list.
		if(this.default_photos == null){
			this.default_photos = new ArrayList<Default_photos>();
		}
	}

	@Override
	public int getCount() {
		return default_photos.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike some sibling adapters, this returns the model object itself.
		return default_photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_fiction_default_photo, null);
			vh.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// Every bind issues a load with default_auto_icon as the placeholder. The photo string is
		// passed through without checking whether it is empty.
		PicassoHelper.load(context,default_photos.get(position).getPhoto(), vh.iv_photo, R.drawable.default_auto_icon);
		return convertView;
	}
	
	private class ViewHolder{
		ImageView iv_photo;
	}

}
