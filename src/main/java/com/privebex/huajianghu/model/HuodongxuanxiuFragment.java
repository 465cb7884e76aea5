/*
 * Loads a page of activities from the server, turns each entry into a HuodongModel, and places one
 * child fragment into hdfragmentcontainer based on how many came back and the first one's status.
 * Loading starts from the pager callbacks initData and onPageScrollOver, from onActivityCreated
 * when initData came too early, or from a tap on the failure panel. The by-time and by-zan
 * callbacks switch the child view. When the first model has no cached selections yet, they first
 * post a token-signed request for them. All three requests share the isStartGetData flag, so a new
 * post is skipped while another is in flight. onActivityResult forwards results to child fragments
 * and can reopen the by-zan view.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.DetailHuodongContentActivity;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.custominterface.OnHdBytimeClickListener;
import com.privebex.huajianghu.custominterface.OnHdBytimeHeaderClickListener;
import com.privebex.huajianghu.custominterface.OnHdByzanClickListener;
import com.privebex.huajianghu.custominterface.OnHdByzanHeaderClickListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuodongxuanxiuFragment extends Fragment
		implements IViewPagerItemListener, OnHdBytimeClickListener,
		OnHdByzanClickListener, OnHdBytimeHeaderClickListener,
		OnHdByzanHeaderClickListener, View.OnClickListener {
	/**
	 * Every activity parsed from the type request is stored here, appended in response order.
	 * Index 0 also holds the by-time and by-zan selection lists that the later requests fill in.
	 * The list is created in onCreate, so it is null only before that, and initData uses the null
	 * to defer loading.
	 */
	private ArrayList<HuodongModel> huodongModels;
	/**
	 * Set only after a status "1" response left the list empty. It stops initData and
	 * onPageScrollOver from reloading, and it makes dofinishgethuodonglistend show the no-activity
	 * fragment.
	 */
	private boolean isNohd = false;
	private CustomLoadingView mLoadingView;
	/**
	 * Set in each request's onStart and cleared in its onFinish. Because all three requests share
	 * it, any new post is skipped while one is pending.
	 */
	private boolean isStartGetData;
	/**
	 * Failure panel. It is hidden at the start of every list load and shown by doNoNetwork or
	 * doLoadfailed; a tap on it retries through onClick.
	 */
	private View loadnotsuccess;
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;
	/**
	 * Set by initData when it runs before onCreate has built the list, so onActivityCreated
	 * performs the deferred load. Nothing here resets it.
	 */
	private boolean waittoload;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		huodongModels = new ArrayList<HuodongModel>();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_huodongxuanxiu,
				container, false);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = ((TextView) view.findViewById(R.id.tips_2));
		static_loading = ((ImageView) view.findViewById(R.id.static_loading));
		loadnotsuccess.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs the load that initData could not start because the list did not exist yet.
		if (waittoload) {
			getAndSetHuodongList();
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Does nothing while a request is pending. Without a data connection it only shows the
	 * no-network panel. Otherwise it shows the spinner and records the start time so the spinner
	 * can be held for a minimum duration, then posts perpage 33 and the app version code. The
	 * response is parsed in onSuccess, and the child view is chosen in onFinish.
	 */
	private void getAndSetHuodongList() {
		loadnotsuccess.setVisibility(View.GONE);
		if (!isStartGetData) {
			if (!NetworkUtils.dataConnected(getActivity())) {
				doNoNetwork();
			} else {
				mLoadingView.show();
				final long starttime = System.currentTimeMillis();
				// The version code is sent as a decimal string.
				final String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
				AsyncHttp http = new AsyncHttp();
				http.setTimeout(10000);
				RequestParams requestParams = new RequestParams();
				requestParams.put("perpage", "33");
				requestParams.put("ver", ver);

				http.post("https://api.service.example/activity/type", requestParams,
						new AsyncHttpResponseHandler() {

							@Override
							public void onFailure(Throwable throwable,
									String message) {
								super.onFailure(throwable, message);
								throwable.printStackTrace();
								LogHelper.trace(message);
								doLoadfailed();
							}

							@Override
							public void onStart() {
								super.onStart();
								// From here until onFinish, every other load or selection request
								// in this fragment is refused.
								isStartGetData = true;
							}

							@Override
							public void onFinish() {
								super.onFinish();
								isStartGetData = false;
								long endtime = System.currentTimeMillis();
								long spacetime = endtime - starttime;
								// Keeps the spinner up for at least 600 ms in total. For example,
								// a response after 250 ms delays the UI step by 350 ms, while one
								// after 900 ms runs it at once.
								if (spacetime < 600) {

									mLoadingView
											.postDelayed(
													new Runnable() {// 延迟关闭

														@Override
														public void run() {
															dofinishgethuodonglistend();
														}
													}, 600 - spacetime);
								} else {
									dofinishgethuodonglistend();
								}
							}

							@Override
							public void onFailure(Throwable e) {
								super.onFailure(e);
							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								// With an empty body the list stays empty and isNohd is unchanged,
								// so onFinish mounts nothing and a later page scroll can load
								// again.
								if (!TextUtils.isEmpty(content)) {
									try {
										JSONObject jsonObject = new JSONObject(
												content);
										// Only the string "1" under "status" counts as success.
										// Any other value leaves both the list and isNohd
										// untouched.
										if (jsonObject.has("status")
												&& jsonObject
														.getString("status")
														.equals("1")) {// json读取成功
											if (jsonObject.has("type")) {// 获取成功
												JSONArray jsonArray = jsonObject
														.getJSONArray("type");
												// Each "type" element becomes a new model appended
												// to the list. The list is not cleared first, and
												// missing fields fall back to optString/optInt
												// defaults.
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject huodongjson = jsonArray
															.getJSONObject(i);
													HuodongModel huodongModel = new HuodongModel();

													huodongModel
															.setRecordid(huodongjson
																	.optString("typeid"));
													// Every model gets the same comment category id,
													// whatever the response contains.
													huodongModel
															.setComment_category_id("54");
													huodongModel
															.setStarttime(huodongjson
																	.optString("starttime"));
													huodongModel
															.setEndtime(huodongjson
																	.optString("endtime"));
													huodongModel
															.setStatus(huodongjson
																	.optInt("isstatus"));
													huodongModel
															.setTitle(huodongjson
																	.optString("title"));
													huodongModel
															.setCoverurl(huodongjson
																	.optString("coverurl"));
													huodongModel
															.setSummery(huodongjson
																	.optString("summary"));
													huodongModel
															.setContenturl(huodongjson
																	.optString("fileurl"));
													huodongModels
															.add(huodongModel);
												}
												// The "list" array is decoded only when at least one
												// model exists, and it becomes the first model's
												// by-zan selections. Entries the decoder returns as
												// null are dropped, and an empty array leaves that
												// list as it was.
												if (jsonObject.has("list")
														&& huodongModels != null
														&& huodongModels.size() != 0) {
													JSONArray listArray = jsonObject
															.getJSONArray("list");
													if (listArray.length() != 0) {
														ArrayList<XuanxiuModel> xuanxius = new ArrayList<XuanxiuModel>();
														for (int j = 0; j < listArray
																.length(); j++) {
															XuanxiuModel xuanxiucontent = XuanxiuHelper
																	.decodeHuodongXuanxiuModel(listArray
																			.getJSONObject(j));
															if (xuanxiucontent != null) {
																xuanxius.add(xuanxiucontent);
															}
														}
														huodongModels
																.get(0)
																.setHuodongByzanXuanxius(xuanxius);

													}
												}

											}

											// Evaluated only under status "1". It is also true
											// when "type" is absent and the list is still empty.
											isNohd = (huodongModels == null || huodongModels
													.size() == 0);

										}
									} catch (JSONException e) {
										// On malformed JSON, models appended before the error
										// remain in the list, and isNohd keeps its previous value.
										e.printStackTrace();
										LogHelper.trace(content + "内容错误!!!!!!!");
									}
								} else {
									LogHelper.trace("内容为空！！！");
								}
							}

						});
			}
		}
	}

	/**
	 * With more than one model, the list fragment gets all of them. With exactly one, status 0
	 * opens its content detail and any other status opens its by-zan selection list. With none,
	 * the no-activity fragment appears only if isNohd is set, so a failed or empty load mounts
	 * nothing. Exceptions are swallowed, and the spinner is hidden in every case.
	 */
	private void dofinishgethuodonglistend() {
		try {
			if (huodongModels != null && huodongModels.size() > 0) {
				if (huodongModels.size() > 1) {
					showHDlistFragment(huodongModels);
				} else {
					if (huodongModels.get(0).getStatus() == 0) {
						showHDcontentFragment(huodongModels.get(0));
					} else {
						showHdXuanxiuByZanListFragment(huodongModels.get(0));
					}
				}
			} else if (isNohd) {
				showNoHDFragment();
			}
		} catch (Exception e) {
		} finally {
			if (mLoadingView != null && mLoadingView.isShowing())
				mLoadingView.hide();
		}
	}

	/**
	 * The fragment is added under the tag "HdByzan" so that doHdbyzanClick can later find and
	 * reuse it.
	 */
	private void showHdXuanxiuByZanListFragment(HuodongModel huodongModel) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment mFragmenthdxuanxiubyzanlist = HuodongXuanxiuByZanFragment
				.newInstance(huodongModels.get(0));
		ft.add(R.id.hdfragmentcontainer, mFragmenthdxuanxiubyzanlist,
				"HdByzan");
		// commitAllowingStateLoss lets the commit succeed from an async callback even after the
		// host has saved its state; such a change may be missing after a restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("wdy", "onActivityResultffff" + requestCode + "," + resultCode
				+ ",");
		try {
			List<Fragment> frags = getChildFragmentManager().getFragments();
			if (frags != null) {
				for (Fragment f : frags) {
					if (f != null) {
						f.onActivityResult(requestCode, resultCode, data);
					}
				}
			}
		} catch (Exception e) {
		}
		if (requestCode == 1980 && resultCode == 1990) {
			doHdbyzanClick();
		}
	}

	private void showHDlistFragment(ArrayList<HuodongModel> huodongModels2) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Receives the whole shared list, the same object the caller passed in.
		Fragment mFragmenthdlist = Fragmenthdlist.newInstance(huodongModels);
		ft.add(R.id.hdfragmentcontainer, mFragmenthdlist);
		ft.commitAllowingStateLoss();
	}

	private void showHDcontentFragment(HuodongModel huodongModel) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment mFragmenthdcontent = HuodongContentDetailFragment
				.newInstance(huodongModel);
		ft.add(R.id.hdfragmentcontainer, mFragmenthdcontent);
		ft.commitAllowingStateLoss();
	}

	private void showNoHDFragment() {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment mFragmentnohd = FragmentNohd.newInstance();
		// Added without a tag, like the list and content fragments, so the click handlers cannot
		// look it up.
		ft.add(R.id.hdfragmentcontainer, mFragmentnohd);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onPageScrollOver() {
		// Loads only while nothing has been parsed and no empty result is known. Once either is
		// true, scrolling back to this page does nothing.
		if (huodongModels != null && !isNohd) {
			if (huodongModels.size() == 0) {
				getAndSetHuodongList();
			}
		}
	}

	@Override
	public void initData() {
		// A null list means onCreate has not run, so the load is handed to onActivityCreated
		// through waittoload.
		if (huodongModels == null) {
			waittoload = true;
		} else if (huodongModels.size() == 0 && !isNohd) {
			getAndSetHuodongList();
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Clears the support Fragment's private mChildFragmentManager field, so a later call to
		// getChildFragmentManager builds a new manager instead of reusing the detached one. If the
		// field does not exist or cannot be set, this throws a RuntimeException.
		try {
			Field childFragmentManagerField = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManagerField.setAccessible(true);
			childFragmentManagerField.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onHdBytimeClick() {
		try {
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			Fragment mFragmenthdxuanxiubytimelist = fm
					.findFragmentByTag("HdBytime");
			if (mFragmenthdxuanxiubytimelist != null) {
				ft.replace(R.id.hdfragmentcontainer,
						mFragmenthdxuanxiubytimelist, "HdBytime");
				ft.commitAllowingStateLoss();
			} else {
				if (huodongModels.get(0).getHuodongBytimeXuanxius().size() > 0) {
					Fragment mFragmenthdxuanxiubytimelist1 = HuodongXuanxiuByTimeFragment
							.newInstance(huodongModels.get(0));
					ft.replace(R.id.hdfragmentcontainer,
							mFragmenthdxuanxiubytimelist1, "HdBytime");
					ft.addToBackStack(null);
					ft.commitAllowingStateLoss();
				} else {
					getAndSetHoudongXuanxiuBytime();
				}

			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onHdByzanClick() {
		doHdbyzanClick();
	}

	/**
	 * Does the same for the "HdByzan" view. It is also reached from onActivityResult after the
	 * detail screen returns 1990, and unlike the by-time path it prints the exception.
	 */
	private void doHdbyzanClick() {
		try {
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			Fragment mFragmenthdxuanxiubyzanlist = fm
					.findFragmentByTag("HdByzan");
			if (mFragmenthdxuanxiubyzanlist != null) {
				ft.replace(R.id.hdfragmentcontainer,
						mFragmenthdxuanxiubyzanlist, "HdByzan");
				ft.commitAllowingStateLoss();
			} else {
				if (huodongModels.get(0).getHuodongByzanXuanxius().size() > 0) {
					Fragment mFragmenthdxuanxiubyzanlist1 = HuodongXuanxiuByZanFragment
							.newInstance(huodongModels.get(0));
					ft.replace(R.id.hdfragmentcontainer,
							mFragmenthdxuanxiubyzanlist1, "HdByzan");
					ft.addToBackStack(null);
					ft.commitAllowingStateLoss();
				} else {
					getAndSetHoudongXuanxiuByzan();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The token is the MD5 of the MD5 of "datetime&typeid" joined by "&" to a fixed string, and
	 * the same timestamp is sent in the request. Sorting is by datetime, 20 per page. While
	 * another request is pending the call is skipped silently, and a failure is only logged.
	 */
	private void getAndSetHoudongXuanxiuBytime() {
		if (!isStartGetData) {
			String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String token = FileUtils.getMD5Str(FileUtils
					.getMD5Str(datetime + "&"
							+ huodongModels.get(0).getRecordid())
					+ "&" + "TOKEN_SECRET_PLACEHOLDER");

			AsyncHttp http = new AsyncHttp();
			http.setTimeout(10000);
			RequestParams requestParams = new RequestParams();
			requestParams.put("typeid", huodongModels.get(0).getRecordid());
			requestParams.put("datetime", datetime);
			requestParams.put("perpage", "20");
			requestParams.put("order", "datetime");
			requestParams.put("ver", ver);
			requestParams.put("token", token);

			http.post("https://api.service.example/activity/show", requestParams,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable throwable,
								String message) {
							super.onFailure(throwable, message);
							throwable.printStackTrace();
							LogHelper.trace(message);

						}

						@Override
						public void onStart() {
							super.onStart();
							isStartGetData = true;
							// Unlike the list load, the spinner appears only once the request has
							// actually started.
							mLoadingView.show();
						}

						@Override
						public void onFinish() {
							super.onFinish();
							try {
								isStartGetData = false;
								if (mLoadingView != null
										&& mLoadingView.isShowing()) {
									mLoadingView.hide();
								}
								// The view switches only if at least one selection was decoded.
								// Otherwise it stays as it is, and the next click requests the
								// data again.
								if (huodongModels.get(0)
										.getHuodongBytimeXuanxius().size() > 0) {
									FragmentManager fm = getChildFragmentManager();
									FragmentTransaction ft = fm
											.beginTransaction();
									Fragment mFragmenthdxuanxiubytimelist = HuodongXuanxiuByTimeFragment
											.newInstance(huodongModels.get(0));
									ft.replace(R.id.hdfragmentcontainer,
											mFragmenthdxuanxiubytimelist,
											"HdBytime");
									ft.addToBackStack(null);
									ft.commitAllowingStateLoss();
								}

							} catch (Exception e) {
							}

						}

						@Override
						public void onFailure(Throwable e) {
							super.onFailure(e);
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							if (!TextUtils.isEmpty(content)) {
								try {
									JSONObject jsonObject = new JSONObject(
											content);
									if (jsonObject.has("status")
											&& jsonObject.getString("status")
													.equals("1")) {// json读取成功
										if (jsonObject.has("talent")) {
											JSONArray talentArray = jsonObject
													.getJSONArray("talent");
											if (talentArray.length() != 0) {
												for (int i = 0; i < talentArray
														.length(); i++) {
													JSONObject xuanxiujson = talentArray
															.getJSONObject(i);
													XuanxiuModel xuanxiucontent = XuanxiuHelper
															.decodeHuodongXuanxiuModel(xuanxiujson);
													if (xuanxiucontent != null) {
														// Appended to the first model's by-time list, which
														// also serves as the cache that onHdBytimeClick
														// checks.
														huodongModels
																.get(0)
																.getHuodongBytimeXuanxius()
																.add(xuanxiucontent);

													}
												}
											}
										}

									}
								} catch (JSONException e) {
									e.printStackTrace();
									LogHelper.trace(content + "内容错误!!!!!!!");
								}
							} else {
								LogHelper.trace("内容为空！！！");
							}
						}

					});
		}
	}

	private void doNoNetwork() {
		// The spinner is hidden only if it exists and is showing, so this also works when no load
		// has begun.
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		// The panel stays visible until the next list load hides it.
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	private void doLoadfailed() {
		// Only the list request reaches this panel. The selection requests just log their
		// failures.
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading
				.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * Signs the request the same way as the by-time fetch, but asks for 33 entries ordered by
	 * "top". The results are appended to the first model's by-zan list, which doHdbyzanClick uses
	 * as its cache.
	 */
	private void getAndSetHoudongXuanxiuByzan() {
		if (!isStartGetData) {
			String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String token = FileUtils.getMD5Str(FileUtils
					.getMD5Str(datetime + "&"
							+ huodongModels.get(0).getRecordid())
					+ "&" + "TOKEN_SECRET_PLACEHOLDER");

			AsyncHttp http = new AsyncHttp();
			http.setTimeout(10000);
			RequestParams requestParams = new RequestParams();
			requestParams.put("typeid", huodongModels.get(0).getRecordid());
			requestParams.put("datetime", datetime);
			requestParams.put("perpage", "33");
			requestParams.put("order", "top");
			requestParams.put("ver", ver);
			requestParams.put("token", token);

			http.post("https://api.service.example/activity/show", requestParams,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable throwable,
								String message) {
							super.onFailure(throwable, message);
							throwable.printStackTrace();
							LogHelper.trace(message);
						}

						@Override
						public void onStart() {
							super.onStart();
							isStartGetData = true;
							mLoadingView.show();
						}

						@Override
						public void onFinish() {
							super.onFinish();
							try {
								isStartGetData = false;
								if (mLoadingView != null
										&& mLoadingView.isShowing()) {
									mLoadingView.hide();
								}
								// When the first model's by-zan list is still empty after the
								// response, the current child view is left unchanged.
								if (huodongModels.get(0)
										.getHuodongByzanXuanxius().size() > 0) {
									FragmentManager fm = getChildFragmentManager();
									FragmentTransaction ft = fm
											.beginTransaction();
									Fragment mFragmenthdxuanxiubyzanlist = HuodongXuanxiuByZanFragment
											.newInstance(huodongModels.get(0));
									ft.replace(R.id.hdfragmentcontainer,
											mFragmenthdxuanxiubyzanlist,
											"HdByzan");
									ft.addToBackStack(null);
									ft.commitAllowingStateLoss();
								}

							} catch (Exception e) {
							}
						}

						@Override
						public void onFailure(Throwable e) {
							super.onFailure(e);
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							if (!TextUtils.isEmpty(content)) {
								try {
									JSONObject jsonObject = new JSONObject(
											content);
									if (jsonObject.has("status")
											&& jsonObject.getString("status")
													.equals("1")) {// json读取成功
										if (jsonObject.has("talent")) {
											JSONArray talentArray = jsonObject
													.getJSONArray("talent");
											if (talentArray.length() != 0) {
												for (int i = 0; i < talentArray
														.length(); i++) {
													JSONObject xuanxiujson = talentArray
															.getJSONObject(i);
													XuanxiuModel xuanxiucontent = XuanxiuHelper
															.decodeHuodongXuanxiuModel(xuanxiujson);
													if (xuanxiucontent != null) {
														huodongModels
																.get(0)
																.getHuodongByzanXuanxius()
																.add(xuanxiucontent);

													}
												}
											}
										}

									}
								} catch (JSONException e) {
									e.printStackTrace();
									LogHelper.trace(content + "内容错误!!!!!!!");
								}
							} else {
								LogHelper.trace("内容为空！！！");
							}
						}

					});
		}
	}

	@Override
	public void onHdByzanHeaderClick() {
		// Opens the first model's detail with startActivity, so no result returns to
		// onActivityResult.
		Intent intent = new Intent(getActivity(),
				DetailHuodongContentActivity.class);
		intent.putExtra("huodong", huodongModels.get(0));
		intent.putExtra("isfromhuodongxuanxius", true);
		startActivity(intent);
		// Prepares the screen transition; any exception it throws is ignored.
		try {
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
					getActivity());
		} catch (Exception e) {
		}
	}

	@Override
	public void onHdBytimeHeaderClick() {
		// Uses request code 1980, so a 1990 result from the detail screen makes onActivityResult
		// switch to the by-zan view.
		Intent intent = new Intent(getActivity(),
				DetailHuodongContentActivity.class);
		intent.putExtra("huodong", huodongModels.get(0));
		intent.putExtra("isfromhuodongxuanxius", true);
		startActivityForResult(intent,1980);
		try {
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
					getActivity());
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// Handles only the failure panel; a tap reruns the list load, which hides the panel first.
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			getAndSetHuodongList();
			break;
		}
	}
}
