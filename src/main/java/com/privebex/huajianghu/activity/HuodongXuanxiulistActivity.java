/*
 * Shows the entries posted to one event, using the HuodongModel passed in the intent under
 * "huodong". The first load asks for 33 entries ordered by "top" and places them in a fragment
 * container. The model holds two lists: the byzan list, filled by setdata or
 * getAndSetHoudongXuanxiuByzan, and the bytime list, filled by getAndSetHoudongXuanxiuBytime with
 * 20 entries ordered by "datetime". The click callbacks swap in the matching fragment, reusing one
 * found by its tag or fetching data first when the list is empty. Failed loads show a retry
 * fragment, and camera or album picks feed Bimp.tempSelectBitmap before the upload screen opens.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.GetPicListener;
import com.privebex.huajianghu.custominterface.LoadFragmentOverListener;
import com.privebex.huajianghu.custominterface.OnHdBytimeClickListener;
import com.privebex.huajianghu.custominterface.OnHdBytimeHeaderClickListener;
import com.privebex.huajianghu.custominterface.OnHdByzanClickListener;
import com.privebex.huajianghu.custominterface.OnHdByzanHeaderClickListener;
import com.privebex.huajianghu.custominterface.OnTipViewClickListener;
import com.privebex.huajianghu.model.FragmentCommonLoadingfail;
import com.privebex.huajianghu.model.HuodongModel;
import com.privebex.huajianghu.model.HuodongXuanxiuByTimeFragment;
import com.privebex.huajianghu.model.HuodongXuanxiuByZanFragment;
import com.privebex.huajianghu.model.XuanxiuHelper;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.views.XuanxiuActionView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.commonactivity.ChoicePicActivity;
import com.privebex.huajianghu.ui.show.activity.UploadXuanxiuActivity;

public class HuodongXuanxiulistActivity extends FlingActivity implements View.OnClickListener,GetPicListener,OnTipViewClickListener,OnHdBytimeClickListener,OnHdByzanClickListener,LoadFragmentOverListener,OnHdBytimeHeaderClickListener,OnHdByzanHeaderClickListener{
    private TextView mBtnBack;
    private TextView mTvTitle;
    private XuanxiuActionView mAskPicXuanxiuActionview;
    /**
     * These request codes are matched in onActivityResult; 1980, used for the detail screen, is
     * checked separately there.
     */
    private final static int TAKE_PICTURE = 8243;
    private static final int GET_PICTURE = 8246;
    private static final int UPLOAD_XUANXIU = 5448;
    /**
     * Static, so it outlives this instance; getSaveCameraImageUri sets it before the camera
     * starts, and the TAKE_PICTURE result reads its path.
     */
    private static File mCurrentFile;
    private HuodongModel mHuodongModel;
    private CustomLoadingView mLoadingView;
    protected View progressBar;
    /**
     * True when the intent says this screen was opened from the detail screen; both header clicks
     * then go back instead of opening another detail screen.
     */
    private boolean isfromhdcontentactivity;
    /**
     * Set in onStart and cleared in onFinish of both follow-up fetches; while it is true, either
     * fetch method returns without sending, so only one of them runs at a time.
     */
    private boolean isStartGetData;
    /**
     * Reset in setdata's onStart and set in onSuccess; dofinishgethuodongxuanxiulistend reads it
     * to choose between the list fragment and the failure fragment.
     */
    private boolean hasgetdata;
	/**
	 * The extras are read before the layout is set. If the model is missing, only a toast appears
	 * and no request is sent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isfromhdcontentactivity=getIntent().getBooleanExtra("isfromhdcontentactivity", false);
		mHuodongModel=(HuodongModel)getIntent().getSerializableExtra("huodong");
		setContentView(R.layout.activity_huodongxuanxiulist);
		super.setTopStatus();
		mLoadingView=(CustomLoadingView)findViewById(R.id.loadingview);
		progressBar=findViewById(R.id.load_progressbar);
		mBtnBack=(TextView)findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
		mTvTitle=(TextView)findViewById(R.id.tv_toptittle);
		mAskPicXuanxiuActionview=(XuanxiuActionView)findViewById(R.id.xuanxiu_action_view);
		mAskPicXuanxiuActionview.showUIByMode(1);
		if(mHuodongModel==null){
			Toast.makeText(this, "加载活动列表出错", Toast.LENGTH_LONG).show();
		}
		else{
			mTvTitle.setText(mHuodongModel.getTitle());
			initFlingView(null, DIRECTION_LEFT);
			setdata();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Loads the first page into the model's byzan list when a data connection exists, or shows the
	 * no-network fragment otherwise. The outcome appears in onFinish, which waits at least 600 ms
	 * from the start of the request.
	 */
	private void setdata() {
        if(NetworkUtils.dataConnected(this)){
			// Start time for the minimum display time computed in onFinish.
			final long starttime=System.currentTimeMillis();
    		String ver=String.valueOf(FileUtils.getCurrentVersionCode(this));
    		String datetime=String.valueOf(FileUtils.getCurrentUnixtimestamp());
    		// request signature: md5(md5(datetime&recordid)&secret)
    		String token=FileUtils.getMD5Str(FileUtils.getMD5Str(datetime+"&"+mHuodongModel.getRecordid())+"&"+"YOUR_API_SECRET");
    		// Ten-second timeout; every request here posts to the same endpoint and differs only
    		// in perpage, order and the list it fills.
    		AsyncHttp http = new AsyncHttp();
            http.setTimeout(10000);
            RequestParams requestParams=new RequestParams();
            requestParams.put("typeid", mHuodongModel.getRecordid());
            requestParams.put("datetime", datetime);
            requestParams.put("perpage","33");
            requestParams.put("order","top");
            requestParams.put("ver",ver);
            requestParams.put("token", token);
            http.post("https://api.mobile.example/activity/show", requestParams, new AsyncHttpResponseHandler() {
            	@Override
            	public void onFailure(Throwable error, String content) {
            		super.onFailure(error, content);
        			error.printStackTrace();
        			LogHelper.trace(content);
            	}
            	@Override
            	public void onStart() {
            		super.onStart();
            		// Cleared for each request, so a retry from onTipViewclick cannot reuse an
            		// earlier success.
            		hasgetdata=false;
            		try {
            			mLoadingView.show();
					} catch (Exception e) {
					}
            	}
                @Override
                public void onFinish() {
                	super.onFinish();
                	try {
                		long endtime=System.currentTimeMillis();
                    	long spacetime=endtime-starttime;
                    	// Keeps the loading view up for at least 600 ms. For example, a reply
                    	// after 250 ms posts the finish step with a 350 ms delay, and a reply
                    	// after 900 ms runs it at once.
                    	if(spacetime<600){
                    		mLoadingView.postDelayed(new Runnable() {
    							@Override
    							public void run() {
    								dofinishgethuodongxuanxiulistend();
    							}
    						}, 600-spacetime);
                    	}else{
                    		dofinishgethuodongxuanxiulistend();
                    	}
					} catch (Exception e) {
					}
                }
                @Override
            	public void onFailure(Throwable data) {
            		super.onFailure(data);
            		doLoadFail();
            	}
            	@Override
        		public void onSuccess(String content) {
        			super.onSuccess(content);
        			if(!TextUtils.isEmpty(content)){
        				try {
        		        	JSONObject jsonObject = new JSONObject(content);
        		        	// Only a "status" string equal to "1" counts as success; any other
        		        	// reply leaves hasgetdata false.
        		        	if(jsonObject.has("status")&&jsonObject.getString("status").equals("1")){
        		        		if(jsonObject.has("talent")){
        		        			JSONArray talentArray=jsonObject.getJSONArray("talent");
        		        			// Set before the empty check, so an empty "talent" array still
        		        			// counts as success. The byzan fragment is then shown with
        		        			// whatever list the model already holds.
        		        			hasgetdata=true;
        		        			if(talentArray.length()==0){
        		        				return ;
        		        			}else{
        		        				// A new list replaces the model's byzan list rather than
        		        				// adding to it, so repeated retries do not duplicate
        		        				// entries.
        		        				ArrayList<XuanxiuModel> xuanxius=new ArrayList<XuanxiuModel>();
        		        				for(int j=0;j<talentArray.length();j++){
        		        					// Entries the helper decodes to null are skipped.
        		        					XuanxiuModel xuanxiucontent=XuanxiuHelper.decodeHuodongXuanxiuModel(talentArray.getJSONObject(j));
        		        					if(xuanxiucontent!=null){
        		        						xuanxius.add(xuanxiucontent);
        		        					}
        		        				}
        		        				mHuodongModel.setHuodongByzanXuanxius(xuanxius);
        		        			}
        		        		}
        		        	}
        				} catch (JSONException e) {
        					e.printStackTrace();
        					LogHelper.trace(content+"内容错误!!!!!!!");
        				}
        			}else{
        				LogHelper.trace("内容为空！！！");
        			}
        		}
            });
		}else{
			doNoNetwork();
		}
	}
	/**
	 * Runs once the first load has finished. With data it shows the byzan fragment; without data,
	 * or on any exception, it shows the failure fragment.
	 */
	private void dofinishgethuodongxuanxiulistend() {
		try {
			if(!hasgetdata){
				doLoadFail();
			}else{
				FragmentManager fm = getSupportFragmentManager();
		        FragmentTransaction ft=fm.beginTransaction();
		        Fragment mFragmenthdxuanxiubyzanlist=HuodongXuanxiuByZanFragment.newInstance(mHuodongModel);
		        // The "HdByzan" tag lets doHdbyzanClick find and reuse this fragment. Nothing is
		        // added to the back stack here.
		        ft.replace(R.id.huodongxuanxiulist_fragment_container, mFragmenthdxuanxiubyzanlist,"HdByzan");
		        // commitAllowingStateLoss does not throw if the state has already been saved,
		        // which can happen because this runs from a network callback or a delayed post.
		        ft.commitAllowingStateLoss();
			}
		} catch (Exception e) {
			doLoadFail();
		}
	}
	/**
	 * Differs from doNoNetwork only in passing true to newInstance. Both register this activity,
	 * so a tap on the tip view calls setdata again.
	 */
	private void doLoadFail() {
		try {
			FragmentManager fm = getSupportFragmentManager();
			Fragment toShowFragment=FragmentCommonLoadingfail.newInstance(true);
			((FragmentCommonLoadingfail)toShowFragment).setTipViewClickListener(this);
			FragmentTransaction ft=fm.beginTransaction();
			ft.replace(R.id.huodongxuanxiulist_fragment_container, toShowFragment);
			ft.commitAllowingStateLoss();
		} catch (Exception e) {}
	}
	private void doNoNetwork() {
		try {
			FragmentManager fm = getSupportFragmentManager();
			Fragment toShowFragment=FragmentCommonLoadingfail.newInstance(false);
			((FragmentCommonLoadingfail)toShowFragment).setTipViewClickListener(this);
			FragmentTransaction ft=fm.beginTransaction();
			ft.replace(R.id.huodongxuanxiulist_fragment_container, toShowFragment);
			ft.commitAllowingStateLoss();
		} catch (Exception e) {}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_back:
				onBackPressed();
				break;
		}
	}
	/**
	 * Finishes without popping the fragment back stack. overridePendingTransition follows finish
	 * and picks the exit animation from the inherited mDirection.
	 */
	@Override
	public void onBackPressed() {
		finish();
		if (mDirection == DIRECTION_LEFT) {
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		} else if (mDirection == DIRECTION_RIGHT) {
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// 1980 is the request code used by onHdBytimeHeaderClick; a 1990 result switches back to
    	// the byzan list. The switch below has no case for 1980.
    	if(requestCode==1980&&resultCode==1990){
    		doHdbyzanClick();
    	}
    	switch(requestCode){
			case UPLOAD_XUANXIU:
				// Only result code 5441 from the upload screen opens XuanxiuActionActivity in mode
				// 4.
				if(resultCode==5441){
	        		Intent intent=new Intent(this,XuanxiuActionActivity.class);
	        		intent.putExtra("mode", 4);
	        		startActivity(intent);
	        		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,this);
	        	}
				break;
			case TAKE_PICTURE:
				try {
					// The photo is added only when the camera returned RESULT_OK and fewer than
					// nine images are selected. The upload screen opens in either case, and any
					// exception shows a toast.
					if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
						ImageItem takePhoto = new ImageItem();
						takePhoto.setImagePath(mCurrentFile.getPath());
						Bimp.tempSelectBitmap.add(takePhoto);
					}
					Intent intent=new Intent(this,UploadXuanxiuActivity.class);
		        	startActivityForResult(intent,UPLOAD_XUANXIU);
		        	FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,this);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "加载照片失败！", Toast.LENGTH_SHORT).show();
				}
		        break;
			case GET_PICTURE:
				// Only result code 995 from ChoicePicActivity moves on to the upload screen.
				if(resultCode == 995){
					Intent intent=new Intent(this,UploadXuanxiuActivity.class);
		        	startActivityForResult(intent,UPLOAD_XUANXIU);
		        	FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,this);
				}
				break;
		}
    }
	@Override
	public void getFromXiangce() {
		Intent intent = new Intent(this,ChoicePicActivity.class);
        startActivityForResult(intent, GET_PICTURE);
	}
	/**
	 * Builds a unique path from IMAGE_TEMP_FILE_LOCATION, the current milliseconds and ".jpg". For
	 * example, at 1700 ms the file name ends in 1700.jpg. It deletes any file already at that
	 * path, makes the parent folders and records the file in mCurrentFile before returning its
	 * Uri.
	 */
	private static Uri getSaveCameraImageUri() {
		String cameraImagePath = Const.IMAGE_TEMP_FILE_LOCATION + System.currentTimeMillis()+ ".jpg";
		File currentCameraImage = new File(cameraImagePath);
		if ((currentCameraImage != null) && (currentCameraImage.exists())) {
			currentCameraImage.delete();
		}
		File currentImageFile = new File(cameraImagePath);
		File fileParent = currentImageFile.getParentFile();
		if (fileParent != null) {
			if (!fileParent.exists()) {
				// mkdirs is tried a second time if the first attempt fails; the result of the
				// retry is not checked.
				if (!fileParent.mkdirs()) {
					fileParent.mkdirs();
				}
			}
		}
		mCurrentFile = currentImageFile;
		return Uri.fromFile(currentImageFile);
	}
	@Override
	public void getFromPaizhao() {
		Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to this Uri, so the result handler reads the file
		// through mCurrentFile instead of the returned intent.
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, getSaveCameraImageUri());
		startActivityForResult(intent, TAKE_PICTURE);
	}
	@Override
	public void onTipViewclick() {
		// A retry from the failure fragment reruns the whole first load, including the loading
		// view and the 600 ms minimum.
		setdata();
	}
	@Override
	public void onLoadFragmentOver() {
		if(mLoadingView!=null&&mLoadingView.isShowing()){
			mLoadingView.hide();
		}
	}
	@Override
	public void onHdBytimeClick() {
		try {
			FragmentManager fm = getSupportFragmentManager();
	        FragmentTransaction ft=fm.beginTransaction();
	        Fragment mFragmenthdxuanxiubytimelist=fm.findFragmentByTag("HdBytime");
	        if(mFragmenthdxuanxiubytimelist!=null){
	        	ft.replace(R.id.huodongxuanxiulist_fragment_container, mFragmenthdxuanxiubytimelist,"HdBytime");
	        	ft.commitAllowingStateLoss();
		    }else{
		    	if(mHuodongModel.getHuodongBytimeXuanxius().size()>0){
		    		Fragment newBytimeFragment=HuodongXuanxiuByTimeFragment.newInstance(mHuodongModel);
		    		ft.replace(R.id.huodongxuanxiulist_fragment_container, newBytimeFragment,"HdBytime");
		    		ft.addToBackStack(null);
		    		ft.commitAllowingStateLoss();
		    	}else{
		    		getAndSetHoudongXuanxiuBytime();
		    	}
		    }
		} catch (Exception e) {}
	}
	@Override
	public void onHdByzanClick() {
		doHdbyzanClick();
	}
	/**
	 * Fetches 20 entries ordered by "datetime" and adds them to the model's bytime list. The
	 * fragment is shown in onFinish only when the list is not empty, so a failed or empty reply
	 * leaves the current screen in place.
	 */
	private void getAndSetHoudongXuanxiuBytime() {
		if(!isStartGetData){
    		String ver=String.valueOf(FileUtils.getCurrentVersionCode(this));
    		String datetime=String.valueOf(FileUtils.getCurrentUnixtimestamp());
    		String token=FileUtils.getMD5Str(FileUtils.getMD5Str(datetime+"&"+mHuodongModel.getRecordid())+"&"+"YOUR_API_SECRET");
    		AsyncHttp http = new AsyncHttp();
            http.setTimeout(10000);
            RequestParams requestParams=new RequestParams();
            requestParams.put("typeid", mHuodongModel.getRecordid());
            requestParams.put("datetime", datetime);
            requestParams.put("perpage","20");
            requestParams.put("order","datetime");
            requestParams.put("ver",ver);
            requestParams.put("token", token);
            http.post("https://api.mobile.example/activity/show", requestParams, new AsyncHttpResponseHandler() {
            	@Override
            	public void onFailure(Throwable error, String content) {
            		super.onFailure(error, content);
        			error.printStackTrace();
        			LogHelper.trace(content);
            	}
            	@Override
            	public void onStart() {
            		super.onStart();
            		// Set when the request starts, so repeated clicks during the fetch are ignored
            		// by the check above.
            		isStartGetData=true;
            		progressBar.setVisibility(View.VISIBLE);
            	}
                @Override
                public void onFinish() {
                	super.onFinish();
                	try {
                		// Cleared before the fragment step, so a later click can fetch again even
                		// if that step throws.
                		isStartGetData=false;
                		progressBar.setVisibility(View.GONE);
                		if(mHuodongModel.getHuodongBytimeXuanxius().size()>0){
                			FragmentManager fm = getSupportFragmentManager();
            		        FragmentTransaction ft=fm.beginTransaction();
            		        Fragment mFragmenthdxuanxiubytimelist=HuodongXuanxiuByTimeFragment.newInstance(mHuodongModel);
            		        ft.replace(R.id.huodongxuanxiulist_fragment_container, mFragmenthdxuanxiubytimelist,"HdBytime");
            		        ft.addToBackStack(null);
            				ft.commitAllowingStateLoss();
                		}
					} catch (Exception e) {}
                }
                @Override
            	public void onFailure(Throwable data) {
            		// There is no failure screen for this fetch; onFinish only hides the progress
            		// bar.
            		super.onFailure(data);
            	}
            	@Override
        		public void onSuccess(String content) {
        			super.onSuccess(content);
        			if(!TextUtils.isEmpty(content)){
        				try {
        		        	JSONObject jsonObject = new JSONObject(content);
        		        	if(jsonObject.has("status")&&jsonObject.getString("status").equals("1")){
        		        		if(jsonObject.has("talent")){
        		        			JSONArray talentArray=jsonObject.getJSONArray("talent");
        		        			if(talentArray.length()==0){
        		        				return ;
        		        			}else{
        		        				for(int i=0;i<talentArray.length();i++){
        		        					XuanxiuModel xuanxiucontent=XuanxiuHelper.decodeHuodongXuanxiuModel(talentArray.getJSONObject(i));
        		        					if(xuanxiucontent!=null){
        		        						// Adds to the model's existing list instead of
        		        						// replacing it.
        		        						mHuodongModel.getHuodongBytimeXuanxius().add(xuanxiucontent);
        		        					}
        		        				}
        		        			}
        		        		}
        		        	}
        				} catch (JSONException e) {
        					e.printStackTrace();
        					LogHelper.trace(content+"内容错误!!!!!!!");
        				}
        			}else{
        				LogHelper.trace("内容为空！！！");
        			}
        		}
            });
		}
	}
	/**
	 * Mirrors the bytime fetch with 33 entries ordered by "top", filling the byzan list and using
	 * the "HdByzan" tag. It shares isStartGetData with the bytime fetch.
	 */
	private void getAndSetHoudongXuanxiuByzan() {
		if(!isStartGetData){
    		String ver=String.valueOf(FileUtils.getCurrentVersionCode(this));
    		String datetime=String.valueOf(FileUtils.getCurrentUnixtimestamp());
    		String token=FileUtils.getMD5Str(FileUtils.getMD5Str(datetime+"&"+mHuodongModel.getRecordid())+"&"+"YOUR_API_SECRET");
    		AsyncHttp http = new AsyncHttp();
            http.setTimeout(10000);
            RequestParams requestParams=new RequestParams();
            requestParams.put("typeid", mHuodongModel.getRecordid());
            requestParams.put("datetime", datetime);
            requestParams.put("perpage","33");
            requestParams.put("order","top");
            requestParams.put("ver",ver);
            requestParams.put("token", token);
            http.post("https://api.mobile.example/activity/show", requestParams, new AsyncHttpResponseHandler() {
            	@Override
            	public void onFailure(Throwable error, String content) {
            		super.onFailure(error, content);
        			error.printStackTrace();
        			LogHelper.trace(content);
            	}
            	@Override
            	public void onStart() {
            		super.onStart();
            		isStartGetData=true;
            		progressBar.setVisibility(View.VISIBLE);
            	}
                @Override
                public void onFinish() {
                	super.onFinish();
                	try {
                		isStartGetData=false;
                		progressBar.setVisibility(View.GONE);
                		if(mHuodongModel.getHuodongByzanXuanxius().size()>0){
                			FragmentManager fm = getSupportFragmentManager();
            		        FragmentTransaction ft=fm.beginTransaction();
            		        Fragment mFragmenthdxuanxiubyzanlist=HuodongXuanxiuByZanFragment.newInstance(mHuodongModel);
            		        ft.replace(R.id.huodongxuanxiulist_fragment_container, mFragmenthdxuanxiubyzanlist,"HdByzan");
            		        ft.addToBackStack(null);
            				ft.commitAllowingStateLoss();
                		}
					} catch (Exception e) {}
                }
                @Override
            	public void onFailure(Throwable data) {
            		super.onFailure(data);
            	}
            	@Override
        		public void onSuccess(String content) {
        			super.onSuccess(content);
        			if(!TextUtils.isEmpty(content)){
        				try {
        		        	JSONObject jsonObject = new JSONObject(content);
        		        	if(jsonObject.has("status")&&jsonObject.getString("status").equals("1")){
        		        		if(jsonObject.has("talent")){
        		        			JSONArray talentArray=jsonObject.getJSONArray("talent");
        		        			if(talentArray.length()==0){
        		        				return ;
        		        			}else{
        		        				for(int i=0;i<talentArray.length();i++){
        		        					XuanxiuModel xuanxiucontent=XuanxiuHelper.decodeHuodongXuanxiuModel(talentArray.getJSONObject(i));
        		        					if(xuanxiucontent!=null){
        		        						// Adds to the model's byzan list, which setdata may
        		        						// already have filled.
        		        						mHuodongModel.getHuodongByzanXuanxius().add(xuanxiucontent);
        		        					}
        		        				}
        		        			}
        		        		}
        		        	}
        				} catch (JSONException e) {
        					e.printStackTrace();
        					LogHelper.trace(content+"内容错误!!!!!!!");
        				}
        			}else{
        				LogHelper.trace("内容为空！！！");
        			}
        		}
            });
		}
	}
	@Override
	public void onHdBytimeHeaderClick() {
		if(isfromhdcontentactivity){
			onBackPressed();
		}else{
			Intent intent=new Intent(this, DetailHuodongContentActivity.class);
    		intent.putExtra("huodong", mHuodongModel);
    		intent.putExtra("isfromhuodongxuanxius", true);
    		startActivityForResult(intent,1980);
    		try {
    			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,this);
			} catch (Exception e) {}
		}
		
	}
	@Override
	public void onHdByzanHeaderClick() {
		if(isfromhdcontentactivity){
			onBackPressed();
		}else{
			Intent intent=new Intent(this, DetailHuodongContentActivity.class);
    		intent.putExtra("huodong", mHuodongModel);
    		intent.putExtra("isfromhuodongxuanxius", true);
    		startActivity(intent);
    		try {
    			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,this);
			} catch (Exception e) {}
		}
		
	}
	/**
	 * The byzan version of onHdBytimeClick. It is also called from onActivityResult on a 1990
	 * result, and it reuses the "HdByzan" fragment that dofinishgethuodongxuanxiulistend placed.
	 */
	private void doHdbyzanClick() {
		try {
			FragmentManager fm = getSupportFragmentManager();
	        FragmentTransaction ft=fm.beginTransaction();
	        Fragment mFragmenthdxuanxiubyzanlist=fm.findFragmentByTag("HdByzan");
	        if(mFragmenthdxuanxiubyzanlist!=null){
	        	ft.replace(R.id.huodongxuanxiulist_fragment_container, mFragmenthdxuanxiubyzanlist,"HdByzan");
	        	ft.commitAllowingStateLoss();
		    }else{
		    	if(mHuodongModel.getHuodongByzanXuanxius().size()>0){
		    		Fragment newByzanFragment=HuodongXuanxiuByZanFragment.newInstance(mHuodongModel);
		    		ft.replace(R.id.huodongxuanxiulist_fragment_container,newByzanFragment,"HdByzan");
		    		ft.addToBackStack(null);
		    		ft.commitAllowingStateLoss();
		    	}else{
		    		getAndSetHoudongXuanxiuByzan();
		    	}
		    }
		} catch (Exception e) {}
	}
}
