/*
 * A Gallery that pushes each child back along the camera's Z axis the farther the child's centre
 * sits from the gallery's centre, so the middle item looks largest. calculateOffsetOfCenter gives
 * a signed offset clamped to [-1, 1], and the depth is its absolute value times 200. Above API 15,
 * drawChild applies the shared mMatrix to the canvas. On older versions,
 * getChildStaticTransformation writes the matrix into the child's Transformation instead.
 */
package com.privebex.huajianghu.views;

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

/**
 * 专栏选修自定义翻页控件
 * 
 */
@SuppressLint("NewApi")
public class Gallery4Xuanxiu extends Gallery {
	Matrix mMatrix = new Matrix();
	Camera mCamera = new Camera();

	public Gallery4Xuanxiu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Gallery4Xuanxiu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Gallery4Xuanxiu(Context context) {
		super(context);
	}

	protected int getCenterOfCoverflow() {
		return ((getWidth() - getPaddingLeft() - getPaddingRight()) >> 1)
				+ getPaddingLeft();
	}

	protected int getCenterOfView(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	/**
	 * With width 720 and no padding the centre is 360. A child centred at 540 gives offset 0.5 and
	 * depth 100, and one centred at 900 is clamped to 1.
	 */
	protected float calculateOffsetOfCenter(View view) {
		int pCenter = getCenterOfCoverflow();
		int cCenter = getCenterOfView(view);
		float Offset = (cCenter - pCenter) / (pCenter * 1.0f);
		Offset = Math.min(Offset, 1.0f);
		Offset = Math.max(Offset, -1.0f);
		return Offset;
	}

	void transformViewRoom(View view, Transformation t, float offsetOfCenter) {
		Camera camera = new Camera();

		camera.save();

		final Matrix matrix = t.getMatrix();

		int vH2 = view.getMeasuredHeight() >> 1;
		int vW2 = view.getMeasuredWidth() >> 1;

		float z;

		// 视图Z轴变换
		z = Math.abs(offsetOfCenter);
		z *= 200;
		// 绘制Z轴
		camera.translate(0, 0, z);
		camera.getMatrix(matrix);

		// Shifting by half the view size before and after the camera matrix makes the depth act
		// about the view's centre rather than its top-left corner.
		matrix.preTranslate(-vW2, -vH2);
		matrix.postTranslate(vW2, vH2);

		camera.restore();
	}
	void getTransformationMatrix(View view, float offsetOfCenter) {
		// The centre adds the child's left and top because this matrix is applied to the parent's
		// canvas, unlike the child-local matrix in transformViewRoom.
		int vH2 = view.getTop() + (view.getMeasuredHeight() >> 1);
		int vW2 = view.getLeft() + (view.getMeasuredWidth() >> 1);

		float z;

		mCamera.save();
		// 视图Z轴变换
		z = Math.abs(offsetOfCenter);
		z *= 200;
		// 绘制Z轴
		mCamera.translate(0, 0, z);
		mCamera.getMatrix(mMatrix);

		mMatrix.preTranslate(-vW2, -vH2);
		mMatrix.postTranslate(vW2, vH2);

		mCamera.restore();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		Log.d("wdy","getChildStaticTransformation");
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			return false;
		} else {
			t.clear();
			t.setTransformationType(Transformation.TYPE_MATRIX);

			float offsetOfCenter = calculateOffsetOfCenter(child);

			transformViewRoom(child, t, offsetOfCenter);

			return true;
		}
	}
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

			float offsetOfCenter = calculateOffsetOfCenter(child);

			getTransformationMatrix(child, offsetOfCenter);

			// Restoring to the saved count keeps mMatrix from carrying over into the next child's
			// drawing.
			int sc = canvas.save();
			canvas.concat(mMatrix);
			boolean more = super.drawChild(canvas, child, drawingTime);
			canvas.restoreToCount(sc);

			return more;
		} else {
			return super.drawChild(canvas, child, drawingTime);
		}

	}

}
