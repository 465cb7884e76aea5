/*
 * Screen for composing a video post: the user writes text, optionally a title, picks or records a
 * video and, in the general case, picks a group, then submits everything as one upload. The launch
 * extras choose one of three modes, and the choices made while the screen is open are held in
 * fields that the submit branch of onClick reads. onActivityResult fills those fields: it resolves
 * the chosen video, and getMediaInfo writes a cover JPEG from its first frame. During the upload a
 * progress dialog is shown whose button cancels by upload id. onDestroy removes the temporary
 * files.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.ChoiceVideoActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommonTipProgressDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.jianghu.event.CreateTieziSuccessEvent;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.privebex.huajianghu.utils.videoutil.ExtractVideoInfoUtil;
import com.privebex.huajianghu.utils.videoutil.PictureUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;

//创建视频帖子
public class CreateVideoTieziActivity extends BaseActivity implements 
		CommonTipProgressDialog.OnBottomBtnClickListener,View.OnLayoutChangeListener,View.OnClickListener {

	@Bind(R.id.viewRoot)
	View viewRoot;//根View
	@Bind(R.id.toolbar)
	ToolBarView toolbar;
	@Bind(R.id.etContent)
	EditText etContent;
	@Bind(R.id.tvContentLength)
	TextView tvContentLength;
	@Bind(R.id.etTitle)
	EditText etTitle;
	@Bind(R.id.imageViewVideo)
	ImageView imageViewVideo;
	@Bind(R.id.loadingView)
	CustomLoadingView loadingView;
	@Bind(R.id.viewBottom)
	View viewBottom;
	@Bind(R.id.tvQuanziName)
	TextView tvQuanziName;
	
	/**
	 * Comes from the launch intent or from a group-selection result. If this and topicId are both
	 * null, submitting is refused.
	 */
	private String groupId;
	/**
	 * If non-null, the post goes under a topic. The title field is then hidden and no group is
	 * needed.
	 */
	private String topicId;
	private JianghuBusiness business;
	
	private int RECORD_VIDEO_MAX_DURATION=10;
	/**
	 * Request code passed to the video chooser and matched in onActivityResult.
	 */
	private static int VIDEO_LOCAL_REQUEST = 2;
	private File fileUpload,fileVideoImage;
	/**
	 * Non-null only after a video was chosen successfully. Submit checks this field, not
	 * fileUpload.
	 */
	private Uri uploaduri;
	private CommonTipProgressDialog dialog;
	/**
	 * Set when an upload starts and passed to cancelVideoUpload, so the dialog's cancel button
	 * targets the upload in progress.
	 */
	private long uploadId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_video_tiezi);
		// Must come before any use of the bound fields such as toolbar.tvOption.
		ButterKnife.bind(this);
		toolbar.tvOption.setOnClickListener(this);
		
		groupId=getIntent().getStringExtra("groupId");
		topicId=getIntent().getStringExtra("topicId");
		
		business=new JianghuBusiness();
		
		// Mode choice: a topic wins over a group. Only the general case, with neither extra, shows
		// the group bar and watches layout changes to move it above the keyboard.
		if(topicId!=null){//在话题下发帖
			etTitle.setVisibility(View.GONE);
			viewBottom.setVisibility(View.GONE);
		}else if(groupId==null){//普通发帖的情况
			viewBottom.setVisibility(View.VISIBLE);
			viewRoot.addOnLayoutChangeListener(this);
		}else{//在指定盟会下发帖
			viewBottom.setVisibility(View.GONE);
		}
		
		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the trimmed-free raw length. For example, 25 typed characters display as
				// 25/1000.
				tvContentLength.setText(s.length()+"/1000");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@OnClick({R.id.imageViewVideo,R.id.tvQuanziName})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButtonBack:
			finish();
			break;
		case R.id.imageViewVideo:
			SoftInputUtils.closeSoftInput(this);
			ChoiceVideoActivity.startInstanceTiezi(this,VIDEO_LOCAL_REQUEST);
			break;
		case R.id.tvOption:
			// The three checks run in order: content, then a group or topic, then a video. The
			// first failure shows a message and nothing is uploaded.
			String title=etTitle.getText().toString().trim();
			String content=etContent.getText().toString().trim();
			if(TextUtils.isEmpty(content)){
				ToastHelper.shortshow("内容不能为空");
				return;
			}
			if(topicId==null&&groupId==null){
				ToastHelper.shortshow("请选择盟会");
				return;
			}
			if(uploaduri==null){
				Toast.makeText(this, "请录制视频", Toast.LENGTH_LONG).show();
				return;
			}
			
			// The button stays disabled until success, failure or cancel re-enables it, so another
			// tap cannot start a second upload while this one runs.
			toolbar.tvOption.setEnabled(false);
			//上传进度显示
			dialog = new CommonTipProgressDialog(this)
						.enableProgress()
						.setBottomBtn("取消上传", this)
						.setCancelable(false);
			dialog.show();
			
			// The millisecond timestamp serves as the upload's id for cancelling.
			uploadId=System.currentTimeMillis();
			
			// Empty strings become null before they are passed on. content cannot be empty at this
			// point, but title can.
			String temptitle=TextUtils.isEmpty(title)?null:title;
			String tempcontent=TextUtils.isEmpty(content)?null:content;
			
			// Sends the cover image, the video file, the text and the group or topic. The
			// remaining literal arguments are passed unchanged.
			business.createVideoTiezi(uploadId,null, fileVideoImage,fileUpload,temptitle,tempcontent,groupId,topicId,0,0,0,null,2, new ResponseHandler() {
				@Override
				public void onSuccess(Object content) {
					// The progress dialog is replaced by a confirmation dialog that cannot be
					// cancelled. Only its button closes the screen.
					toolbar.tvOption.setEnabled(true);
					EventBus.getDefault().post(new CreateTieziSuccessEvent());
					dialog.dismiss();
					dialog = new CommonTipProgressDialog(CreateVideoTieziActivity.this);
					dialog.setTips("发布成功，视频处理，请稍后...")
							.setBottomBtn("确定", new CommonTipProgressDialog.OnBottomBtnClickListener() {
						@Override
						public void onBottomBtnClick() {
							dialog.dismiss();
							finish();
						}
					})
					.setCancelable(false)
					.show();
				}
						
				@Override
				public void onFailure(Throwable error, String reason, long code) {
					toolbar.tvOption.setEnabled(true);
					// An expired login clears the stored user and goes to the login screen. Any
					// other failure replaces the progress dialog with a cancellable one that shows
					// the reason.
					if(code == ErrorCode.LOGIN_OUTDATE){
						ToastHelper.shortshow(reason);
						doLogout();
					}else {
						if(CreateVideoTieziActivity.this != null){
							if(dialog != null){
								dialog.dismiss();
							}
							dialog = new CommonTipProgressDialog(CreateVideoTieziActivity.this);
							dialog.setTips(reason).setCancelable(true).show();
						}
					}
				}

				@Override
				public void onProgress(final float progress) {
					// Progress is applied on the UI thread. The null check covers a dialog already
					// cleared by onBottomBtnClick.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(dialog != null){
								dialog.setProgress(progress);
							}
						}
					});
				}
			});
			
			break;
		case R.id.tvQuanziName:
			XLUser user1=SpCache.getUserInfo();
			// Users who have their own group get the select-group screen. Everyone else gets the
			// full group list in its selection mode.
			if(user1.is_have_group()){//该发帖者有创建的帮会
				SelectQuanziActivity.startInstance(this);
			}else{//该发帖者无创建的帮会
				AllQuanziListActivity.startInstance(this, true);
			}
			break;
		}
	}
	
	/**
	 * Builds a 720p, medium-quality recording setup capped at RECORD_VIDEO_MAX_DURATION and
	 * showing the elapsed time.
	 */
	private CaptureConfiguration createCaptureConfiguration(){
	    PredefinedCaptureConfigurations.CaptureResolution resolution = PredefinedCaptureConfigurations.CaptureResolution.RES_720P;
	    PredefinedCaptureConfigurations.CaptureQuality quality = PredefinedCaptureConfigurations.CaptureQuality.MEDIUM;
	    CaptureConfiguration.Builder builder = new CaptureConfiguration.Builder(resolution, quality);
	    builder.maxDuration(RECORD_VIDEO_MAX_DURATION);
	    builder.showRecordingTime();
	    return builder.build();
	}
	
	private void doLogout(){
		// 跳回到登录界面
		LoginActivity.startInstance(this);

		// 清理本地登录状态
		SpCache.clearUser();

		finish();
	}
	
	public static void startInstance(Context context) {
		startInstance(context, null,null);
	}
	public static void startInstance(Context context,String groupId) {
		startInstance(context, groupId,null);
	}
	/**
	 * Without a stored user or with an empty guid, the login screen opens instead. Extras are put
	 * only when non-null, so onCreate reads null for each one omitted and picks its mode from
	 * that.
	 */
	public static void startInstance(Context context,String groupId,String topicId) {
		XLUser user = SpCache.getUserInfo();
		if (user == null || TextUtils.isEmpty(user.getGuid())) {
			LoginActivity.startInstance(context);
			return;
		}
		Intent intent = new Intent(context, CreateVideoTieziActivity.class);
		if(groupId!=null){
			intent.putExtra("groupId", groupId);
		}
		if(topicId!=null){
			intent.putExtra("topicId", topicId);
		}
		context.startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The recording and cover files are removed when the screen goes away. A picked video is
		// the user's own file and is left in place.
		if(fileUpload!=null && fileUpload.getPath().startsWith(HttpConstant.TEMP_FILE_UPLOAD)){
			fileUpload.delete();//删除视频
		}
		if(fileVideoImage!=null){
			fileVideoImage.delete();//删除视频封面截图
		}
		// The TEMP_FILE_UPLOADABC directory is deleted recursively on a background thread, so the
		// file work does not block the UI while the screen is torn down.
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(HttpConstant.TEMP_FILE_UPLOADABC);
		        if (file.exists()) {
		            if (file.isDirectory()){
		                PictureUtils.deleteFile(file);
		            }
		        }
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==VIDEO_LOCAL_REQUEST){
			// A null intent leaves the current selection unchanged.
			if(data==null){
				return;
			}
			
			String videoType=data.getStringExtra("videotype");
			// A new recording is used directly from the returned URI's path. A picked video is
			// looked up by its MediaStore file path first.
			if("recordvideo".equals(videoType)){//新录制的视频
				if(resultCode==RESULT_OK){//录制成功
					uploaduri=data.getData();
					fileUpload=new File(uploaduri.getPath());
					
					getMediaInfo();
				}else{//失败或取消
					// A failed or cancelled recording resets the thumbnail and clears the
					// selection, which blocks submit.
					imageViewVideo.setImageResource(R.drawable.create_tiezi_add_video);
					uploaduri=null;
					fileUpload=null;
				}
			}else{
				if(resultCode==RESULT_OK){
					Uri uri = data.getData();
					ContentResolver cr = this.getContentResolver();
					String[] proj = {MediaStore.Images.Media.DATA};
					Cursor cursor = cr.query(uri,proj,null,null,null);
					String path = null;
					// If the provider returns no cursor, the URI path is used as the file path.
					if (cursor!= null){
						cursor.moveToFirst();
						int column_index = cursor.getColumnIndex(proj[0]);
						path = cursor.getString(column_index);
					} 
					else {
						path = uri.getPath();
					}
					File file=new File(path);
					if(file.exists()){
						try {
							float fileSize=getFileSize(file);
							// The size is converted to megabytes. For example, 104,857,600 bytes
							// gives exactly 100.0 and is rejected, while 99.9 MB is accepted.
							float sizeMB=fileSize/(1024*1024);//计算出文件多少M
							if(sizeMB>=100){
								Toast.makeText(this, "视频大小请控制在100M以内！", Toast.LENGTH_LONG).show();
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(this, "获取本地视频失败！", Toast.LENGTH_SHORT).show();
						}
						uploaduri = Uri.fromFile(file);
						fileUpload=new File(uploaduri.getPath());
						getMediaInfo();
					}
				}else if (resultCode == RESULT_CANCELED) {
					imageViewVideo.setImageResource(R.drawable.create_tiezi_add_video);
					Toast.makeText(this, "取消选择", Toast.LENGTH_LONG).show();
					uploaduri=null;
					fileUpload=null;
				}else {
					imageViewVideo.setImageResource(R.drawable.create_tiezi_add_video);
					Toast.makeText(this, "获取本地视频失败", Toast.LENGTH_LONG).show();
					uploaduri=null;
					fileUpload=null;
				}
			}
			
		}else if(requestCode == 11) {
			if(data==null){
				return;
			}
			groupId=data.getStringExtra("groupId");
			String groupName=data.getStringExtra("groupName");
			tvQuanziName.setText(groupName);
			tvQuanziName.setTextColor(ContextCompat.getColor(this, R.color.black));
		}
	}
	
	//获取文件大小
	private static long getFileSize(File file) throws Exception {
		FileInputStream fis = null;
		try {
			if (file.exists()) {
				fis = new FileInputStream(file);
				int size=fis.available();
				return size;
			} else {
				file.createNewFile();
				return 0;
			}
		}finally{
			if(fis!=null){
				fis.close();
			}
		}
	}
	
	private void getMediaInfo(){
		ExtractVideoInfoUtil util = new ExtractVideoInfoUtil(uploaduri.getPath());
		
		// Frame 0 becomes the cover. Each pick writes the same fixed file name, overwriting the
		// previous cover.
		Bitmap bitmap =util.extractFrame(0);
		final String path= HttpConstant.TEMP_FILE_UPLOAD+"imageCreateVideo.jpeg";
		
		fileVideoImage = new File(path);
		// Missing parent directories are created first, because opening a stream to the file fails
		// without them.
		if (!fileVideoImage.getParentFile().exists()) {
			fileVideoImage.getParentFile().mkdirs();
        }
		
		// With no frame, fileVideoImage still points at the path, but nothing new is written to
		// it.
		if(bitmap!=null){
			compressBmpToFile(bitmap, fileVideoImage);
			imageViewVideo.setImageBitmap(bitmap);
		}else{
			imageViewVideo.setImageResource(R.drawable.create_tiezi_add_video);
			Toast.makeText(this, "获取缩略图失败", Toast.LENGTH_LONG).show();
		}
	}
	
	private  void compressBmpToFile(Bitmap bmp,File file){  
        //压缩图片  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        // JPEG quality starts at 90 and drops by 10 while the output exceeds 300 KB. The size uses
        // integer division, so 307,199 bytes counts as 299 and stops the loop, while 308,224
        // counts as 301 and triggers another pass at 80.
        int options = 90;  
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);  //质量压缩，把压缩后的数据存放到baos中  
        
        while ( (baos.toByteArray().length / 1024)>300) {  //循环判断压缩后图片是否大于300kb,大于继续压缩         
            baos.reset();//重置baos即清空baos  
            options-=10;//每次都减少10  
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中  
        }  
        
        FileOutputStream fos;
		try {
			// A write failure is only printed. The thumbnail in the view is set by the caller
			// either way.
			fos = new FileOutputStream(file);
			fos.write(baos.toByteArray());
			
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}

	@Override
	public void onBottomBtnClick() {
		// Cancels the upload by its id and re-enables submit. Setting dialog to null makes later
		// progress callbacks skip updates.
		business.cancelVideoUpload(uploadId);
		toolbar.tvOption.setEnabled(true);
		dialog.dismiss();
		dialog=null;
	}

	/**
	 * 布局变化（如键盘弹出、收起）时调用，调整底部栏位置
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		//键盘收起时：bottom=ScreenHelper.getScreenHeight(this) 弹出时：bottom已经不是全屏的高度了
	    // Acts on every real height change, so opening and closing the keyboard both move the bar.
	    if(bottom!=oldBottom){
	        //bottom屏幕底部坐标，oldBottom变化前的底部坐标
	    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewBottom.getLayoutParams();
	        
	    	// A smaller bottom means the keyboard is taking space. For example, when bottom drops
	    	// from 1800 to 1100 the bar's top margin becomes 1100 minus dip2px(42), and when it
	    	// rises back the offset is dip2px(50).
	    	if(bottom<oldBottom){//键盘弹出
	        	params.setMargins(0, bottom-ScreenHelper.dip2px(42), 0, 0);
	        	viewBottom.setBackgroundColor(0xfff5f5f5);
	        }else{//键盘收起
	        	params.setMargins(0, bottom-ScreenHelper.dip2px(50), 0, 0);
	        	viewBottom.setBackgroundColor(0xffffffff);
	        }
	    }
	}
}
