/*
 * Wraps one app-wide interstitial: initAds creates it and sets its unit id, loadAdRequest starts a
 * load, isAdLoaded reports readiness and showAd displays it. initAds must run before the other
 * three, which all dereference interstitialAd. onCreate preloads the AsyncTask class before the
 * framework's own setup.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Application extends android.app.Application {
	
	static String bannerAdUnitIdA;
	static String bannerAdUnitIdB;
	static String adUnitIdC;
	static boolean adsEnabled;
	static boolean adsLoaded;

	public InterstitialAd interstitialAd;
	
	public Application() {
	}

	@Override
	public void onCreate() {
		
		
		// Load the AsyncTask class early, ignoring any failure
		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
			
		}
		
		super.onCreate();
	}
	
	public void initAds(){
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
	}
	
	public void loadAdRequest(){
		 AdRequest adRequest = new AdRequest.Builder().build();
		 interstitialAd.loadAd(adRequest);
	}
	
	public boolean isAdLoaded(){
		
		if(interstitialAd.isLoaded()){
			return true;
		}else{
			return false;
		}
	}
	
	public void showAd(){
		
		interstitialAd.show();
	}
}
