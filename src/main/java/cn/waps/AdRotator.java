/*
 * Rotates text-and-icon ads inside a LinearLayout that the caller supplies. The constructor styles
 * the container and opens the shared preference file. setRefreshInterval clamps the interval and,
 * unless a stored flag is false, calls showNextAd. showNextAd picks the index after the last saved
 * one, shows that ad and starts an AdRotateThread. showAd builds the ad row through buildAdView,
 * posts ShowAdTask and refreshTask to the handler, and saves the shown index, so the next rotation
 * continues from it even in a new instance. removeAdViews consumes the visible flag that showAd
 * sets.
 */
package cn.waps;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdRotator {

	LinearLayout layout;
	Context context;

	/**
	 * Set true by showAd and cleared by removeAdViews once it has re-added and animated adView, so
	 * each shown ad is attached only once.
	 */
	boolean visible = false;

	View adView;

	// Handler used to post UI updates
	final Handler handler = new Handler();

	/**
	 * Static, so every instance shares the time of the latest rotation.
	 */
	static long lastShowTime = 0;

	/**
	 * Static and shared; setRefreshInterval keeps it at 5 or more.
	 */
	static int refreshInterval = 5;
	private AnimationType animation;

	int textColor = AppConnect.adTextColor;

	boolean autoRefresh = true;

	int currentIndex = 0;
	private String adText;
	private int adPosition;

	/**
	 * Static ad count. When it is 0, showAd skips the ad list entirely and showNextAd wraps every
	 * index to 0.
	 */
	static int adCount = 0;

	private String prefKey = ConfigStrings.decrypt("");
	private SharedPreferences prefs = null;
	private Editor prefsEditor = null;
	private AdInfo currentAd = null;
	private String lastIndexKey = ConfigStrings.getAdIndexPrefKey();

	public AdRotator(Context context, LinearLayout layoutContainerView) {
		this.context = context;

		PrefsUtil.save(context, prefKey, ConfigStrings.decrypt(""));

		layout = layoutContainerView;

		layout.setBackgroundColor(AppConnect.adBackColor);

		// The prefs and its editor are opened here because showAd later writes the shown index
		// through prefsEditor.
		this.prefs = context.getSharedPreferences(Constants.prefsName,
				Context.MODE_PRIVATE);
		this.prefsEditor = prefs.edit();

		// Eight radii give one x/y pair for each corner, so all four corners are rounded by 5
		// pixels. This drawable replaces the plain background color set above.
		float[] outerRadii = new float[] { 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f };
		RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null,
				null);
		ShapeDrawable popupDrawable = new ShapeDrawable(roundRectShape);
		popupDrawable.getPaint().setColor(AppConnect.adBackColor);
		layout.setBackgroundDrawable(popupDrawable);
	}

	public AdRotator() {
	}

	/**
	 * Values below 5 are raised to 5: 2 becomes 5, while 30 stays 30.
	 */
	public void setRefreshInterval(int rInterval) {
		refreshInterval = rInterval;
		if (refreshInterval < 5) {
			refreshInterval = 5;
		}
		// Preference file and key names are assembled from character tables
		String prefsFileName = Constants.upperChars[19] + Constants.lowerChars[8]
				+ Constants.lowerChars[15] + Constants.lowerChars[23] + Constants.upperChars[1]
				+ Constants.lowerChars[4] + Constants.upperChars[6] + Constants.lowerChars[12]
				+ Constants.lowerChars[1] + Constants.lowerChars[7];
		String showAdKey = Constants.lowerChars[19] + Constants.lowerChars[8] + Constants.lowerChars[15]
				+ Constants.lowerChars[23] + Constants.symbolChars[1] + Constants.lowerChars[13]
				+ Constants.lowerChars[9] + Constants.lowerChars[14] + Constants.lowerChars[9]
				+ Constants.symbolChars[1] + Constants.lowerChars[6] + Constants.lowerChars[12]
				+ Constants.lowerChars[1] + Constants.lowerChars[7];

		SharedPreferences preferences = context.getSharedPreferences(
				prefsFileName, Context.MODE_PRIVATE);
		// A missing key reads as true, so ads show unless the flag was stored as false.
		boolean canShowAd = preferences.getBoolean(showAdKey, true);

		if (canShowAd) {
			showNextAd();
		}
	}

	final Runnable refreshTask = new AdRefreshTask(this);

	TextView titleView;

	/**
	 * Removes every child of the container. The ad view is re-added and animated only when showAd
	 * has marked it visible and adCount is nonzero. When adCount is 0, the ad view is shrunk to 0
	 * by 0 instead. Exceptions are printed and swallowed.
	 */
	final void removeAdViews() {
		try {
			layout.removeView(layout.getChildAt(0));
			layout.removeAllViews();
			if (adView != null) {
				if (visible) {
					if (adCount != 0) {
						layout.refreshDrawableState();
						layout.setAlwaysDrawnWithCacheEnabled(true);
						layout.clearFocus();
						layout.clearDisappearingChildren();
						layout.addView(adView);
						layout.clearAnimation();
						adView.clearAnimation();
						animation = new AnimationType();
						animation.startMiniAdAnimation(-2, adView);
						visible = false;
					} else {
						ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0, 0);
						adView.setLayoutParams(lp);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showNextAd() {
		lastShowTime = System.currentTimeMillis();

		prefs = context.getSharedPreferences(Constants.prefsName,
				Context.MODE_PRIVATE);
		// -1 means no index was saved yet; in that case currentIndex keeps its field value.
		int savedLastIndex = prefs.getInt(lastIndexKey, -1);

		if (savedLastIndex != -1) {
			currentIndex = savedLastIndex + 1;
		}
		// Wraps past the end of the list: with adCount 3 and a saved index of 2, currentIndex
		// becomes 3 and then 0.
		if (currentIndex >= adCount) {
			currentIndex = 0;
		}
		showAd(currentIndex);
		(new AdRotateThread(this)).start();
	}

	/**
	 * Any exception, including an index outside the ad list, is printed and swallowed.
	 */
	final void showAd(int index) {
		try {
			adPosition = index;
			if (0 == adCount) {
				visible = true;
				handler.post(refreshTask);
				return;
			}

			if (AppConnect.prefs == null) {

				AppConnect.prefs = this.context.getSharedPreferences(Constants.prefsName,

				Context.MODE_PRIVATE);

			}

			// Elapsed milliseconds since the timestamp stored in AppConnect.prefs. A missing
			// timestamp reads as 0, which makes the elapsed time huge and forces a reload.
			long updateTime = System.currentTimeMillis()
					- AppConnect.prefs.getLong(ConfigStrings.decrypt(""), 0);

			// The ad list is fetched again when it is absent, empty or older than one hour (60 *
			// 60 * 1000 = 3,600,000 ms).
			if (AppConnect.adInfoList == null || AppConnect.adInfoList.isEmpty()
					|| updateTime > 60 * 60 * 1000) {

				AppConnect.adInfoList = AppConnect.getInstance(context)

				.getAdInfoList();

			}

			currentAd = AppConnect.adInfoList.get(adPosition);
			if (currentAd != null) {
				adText = currentAd.getAdText();
				Bitmap img = currentAd.getAdIcon();
				int screenWidth = new SDKUtils(context).initAdWidth();
				// Height is width divided by about 40/3; for example, a width of 480 gives 36
				// pixels.
				int adHeight = (int) (screenWidth / 13.333333f);
				adView = buildAdView(context, img, adText, screenWidth);

				ViewGroup.LayoutParams adLp = new ViewGroup.LayoutParams(screenWidth, adHeight);
				adView.setLayoutParams(adLp);
				handler.post(new ShowAdTask(this));

				adView.setOnClickListener(createClickListener(context,
						adPosition));

				if (adView != null) {
					visible = true;
					handler.post(refreshTask);
				}

				// Saving the index here lets showNextAd resume from the ad after it.
				prefsEditor.putInt(lastIndexKey, adPosition);
				prefsEditor.commit();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public OnClickListener createClickListener(final Context context,
			final int index) {
		return new AdClickListener(this, context, index);
	}

	/**
	 * Builds a horizontal row holding an icon and a text label; the label is also kept in
	 * titleView.
	 */
	private LinearLayout buildAdView(Context context, Bitmap img, String adText,
			int screenWidth) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.argb(0, 0, 0, 0));
		layout.setPadding(5, 0, 0, 0);

		// The icon is square and one sixteenth of the width, so a width of 480 gives 30 by 30.
		int iconWidth = (int) (screenWidth / 16f);
		int iconHeight = (int) (screenWidth / 16f);
		ImageView imgView = new ImageView(context);

		ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(iconWidth, iconHeight);

		imgView.setLayoutParams(llp);

		// Bitmaps wider than the icon box use CENTER_INSIDE and narrower ones use FIT_CENTER. With
		// no bitmap, the platform star drawable is shown instead.
		if (img != null) {

			if (img.getWidth() > iconHeight)
				imgView.setScaleType(ScaleType.CENTER_INSIDE);

			else
				imgView.setScaleType(ScaleType.FIT_CENTER);

			imgView.setImageBitmap(img);

		} else
			imgView.setImageResource(android.R.drawable.btn_star_big_on);

		titleView = new TextView(context);
		titleView.setText(adText);
		titleView.setTextSize(15f);

		titleView.setTextColor(textColor);
		titleView.setPadding(5, 0, 0, 0);

		layout.addView(imgView);
		layout.addView(titleView);

		return layout;
	}

}
