/*
 * Cocos2d-x game activity that loads the native "game" library, lays an AdMogo banner over the top
 * centre of the screen, and connects an offer wall through AppConnect. Static entry points only
 * post Messages to mHandler; its handleMessage runs on the main thread and shows or hides the
 * banner, or calls AppConnect with active_ as the callback target. The success callbacks store the
 * returned balance in mCoins, and a completed offer reward calls the native dtnOfferGetAmountJNI.
 * Every static entry point needs onCreate to have set mHandler first.
 */
package org.privozo.runcool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.admogo.AdMogoLayout;
import com.admogo.AdMogoListener;
import com.admogo.AdMogoManager;
import com.sydedor.AdPublisher.AddNotifier;
import com.sydedor.AdPublisher.AppConfig;
import com.sydedor.AdPublisher.AppConnect;
import com.sydedor.AdPublisher.GetAmountNotifier;
import com.sydedor.AdPublisher.ReceiveNotifier;
import com.sydedor.AdPublisher.SpendNotifier;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class runcool extends Cocos2dxActivity implements AdMogoListener, GetAmountNotifier, SpendNotifier, AddNotifier {

	/**
	 * Values of msg.what that handleMessage switches on, so they must stay distinct.
	 */
	private static final int HANDLER_DTN_ShowOffer 		= 10;
	private static final int HANDLER_DTN_GetAmount 		= 11;
	private static final int HANDLER_DTN_SpendAmount	= 12;
	private static final int HANDLER_DTN_AddAmount 		= 13;
	private static final int HANDLER_SHOW_ADV 			= 3;
	
	private final String mogoID = "YOUR_ADMOGO_APP_KEY";
	/**
	 * These statics are shared by every instance, so a recreated activity overwrites them in its
	 * onCreate.
	 */
	private static LinearLayout mogoLayoutParents = null; //包含框  
	private static AdMogoLayout adMogoLayoutCode = null;
	private static Handler mHandler = null;	
	private static int mCoins;
	
	private Cocos2dxGLSurfaceView mGLView;
	
	static {
		// Runs when the class is initialized, so the library is loaded before any native method
		// declared below can be called.
		System.loadLibrary("game");
	}
	
	/**
	 * Passed by the handler as the context for a rebuilt banner and as the notifier for the
	 * AppConnect calls.
	 */
	private runcool active_ = null;
    private AppConnect appConnectInstance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	  super.setPackageName(this.getApplication().getPackageName());
	   
	    setContentView(R.layout.game_demo);
		mGLView = findViewById(R.id.game_gl_surfaceview);
		mGLView.setTextField(findViewById(R.id.textField));
		
        // The banner is built once here; the handler builds a new one only if the wrapper has no
        // children.
        adMogoLayoutCode = new AdMogoLayout(this, mogoID, false);  
        mogoLayoutParents = new LinearLayout(this); 
        LinearLayout.LayoutParams mogoLayoutParentsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mogoLayoutParents.addView(adMogoLayoutCode, mogoLayoutParentsParams);
        
        //布局设定，广告布局显示在屏幕顶部并水平居中
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        RelativeLayout relativeLayout = new RelativeLayout(this); 
        relativeLayout.addView(mogoLayoutParents,relativeLayoutParams);
        // The full-screen RelativeLayout is layered over the game view by addContentView, and the
        // rule above keeps the banner at the top centre.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        addContentView(relativeLayout, params);        
 		//umeng
 		MobclickAgent.onError(this);		
 		MobclickAgent.updateOnlineConfig(this);
 		
        initJNI(this);
        active_ = this;        
       
        // A Handler made without a Looper binds to the creating thread's looper, here the main
        // thread, which is the only thread allowed to touch views.
        mHandler = new Handler(){
        	@Override
        	public void handleMessage(android.os.Message msg) {
        		switch (msg.what) {
        		case HANDLER_SHOW_ADV:   //显示或隐藏广告
        			//msg.arg1 == 1 表示要显示广告，其他值表示隐藏广告
        			if(msg.arg1 == 1){
        				if(mogoLayoutParents != null && mogoLayoutParents.getChildCount( ) == 0){
        					Log.v("add view", Integer.toString(mogoLayoutParents.getChildCount()));	        				
        					adMogoLayoutCode = new AdMogoLayout(active_, mogoID, false);          
        				    LinearLayout.LayoutParams mogoLayoutParentsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        				    mogoLayoutParents.addView(adMogoLayoutCode, mogoLayoutParentsParams);
        				}else{
        					mogoLayoutParents.setVisibility(View.VISIBLE);
        				}
        			}else{
        				// Hiding keeps the child and sets GONE so it takes no layout space; a
        				// later show with arg1 1 takes the else branch and only makes it visible
        				// again.
        				if( mogoLayoutParents != null && mogoLayoutParents.getChildCount( ) > 0){
        					Log.v("removeView view", Integer.toString(mogoLayoutParents.getChildCount()));	
        					mogoLayoutParents.setVisibility(View.GONE);
        				}
            		}
        			break;
        		case HANDLER_DTN_ShowOffer:
        			// appConnectInstance is assigned at the end of onCreate, which runs on this
        			// same thread, so queued messages are handled only after it is set.
        			appConnectInstance.ShowAdsOffers( );
        			break;
        		case HANDLER_DTN_GetAmount:
        			appConnectInstance.GetAmount( active_ );
        			break;
        		case HANDLER_DTN_SpendAmount:
        			// arg1 carries the whole amount given to dtnSpendAmount or dtnAddAmount.
        			appConnectInstance.SpendAmount(msg.arg1, active_ );
        			break;
        		case HANDLER_DTN_AddAmount:
        			appConnectInstance.AddAmount(msg.arg1, active_ );
        			break;
        		}
        		
        	}
        };
        
 		//完成领取奖励的回调
 		AppConfig config = new AppConfig();
 		config.setAppID("YOUR_DTN_APP_ID");
 		config.setSecretKey("YOUR_DTN_SECRET_KEY");
 		config.setCtx(this);
 		config.setReceiveNotifier(new ReceiveNotifier() {	
 			// The callback's arguments are ignored; the native side is only told that a reward
 			// arrived.
 			public void GetReceiveResponse(String currency_name, float amount, float total, String message) {
 				runcool.this.dtnOfferGetAmountJNI();
			}
 		});

 		appConnectInstance = AppConnect.getInstance(config);	
	}
	@Override
	public void onRealClickAd() {
		
	}
	
	/**
	 * Posting instead of touching views lets this be called from a thread other than the main
	 * thread; a null mHandler before onCreate throws NullPointerException.
	 */
	public static void setShowAd(int val){
		Log.v("=setShowAd=", Integer.toString(val));
		Message msg = new Message();
		msg.what = HANDLER_SHOW_ADV;		
		msg.arg1 = val;
		mHandler.sendMessage(msg);
	}
	@Override
	public void onClickAd() {
		Log.v("=onClickAd=", "Click the buttom ad.");
		
	}
	@Override
	public void onCloseAd() {
		Log.v("=onCloseAd=", "Close ad.");
	}
	@Override
	public void onCloseMogoDialog() {
		Log.v("=onCloseMogoDialog=", "Close ad Dialog.");
	}
	@Override
	public void onFailedReceiveAd() {
		Log.v("=onFailedReceiveAd=", "Failed to receive the buttom ad.");

	}
	@Override
	public void onReceiveAd() {
		Log.v("=onReceiveAd=", "Receive the buttom ad.");
	}
	@Override
	public void onRequestAd() {
		
	}

	public static void dtnShowOffer( ){
		Message msg = new Message();
		msg.what = HANDLER_DTN_ShowOffer;
		mHandler.sendMessage(msg);
	}
	
	public static void dtnGetAmount( ){
		Message msg = new Message();
		msg.what = HANDLER_DTN_GetAmount;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * The amount travels in arg1 and is read by the HANDLER_DTN_SpendAmount case.
	 */
	public static void dtnSpendAmount( int minus ){
		Message msg = new Message();
		msg.what = HANDLER_DTN_SpendAmount;
		msg.arg1 = minus;
		mHandler.sendMessage(msg);
	}
	
	public static void dtnAddAmount( int plus ){
		Message msg = new Message();
		msg.what = HANDLER_DTN_AddAmount;
		msg.arg1 = plus;
		mHandler.sendMessage(msg);
	}
	
	@Override
	public void GetAmountResponse(String currency_name, float amount) {
		// The cast truncates toward zero, so a balance of 12.9 is stored as 12.
		mCoins = (int) amount;
	}

	@Override
	public void GetAmountResponseFailed(String error) {
		
	}

	@Override
	public void GetSpendResponse(String currency_name, float amount) {
		mCoins = (int) amount;
	}

	@Override
	public void GetSpendResponseFailed(String error) {
		
	}

	@Override
	public void GetAddResponse(String currency_name, float amount) {
		mCoins = (int) amount;
	}

	@Override
	public void GetAddResponseFailed(String error) {
		
	}
	/**
	 * Resolved from native libraries loaded at runtime, such as the one loaded in the static
	 * block.
	 */
	public native void initJNI( runcool active );
	public native void dtnOfferGetAmountJNI( );  //积分墙领取奖励金币
	public native void wyOfferCompletedJNI( ); //积分墙完成任务
	
	protected void onDestroy ()   
    {   
        AdMogoManager.clear();
        super.onDestroy();
        appConnectInstance.finalize();
    }   
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the GL view stops its render thread while the activity is in the background, and
		// onResume restarts it.
		mGLView.onPause();
		// The paired onPause and onResume calls let the analytics SDK time this activity's
		// session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
		MobclickAgent.onResume(this);		
	}
}
