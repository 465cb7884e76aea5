/*
 * Gallery variant that draws each child pushed back along the Z axis in proportion to its distance
 * from the gallery's horizontal center, so items nearer the edges draw smaller. The offset from
 * calculateOffsetOfCenter is turned into a Camera matrix. On API 15 and below it is supplied
 * through getChildStaticTransformation in child coordinates, while later levels take the drawChild
 * path in parent coordinates.
 */
package com.privebex.huajianghu.ui.show.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

@SuppressLint("NewApi")
public class Gallery4Xuanxiu extends Gallery {

	public Gallery4Xuanxiu(Context context) {
		super(context);
	}

	public Gallery4Xuanxiu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Gallery4Xuanxiu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shared scratch state: getTransformationMatrix writes mMatrix, and drawChild must concat it
	 * before the next child overwrites it.
	 */
	Matrix mMatrix = new Matrix();
	Camera mCamera = new Camera();

	protected int getCenterOfCoverflow() {
		// Center of the content area in the gallery's own coordinates, with padding excluded.
		return ((getWidth() - getPaddingLeft() - getPaddingRight()) >> 1) + getPaddingLeft();
	}

	protected int getCenterOfView(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	protected float calculateOffsetOfCenter(View view) {
		int pCenter = getCenterOfCoverflow();
		int cCenter = getCenterOfView(view);
		// Normalized by the center distance. Example: width 1000 with no padding gives 500; a
		// child at left 750 with width 200 has center 850, so offset = 350 / 500 = 0.7. Children
		// beyond the edges are clamped to ±1.
		float offset = (cCenter - pCenter) / (pCenter * 1.0f);
		return Math.max(Math.min(offset, 1.0f), -1.0f);
	}

	/**
	 * 按偏离中心的程度沿Z轴平移子view，得到绘制用的Matrix
	 */
	void getTransformationMatrix(View child, float offset) {
		// Center in parent coordinates, since the matrix is applied to the gallery's canvas rather
		// than the child's.
		int halfWidth = child.getLeft() + (child.getMeasuredWidth() >> 1);
		int halfHeight = child.getTop() + (child.getMeasuredHeight() >> 1);

		mCamera.save();
		mCamera.translate(0, 0, Math.abs(offset) * 200);
		mCamera.getMatrix(mMatrix);
		// Moving the pivot to the origin and back makes the depth scaling shrink the child around
		// its own center.
		mMatrix.preTranslate(-halfWidth, -halfHeight);
		mMatrix.postTranslate(halfWidth,halfHeight);		
		mCamera.restore();
	}

	void transformViewRoom(View child, Transformation t, float race) {
		Camera mCamera = new Camera();
		mCamera.save();
		final Matrix matrix = t.getMatrix();
		// Child-local center here, because a Transformation matrix is applied in the child's
		// coordinate space.
		int halfHeight = child.getMeasuredHeight() >> 1;
		int halfWidth = child.getMeasuredWidth() >> 1;
		mCamera.translate(0, 0, Math.abs(race) * 200);
		mCamera.getMatrix(matrix);
		matrix.preTranslate(-halfWidth, -halfHeight);
		matrix.postTranslate(halfWidth, halfHeight);
		mCamera.restore();
	}

	protected boolean getChildStaticTransformation(View child, Transformation t) {
		Log.d("wdy", "getChildStaticTransformation");
		boolean result = false;
		// Returning false on later versions leaves children without a static transformation, so
		// only drawChild applies depth there.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {// API 16替换getChildStaticTransformation	
			t.clear();
			t.setTransformationType(Transformation.TYPE_MATRIX);
			float offset = calculateOffsetOfCenter(child);
			transformViewRoom(child, t, offset);
			result = true;
		}
		return result;
	}
	
	/**
	 * API 16以上在绘制子view时应用变换矩阵
	 */
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean ret = false;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			float offset = calculateOffsetOfCenter(child);
			getTransformationMatrix(child, offset);
			// Saving and restoring limits the matrix to this one child.
			final int saveCount = canvas.save();
			canvas.concat(mMatrix);
			ret = super.drawChild(canvas, child, drawingTime);
			canvas.restoreToCount(saveCount);
		} else{
			ret = super.drawChild(canvas, child, drawingTime);
		}
		return ret;
	}

}
