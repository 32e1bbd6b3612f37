/*
 * Builds a scrolling settings page inside the PagePanel content panel. The page holds a font size
 * slider, a light theme switch, a theme colour picker, an overlay permission button on newer
 * Android versions, a row of four action buttons, and a remove-ads button for users who are not
 * premium. Each setting control writes straight to Settings and sets the static hasChanging flag.
 * The constructor appends every view to mLinearLayout in display order, then wraps that list in
 * the ScrollView last. getHeader and getLineView build the section titles and the dividers whose
 * width comes from the screen width.
 */
package com.bratenix.wiktionarylibrary.Controls;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.bratenix.eflatoolkit.appBar.ApplicationBarButton;
import com.bratenix.eflatoolkit.buttons.IconicTextButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.dialog.ToastDialog;
import com.bratenix.eflatoolkit.helpers.BillingHelper;
import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.LocalizingHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.eflatoolkit.panels.PagePanel;
import com.bratenix.eflatoolkit.shapes.Coordinate;
import com.bratenix.eflatoolkit.shapes.LineView;

public class SettingsPagePanel extends PagePanel {
	private final Context mContext;
	private final int pixels10;
	private final ScrollView mScrollView;
	private final LinearLayout mLinearLayout;

	private ThemeColorDialog mThemeColorDialog;
	
	/**
	 * Static, so it outlives this panel; set to true by each settings handler and never cleared in
	 * this class.
	 */
	public static boolean hasChanging = false;
	
	public SettingsPagePanel(Activity activity, String title) {
		super(activity, title);
		
		this.mContext = activity.getApplicationContext();
		// The inherited application bar is hidden; this page places its own row of
		// ApplicationBarButtons in the content instead.
		getApplicationBar().setVisibility(View.INVISIBLE);
		pixels10 = PixelHelper.getPixels(mContext, 10);
		
		
		RelativeLayout.LayoutParams scrollParams = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		
		mScrollView = new ScrollView(mContext);
		mScrollView.setLayoutParams(scrollParams);
		
		FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		// getLineView reads these 10dp left and right margins to size the dividers, so the layout
		// params must be set before the first divider is built.
		llParams.setMargins(pixels10,0,pixels10,0);
		
		mLinearLayout = new LinearLayout(mContext);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setLayoutParams(llParams);
		
		//FontSize
		mLinearLayout.addView(getHeader(LocalizingHelper.getNativeString(mContext,"fontSize")));
		SeekBar seekBarFont = new SeekBar(mContext);
		// The slider maps 0..20 to font sizes 10..30: a stored size of 16 shows progress 6, and
		// dragging to 12 stores 22.
		seekBarFont.setMax(20);
		seekBarFont.setProgress((int)Settings.getFontSize() - 10);
		seekBarFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags write the setting; the initial setProgress call does not mark a
				// change.
				if(fromUser)
				{
					Settings.setFontSize(progress + 10);
					hasChanging = true;
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {	}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) { }
		});
		mLinearLayout.addView(seekBarFont);
		
		mLinearLayout.addView(getLineView());
		
		//Light Theme
		mLinearLayout.addView(getHeader(LocalizingHelper.getNativeString(mContext,"lightTheme")));
		Switch swLightTheme = new Switch(mContext);
		swLightTheme.setChecked(Settings.isLightTheme());
		swLightTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Settings.setIsLightTheme(isChecked);
				hasChanging = true;
				// The activity is recreated so the new theme colours apply; this panel is rebuilt
				// with it.
				mActivity.recreate();
			}
		});
		mLinearLayout.addView(swLightTheme);
		
		mLinearLayout.addView(getLineView());
		
		//Theme Color
		mLinearLayout.addView(getHeader(LocalizingHelper.getNativeString(mContext,"themeColor")));
		final IconicTextButton btnThemeColor = new IconicTextButton(mContext);
		btnThemeColor.setTextSize(26);
		btnThemeColor.setText(" ");
		btnThemeColor.setBackColor(Settings.getThemeColor());
		
		
		btnThemeColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// The dialog is created on the first tap and reused after that. Its listener
				// updates the stored colour, the button swatch and the change flag.
				if(mThemeColorDialog == null)
				{
					mThemeColorDialog = new ThemeColorDialog(mContext);
					mThemeColorDialog.setOnSelectedListener(new ThemeColorDialog.OnSelectedListener() {
						@Override
						public void onSelected(int color) {
							Settings.setThemeColor(color);
							btnThemeColor.setBackColor(color);
							hasChanging = true;
						}
					});
				}
				
				mThemeColorDialog.show(getContentPanel());
			}
		});
		
		mLinearLayout.addView(btnThemeColor);
			
		mLinearLayout.addView(getLineView());
		
		//Permission
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
		{			
			LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			btnParams.setMargins(0, 0,0, pixels10);
			
			IconicTextButton btnOverlay = new IconicTextButton(mContext);
			btnOverlay.setSymbol(Symbols.Settings);
			btnOverlay.setText(LocalizingHelper.getNativeString(mContext, "overlay"));
			btnOverlay.setTextSize(16);
			btnOverlay.setBackColor(Settings.getThemeColor());
			btnOverlay.setFontColor(Color.WHITE);
			btnOverlay.setLayoutParams(btnParams);
			btnOverlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent myIntent = new Intent(
							android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
							Uri.parse("package:" + mActivity.getPackageName()));
					mActivity.startActivity(myIntent);
				}
			});
			
			mLinearLayout.addView(btnOverlay);
			mLinearLayout.addView(getLineView());
			
		}

		
		
		/** ApplicationBar **/
		
		LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// One shared params object with weight 1 makes the four buttons split the row's leftover
		// width equally.
		buttonsParams.weight = 1;
		
		ApplicationBarButton appBarSupport = new ApplicationBarButton(mContext);
		appBarSupport.setSymbol(Symbols.Mail);
		appBarSupport.setText(LocalizingHelper.getNativeString(mContext, "support"));
		appBarSupport.setLayoutParams(buttonsParams);
		appBarSupport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens a mail chooser addressed to a fixed support address, with the app name as
				// subject; any failure to start is swallowed without feedback.
				try{
					Intent intent=new Intent(android.content.Intent.ACTION_SENDTO, 
							Uri.fromParts("mailto","support@mail.example", null));
					intent.putExtra(Intent.EXTRA_SUBJECT, LocalizingHelper.getNativeString(mContext, "app_name"));
					mActivity.startActivity(Intent.createChooser(intent, "Send email..."));
				}catch(Exception ex){}
			}
		});
		
		ApplicationBarButton appBarOurApps = new ApplicationBarButton(mContext);
		appBarOurApps.setSymbol(Symbols.Android);
		appBarOurApps.setText(LocalizingHelper.getNativeString(mContext, "ourApps"));
		appBarOurApps.setLayoutParams(buttonsParams);
		appBarOurApps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{	Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
					mActivity.startActivity(myIntent);
				}catch(Exception ex){}
			}
		});
		
		ApplicationBarButton appBarRate = new ApplicationBarButton(mContext);
		appBarRate.setSymbol(Symbols.Star);
		appBarRate.setText(LocalizingHelper.getNativeString(mContext, "rateIt"));
		appBarRate.setLayoutParams(buttonsParams);
		appBarRate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The market scheme needs a store app to resolve; when none exists,
				// ActivityNotFoundException leads to a toast instead.
				Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {	mActivity.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					ToastDialog.show(getAsView(),"No Play Store installed on device",Symbols.Exclamation);
				}
			}
		});
		
		ApplicationBarButton appBarShare = new ApplicationBarButton(mContext);
		appBarShare.setSymbol(Symbols.Share);
		appBarShare.setText(LocalizingHelper.getNativeString(mContext, "shareApp"));
		appBarShare.setLayoutParams(buttonsParams);
		appBarShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
					// The shared text is the app name, a newline, then the store listing URL for
					// this package.
					String shareBody = LocalizingHelper.getNativeString(mContext, "app_name") + "\n";
					shareBody += "https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
					
					Intent sharingIntent = new Intent();
					sharingIntent.setAction(Intent.ACTION_SEND);
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					sharingIntent.setType("text/plain");
					mActivity.startActivity(Intent.createChooser(sharingIntent, "Share to..."));
				}catch(Exception ex){}
			}
		});
		
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonLayoutParams.setMargins(0,0,0,pixels10*2);
		
		LinearLayout appBarLinearLayout = new LinearLayout(mContext);
		appBarLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		appBarLinearLayout.setLayoutParams(buttonLayoutParams);
		
		appBarLinearLayout.addView(appBarSupport);
		appBarLinearLayout.addView(appBarOurApps);
		appBarLinearLayout.addView(appBarRate);
		appBarLinearLayout.addView(appBarShare);
		
		mLinearLayout.addView(appBarLinearLayout);
		
		if(!Settings.isPremium())
		{
			// A BillingHelper is constructed only when getConstant returns null; the click handler
			// reads getConstant again when tapped.
			if(BillingHelper.getConstant() == null)
				new BillingHelper(mActivity);
			
			LinearLayout.LayoutParams appParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			appParams.setMargins(pixels10*2, pixels10*2, pixels10*2, pixels10*2);
			
			final IconicTextButton btnRemoveAds = new IconicTextButton(mContext);
			btnRemoveAds.setSymbol(Symbols.Like);
			btnRemoveAds.setText(LocalizingHelper.getNativeString(mContext, "removeAds"));
			btnRemoveAds.setTextSize(19);
			btnRemoveAds.setBackColor(Color.argb(255,10,178,20));
			btnRemoveAds.setFontColor(Color.WHITE);
			btnRemoveAds.setLayoutParams(appParams);
			btnRemoveAds.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The button is disabled before opening the purchase screen to stop repeat
					// taps; nothing in this class re-enables it.
					btnRemoveAds.setEnabled(false);
					BillingHelper.getConstant().showPurchaseScreen(mActivity);
				}
			});
			
			mLinearLayout.addView(btnRemoveAds);
		}
		
		// The list is placed into the scroll view only after all of its children have been added.
		mScrollView.addView(mLinearLayout);
		getContentPanel().addView(mScrollView);
		
	}
	
	private TextView getHeader(String header)
	{
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		llParams.setMargins(pixels10, pixels10, 0, pixels10);
		
		TextView txt = new TextView(mContext);
		txt.setTextSize(18);
		txt.setAlpha(0.8f);
		txt.setText(header);
		txt.setTextColor(Settings.getFontColor());
		txt.setLayoutParams(llParams);
		
		return txt;
	}
	
	private LineView getLineView()
	{
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each divider is 3dp tall and drawn with a 2dp stroke at 150 alpha of the font colour.
		llParams.height = PixelHelper.getPixels(mContext,3);
		// Width is the screen width minus the list's side margins. For example, 1080px with 30px
		// margins gives 1020px, and the line runs from x 0 to that width.
		llParams.width = mContext.getResources().getDisplayMetrics().widthPixels
				- ((ViewGroup.MarginLayoutParams)mLinearLayout.getLayoutParams()).leftMargin
				- ((ViewGroup.MarginLayoutParams)mLinearLayout.getLayoutParams()).rightMargin;
		llParams.setMargins(0, pixels10, 0, pixels10);
		
		LineView lineView = new LineView(mContext);
		lineView.setColor(ColorHelper.getAlphaColor(150, Settings.getFontColor()));
		lineView.setStrokeWidth(PixelHelper.getPixels(mContext,2));
		lineView.setCoordinate(new Coordinate(0, 0, llParams.width,0));
		lineView.setLayoutParams(llParams);
		
		return lineView;
	}
	
}
