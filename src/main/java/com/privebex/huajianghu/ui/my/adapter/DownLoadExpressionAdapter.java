/*
 * Feeds a list of expression packages to a ListView, one row per package with icon, title, summary
 * and a download control. setData turns a null list into an empty one and refreshes, so getCount
 * and getView can index the list without null checks. getView reuses rows through a tag-held
 * ViewHolder and picks one of three row states: already stored locally, downloading with a
 * progress bar, or available with a clickable download button that reports the row position to the
 * listener.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ExpressionPackage;
import com.privebex.huajianghu.utils.ExpressionHelper;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class DownLoadExpressionAdapter extends BaseAdapter {
	private Context mContext;
	private List<ExpressionPackage> expressionPackages;
	private LayoutInflater inflater;
	private ExpressionPackageDownloadClickListener mListener;

	/**
	 * The same context builds the inflater and is used for image loading; setData runs last and
	 * also notifies observers.
	 */
	public DownLoadExpressionAdapter(Context context,
			List<ExpressionPackage> expressionPackages,
			ExpressionPackageDownloadClickListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.mListener = listener;
		this.mContext = context;
		setData(expressionPackages);
	}

	public void setData(List<ExpressionPackage> expressionPackages) {
		this.expressionPackages = expressionPackages == null ? new ArrayList<ExpressionPackage>()
				: expressionPackages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.expressionPackages.size();
	}

	/**
	 * Returns the position number, not the ExpressionPackage at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated without a parent and its holder is stored as the view tag;
		// recycled rows get the holder back from that tag, so any convertView passed in must come
		// from this adapter.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.view_expression_package_download_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTitle.setText(expressionPackages.get(position).getTitle());
		holder.tvSummary.setText(expressionPackages.get(position)
				.getIntroduce());
		PicassoHelper.load(mContext, expressionPackages.get(position).getIcon(),
				holder.ivExpressionPackageicon);

		// A locally stored package takes precedence over any progress value: the button shows a
		// disabled "downloaded" label and the progress bar is hidden.
		if (ExpressionHelper.getInstance().localHasPackage(
				expressionPackages.get(position).getPackage_id())) {
			holder.btnDownload.setVisibility(View.VISIBLE);
			holder.btnDownload.setText("已下载");
			holder.btnDownload.setEnabled(false);
			holder.cache_progressbar.setVisibility(View.GONE);
		} else if (expressionPackages.get(position).getDownloadPercent() != 0) {
			holder.cache_progressbar.setVisibility(View.VISIBLE);
			holder.cache_progressbar.setProgress((int) (expressionPackages
					.get(position).getDownloadPercent() * 100));
			holder.btnDownload.setVisibility(View.GONE);
		} else {
			holder.cache_progressbar.setVisibility(View.GONE);
			holder.btnDownload.setVisibility(View.VISIBLE);
			holder.btnDownload.setText("下载");
			holder.btnDownload.setEnabled(true);
			// The click handler captures this bind's final position, so a click reports the row
			// index the row was bound to.
			holder.btnDownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onBtnClicked(position);
					}
				}
			});
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.iv_expression_packageicon)
		ImageView ivExpressionPackageicon;
		@Bind(R.id.tv_title)
		TextView tvTitle;
		@Bind(R.id.tv_summary)
		TextView tvSummary;
		@Bind(R.id.btn_download)
		Button btnDownload;
		@Bind(R.id.cache_progressbar)
		ProgressBar cache_progressbar;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public interface ExpressionPackageDownloadClickListener {
		void onBtnClicked(int position);
	}
}
