/*
 * A picker that returns one of the user's groups to the screen that opened it. startInstance
 * starts it for a result with CHOOSE_QUANZI_CODE. Tapping a row finishes with that same code as
 * the result code, carrying "groupId" and "groupName" extras. On create it loads the list through
 * ShowBusiness into the quanzis field, which the inner adapter reads directly. If the list is
 * empty, it opens AllQuanziListActivity with true instead of showing rows.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ShowBusiness;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择圈子
 */
public class SelectQuanziActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	@Bind(R.id.textViewTitle)
	TextView textViewTitle;
	@Bind(R.id.listView)
	ListView listView;
	@Bind(R.id.loadingView)
	CustomLoadingView loadingView;

	/**
	 * Used both as the request code in startInstance and as the result code in onItemClick, so the
	 * caller sees the same value in both.
	 */
	public static final int CHOOSE_QUANZI_CODE=11;

	/**
	 * Replaced wholesale when the response arrives. Because the adapter always reads this field,
	 * reassigning it and notifying is enough to refresh the list.
	 */
	private List<Quanzi> quanzis = new ArrayList<>();
	private ShowBusiness business;
	private ListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_quanzi);
		ButterKnife.bind(this);

		textViewTitle.setText("选择盟会");
		business=new ShowBusiness();
		adapter=new ListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		getData();
	}

	private void getData(){
		loadingView.show();
		business.getSelectQuanziList(new ResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				loadingView.hide();
				quanzis= (List<Quanzi>) response;
				// With no groups to choose from, it opens the full group list instead. This
				// activity is not finished here.
				if(quanzis.size()==0){
					AllQuanziListActivity.startInstance(SelectQuanziActivity.this, true);
				}else{
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onFailure(Throwable error, String content, long errorCode) {
				loadingView.hide();
				ToastHelper.shortshow(content);
			}
		});
	}

	@OnClick(R.id.imageButtonBack)
	void onClick(View view){
		finish();
	}

	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return quanzis.size();
		}

		@Override
		public Quanzi getItem(int position) {
			return quanzis.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and caches a holder only when no recycled row is supplied. Reused rows get
			// their holder back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectQuanziActivity.this).inflate(R.layout.view_select_quanzi_list_item, null);

				holder = new ViewHolder();
				holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				holder.tvIntro = (TextView) convertView.findViewById(R.id.tvIntro);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Quanzi b = getItem(position);
			// default_little_icon is passed to the loader for rows whose icon cannot be shown.
			PicassoHelper.load(SelectQuanziActivity.this, b.getGroup_icon(), holder.ivAvatar, R.drawable.default_little_icon);
			holder.tvName.setText(b.getGroup_name());
			holder.tvIntro.setText( "盟友:" + b.getMembers_count() + "   帖子:" + b.getTopics_count());

			return convertView;
		}

		private class ViewHolder {

			ImageView ivAvatar;
			TextView tvName;
			TextView tvIntro;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the same list the adapter displays, so position maps directly to the tapped group.
		Quanzi quanzi=quanzis.get(position);

		Intent intent=new Intent();
		// The group id is sent as a string extra.
		intent.putExtra("groupId",quanzi.getGroup_id()+"");
		intent.putExtra("groupName", quanzi.getGroup_name());
		setResult(CHOOSE_QUANZI_CODE,intent);

		finish();
	}

	/**
	 * The context is cast to Activity to start for a result, so callers must pass an Activity or
	 * the cast throws.
	 */
	public static void startInstance(Context context) {
		Intent intent = new Intent(context, SelectQuanziActivity.class);
		((Activity)context).startActivityForResult(intent, CHOOSE_QUANZI_CODE);
	}

}
