/*
 * A Fresco drawee view that loads an image URL, checking the bitmap memory cache at once and the
 * disk cache asynchronously before it installs a controller for the URL. The asynchronous
 * callbacks and setSubImageURL share the counter mLoadGeneration, so a result from an older
 * request is dropped once a newer load has started. setImage is the usual entry point and also
 * sets a solid color placeholder.
 */
package com.pellanix.basecommonlib.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.pellanix.basecommonlib.utils.ImagePipelineConfigFactory;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class DzSimpleDraweeView extends SimpleDraweeView {




	public DzSimpleDraweeView(Context context) {
		super(context);
	}

	public DzSimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DzSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public DzSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public DzSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
	}

	/**
	 * Bumped on each load; an async callback acts only if the value it captured still matches.
	 */
	private int mLoadGeneration;

	private void loadCachedImage(final String url) {
		if (Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(url))) {
			setSubImageURL(url);
		}
		else {
			// Capturing a fresh generation means any earlier pending disk-cache check on this view
			// becomes stale.
			final int generation = ++mLoadGeneration;
			DataSource<Boolean> booleanDataSource = Fresco.getImagePipeline().isInDiskCache(Uri.parse(url));
			BaseDataSubscriber<Boolean> subscriber = new BaseDataSubscriber<Boolean>() {
				@Override
				protected void onNewResultImpl(DataSource<Boolean> dataSource) {

					Boolean isCacheImage = dataSource.getResult();
					// Whether the result is true, false or null, the URL is still set; only the
					// generation check decides.
					if (isCacheImage != null && isCacheImage) {
						UiThreadImmediateExecutorService.getInstance().execute(new Runnable() {
							@Override
							public void run() {
								// Runs on the UI thread; skips the set if another load started
								// after this check was queued.
								if (generation == mLoadGeneration) {
									setSubImageURL(url);
								}
							}
						});
					}
					else {
						UiThreadImmediateExecutorService.getInstance().execute(new Runnable() {
							@Override
							public void run() {
								if (generation == mLoadGeneration) {
									setSubImageURL(url);
								}
							}
						});
					}
				}

				@Override
				protected void onFailureImpl(DataSource<Boolean> dataSource) {
					UiThreadImmediateExecutorService.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							if (generation == mLoadGeneration) {
								setSubImageURL(url);
							}
						}
					});
				}
			};
			// The disk-cache query runs on the pipeline's background executor, so this method
			// returns before any callback fires.
			booleanDataSource.subscribe(subscriber, ImagePipelineConfigFactory.getImagePipelineConfig().getExecutorSupplier().forBackgroundTasks());
		}
	}


	@Override
	protected void doDetach() {
		super.doDetach();
	}

	public void setImage(String url) {
		setImageWrapper(url);
		if (url != null){
			// Applied after the controller is set, only for non-null URLs.
			getHierarchy().setPlaceholderImage(new ColorDrawable(getColor()));
		}

	}

	/**
	 * 设置 图片url
	 */
	public void setSubImageURL(String url) {
		// This also invalidates pending callbacks, so a direct set wins over an older disk-cache
		// check still running.
		mLoadGeneration++;
		PipelineDraweeController controller = buildController(url, this);
		setController(controller);
	}

	public void setImageWrapper(String url){
		// Null and empty URLs both end up as a controller for an empty URI, with no cache lookup.
		if(url == null){
			setSubImageURL("");
			return;
		}
		if(!TextUtils.isEmpty(url)){
			loadCachedImage(url);
		}else{
			setSubImageURL(url);
		}
	}

	public PipelineDraweeController buildController(String url, SimpleDraweeView draweeView) {
		ImageRequest imageRequest = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(url))
				.setProgressiveRenderingEnabled(true)
				.build();
		// Passing the old controller lets Fresco reuse it rather than build a new one each time.
		return (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
				.setImageRequest(imageRequest)
				.setOldController(draweeView.getController())
				.setAutoPlayAnimations(true)//设置自动播放
				.build();
	}







	/**
	 * 获取颜色值
	 * @return 颜色值
	 */
	public int getColor() {
		String defaultColor = "0x684e74";
		// Stays -1 if parsing fails.
		int color = -1;
		if(defaultColor.toLowerCase().startsWith("0x")) {
			try {
				// OR-ing in the alpha byte forces full opacity, e.g. "0x10" gives 0xFF000010.
				color = Integer.parseInt(defaultColor.substring(2), 16) | 0xFF000000;
			} catch(NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			try {
				if(!TextUtils.isEmpty(defaultColor))
					color = Integer.parseInt(defaultColor) | 0xFF000000;
			} catch(NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return color;
	}
}
