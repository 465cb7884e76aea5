/*
 * Shows a ranked list of groups in a RecyclerView inside a pull-to-refresh layout that also
 * supports load-more. onCreateView binds the views, registers the fragment as both refresh and
 * load listener, shows the spinner and requests the first page. Pull-to-refresh and load-more both
 * go through getData, which asks JianghuBusiness for the ranking and passes the returned list to
 * the inner adapter, replacing its contents. Both response callbacks first check whether the views
 * are still bound, because onDestroyView unbinds them while a request may still be running. The
 * adapter gives the top three rows their own colour and badge, and opens a group's home screen on
 * tap.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.net.response.QuanziPaihangResponse;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class QuanziPaihangFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.refreshLayout)
	RefreshLayout refreshLayout;

	private RecyclerAdapter adapter;
	/**
	 * Never assigned in this class, so it keeps its default false; getData passes it into every
	 * ranking request.
	 */
	private boolean isLastMoth;
	private JianghuBusiness business;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_quanzi_paihang, null);
		ButterKnife.bind(this, view);

		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setColorSchemeResources(R.color.main);
		// Posted so the spinner is switched on after the layout is attached and laid out, rather
		// than while it is still being inflated.
		refreshLayout.post(new Runnable() {
			@Override
			public void run() {
				refreshLayout.setRefreshing(true);
			}
		});

		adapter = new RecyclerAdapter();
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		business = new JianghuBusiness();
		getData(false);

		return view;
	}

	/**
	 * isloadmore is false for the first page (initial load and pull-to-refresh) and true for
	 * load-more. In both cases the list in the response replaces what the adapter holds.
	 */
	private void getData(boolean isloadmore) {
		business.getHuodongQuanziPaihang(isloadmore, isLastMoth, new ResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				// The view has been unbound (fields set to null in onDestroyView), so there is
				// nothing left to update.
				if (refreshLayout == null) {
					return;
				}
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);

				// The business layer is expected to hand back the parsed ranking data object for
				// this request.
				QuanziPaihangResponse.Data d = (QuanziPaihangResponse.Data) response;

				adapter.setData(d.getGroup_rank_list());
			}

			@Override
			public void onFailure(Throwable error, String content, long errorCode) {
				if (refreshLayout == null) {
					return;
				}
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);

				ToastHelper.shortshow(content);
				// Once the server reports there is nothing more to load, load-more stays off until
				// onRefresh turns it back on.
				if (errorCode == ErrorCode.LOAD_COMMPLETE) {
					refreshLayout.setLoadEnable(false);
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Sets the bound view fields to null; getData's callbacks rely on this to tell that the
		// view is gone.
		ButterKnife.unbind(this);
	}

	@Override
	public void onRefresh() {
		// Re-enables load-more first, because an earlier LOAD_COMMPLETE may have turned it off.
		refreshLayout.setLoadEnable(true);
		getData(false);
	}

	@Override
	public void onLoad() {
		getData(true);
	}

	public static Fragment newInstance() {
		return new QuanziPaihangFragment();
	}

	private class RecyclerAdapter extends RecyclerView.Adapter {

		private List<Quanzi> data = new ArrayList<>();

		/**
		 * Clears before adding, so a null or empty list leaves the adapter empty instead of
		 * keeping stale rows.
		 */
		public void setData(List<Quanzi> list) {
			data.clear();
			if (list != null && list.size() > 0) {
				data.addAll(list);
			}
			notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.view_quanzi_paihang_item, null));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ViewHolder viewHolder = (ViewHolder) holder;
			final Quanzi quanzi = data.get(position);

			// The shown rank is one-based: position 0 displays "1".
			viewHolder.tvNum.setText("" + (position + 1));
			// Rows 0 to 2 get their own colour and medal image behind the avatar. The else branch
			// must hide that image, because a recycled holder that last showed rank 1 would
			// otherwise keep its badge.
			if (position == 0) {
				viewHolder.tvNum.setTextColor(0xFFAB834B);
				viewHolder.ivAvatarBg.setVisibility(View.VISIBLE);
				viewHolder.ivAvatarBg.setImageResource(R.drawable.jianghu_quanzi_list_no1);
			} else if (position == 1) {
				viewHolder.tvNum.setTextColor(0xFF93989D);
				viewHolder.ivAvatarBg.setVisibility(View.VISIBLE);
				viewHolder.ivAvatarBg.setImageResource(R.drawable.jianghu_quanzi_list_no2);
			} else if (position == 2) {
				viewHolder.tvNum.setTextColor(0xFFD08045);
				viewHolder.ivAvatarBg.setVisibility(View.VISIBLE);
				viewHolder.ivAvatarBg.setImageResource(R.drawable.jianghu_quanzi_list_no3);
			} else {
				viewHolder.tvNum.setTextColor(0xFF888888);
				viewHolder.ivAvatarBg.setVisibility(View.GONE);
			}
			viewHolder.tvName.setText(quanzi.getGroup_name());
			viewHolder.tvPower.setText("战力值：" + quanzi.getPower_value());
			viewHolder.tvDetail.setText(quanzi.getMembers_count() + "盟友    " + quanzi.getTopics_count() + "英雄帖");

			PicassoHelper.load(getActivity(), quanzi.getGroup_icon(), viewHolder.ivAvatar);

			// The listener is set again on every bind so it captures this row's group rather than
			// the one the recycled holder last showed.
			viewHolder.viewItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					QuanziHomeActivity.startInstance(getActivity(), quanzi.getGroup_id() + "");
				}
			});
		}

		@Override
		public int getItemCount() {
			return data.size();
		}

		private class ViewHolder extends RecyclerView.ViewHolder {

			TextView tvNum;
			TextView tvName;
			TextView tvPower;
			TextView tvDetail;
			ImageView ivAvatar;
			ImageView ivAvatarBg;

			View viewItem;

			public ViewHolder(View view) {
				super(view);
				tvNum = (TextView) view.findViewById(R.id.tvNum);
				tvName = (TextView) view.findViewById(R.id.tvName);
				tvPower = (TextView) view.findViewById(R.id.tvPower);
				tvDetail = (TextView) view.findViewById(R.id.tvDetail);
				ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
				ivAvatarBg = (ImageView) view.findViewById(R.id.ivAvatarBg);

				viewItem = view.findViewById(R.id.viewItem);
			}
		}
	}
}
