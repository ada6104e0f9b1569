/*
 * Displays a web page for a policy item passed in the launching Intent, with a loading dialog, a
 * ten-second load timeout, favoriting and sharing. onCreate reads the extras and the stored
 * favorites, then configures the WebView, loads the item's URL, and hides the favorite controls if
 * the item is already saved. The WebViewClient shows the dialog and starts a one-shot Timer on
 * each page start, and cancels both when the page finishes. If the timer fires first, its
 * background thread sends a message to mHandler, which tears the dialog down on the main thread
 * and shows a toast. mTimer and mPrDialog are shared by these callbacks, the back button and
 * onDestroy, and each of them nulls what it cancels.
 */
package com.pelretia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pelretia.R;
import com.pelretia.bean.PolicyInfoEntity;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.wxapi.WXEntryActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.ProcessUtils;
import com.util.UIUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint ({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class ActivityShareHtml extends Activity
{
	// Sent by the timer task; handleMessage reacts to no other value.
	private static final int MSGWHAT_LOADURL_TIMEOUT = 1; //加载页面超时
	
	private static final int MAX_FAVORITE_ITEM_NUM = 20; //收藏栏最多可以收藏的数据条数
	
	@ViewInject(R.id.ivFavorite)
	private ImageView			mivFavorite;	//收藏按钮
	
	@ViewInject(R.id.tvTitle)
	private TextView			mtvTitle;	//title,中间
	
	@ViewInject(R.id.wvHtml)
	private WebView 			mwvHtml;
	
	// Milliseconds passed to Timer.schedule, so the timeout fires 10 seconds after each page
	// start.
	private long	mTimeOut = 10000; //加载页面10秒后超时
	private Timer 			mTimer = null;
	private ProgressDialog 	mPrDialog = null;

	// Replaced by the list from DataTools.loadFavoriteData during initData.
	private ArrayList<PolicyInfoEntity> mLstFavorite = new ArrayList<PolicyInfoEntity>( );//收藏的数据集合
	private PolicyInfoEntity mPolicyInfo = null;
	private String mStrTitle = "";
		
	//加载页面的信息回调
	private Handler mHandler = new Handler( )
	{
        // Runs on the main thread, whose looper the handler took when the activity was
        // constructed, so the timer's background thread can safely reach the dialog and toast
        // through it.
        @Override
        public void handleMessage(Message msg) 
        {
        	//去除加载动画
        	BaseTools.dissmissProgressDialog( );
                
        	// The progress dialog from BaseTools is dismissed for any message, but only the
        	// timeout also closes the page dialog and the timer.
        	if( msg.what == MSGWHAT_LOADURL_TIMEOUT )
 		   	{
        		if( null != mPrDialog )
        		{
        			mPrDialog.dismiss( );
	        		mPrDialog = null;
        		}
        		// Nulling mTimer here means a later onPageFinished or onDestroy finds no timer to
        		// cancel.
        		closeTimer( );
 		   		UIUtil.showToast( ActivityShareHtml.this, "载入页面超时,请检查网络连接" );
 		   	}
         }
    };

	@Override
	protected void onCreate( Bundle savedInstanceState ) 
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_sharehtml );
		
		ViewUtils.inject( this );//注入控件和点击事件
		
		initData( );
		initView( );
	}
	
	@Override
	protected void onDestroy( )
	{
		// The timer is cancelled first so no new timeout can be queued, and then any queued
		// timeout is dropped so no toast appears for a destroyed activity.
		closeTimer( );
		mHandler.removeMessages( MSGWHAT_LOADURL_TIMEOUT );
		if( null != mPrDialog )
		{
			mPrDialog.dismiss( );
			mPrDialog = null;
		}
		super.onDestroy( );
	}
	
	private void initData( )
	{
		Intent intent = getIntent( );
		if( intent != null )
		{
			if( intent.hasExtra( "mPolicyInfo" ) )
			{
				mPolicyInfo = ( PolicyInfoEntity ) intent.getSerializableExtra( "mPolicyInfo" );
			}
			if( intent.hasExtra( "title" ) )
			{
				mStrTitle = intent.getStringExtra( "title" );
			}
		}
		
		//加载收藏数据
		loadFavoriteData( );
	}
	
	private void initView( )
	{
		mtvTitle.setText( mStrTitle );
		
		// Exposes this activity to page scripts as "androidjs"; closeActivity carries
		// @JavascriptInterface, so a script can call it.
		mwvHtml.addJavascriptInterface( this, "androidjs" ); 
		
		//获取WebSettings对象
		WebSettings webSettings = mwvHtml.getSettings( );
		
		//如果访问的页面中使用了javascript等需要支持js
		webSettings.setJavaScriptEnabled( true ); 

		//支持双击缩放
		webSettings.setUseWideViewPort( true );  
		//先缩放至填充整个屏幕, 然后才能双击缩小
		webSettings.setLoadWithOverviewMode( true ); 
		
		webSettings.setBuiltInZoomControls( true ); 
		webSettings.setSupportZoom( true );  
		
		webSettings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN ); 
		webSettings.setCacheMode( WebSettings.LOAD_DEFAULT );
		webSettings.setDisplayZoomControls( false ); 
		
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
		{
			Context context = mwvHtml.getContext( );
			String processName = ProcessUtils.getCurrentProcessName( context );
			// From Android P on, WebView data cannot be shared between processes, so any process
			// other than the main package process gets a data directory suffixed with its own
			// name.
			if( !context.getApplicationContext( ).getPackageName( ).equals( processName ) )
			{
				//不是当前应用的主进程，设置不同的进程目录名
				WebView.setDataDirectorySuffix( processName );
			} 
		}
		
		mwvHtml.setWebChromeClient( new WebChromeClient( ) );

		//页面加载时显示进度框并启动超时计时
		mwvHtml.setWebViewClient( new WebViewClient( )
		{ 
			@Override 
			public void onPageStarted( WebView view, String url, Bitmap favicon )
			{ 
				// onPageStarted can run again for redirects or new navigations, so the previous
				// dialog is dismissed first and only one stays on screen.
				if( null != mPrDialog )
				{
					mPrDialog.dismiss( );
	        		mPrDialog = null;
				}
				mPrDialog = ProgressDialog.show( ActivityShareHtml.this, null, "努力加载中..." );
        		
        		//考虑到加载网络数据过慢也要有一个超时机制
        		if( mTimer != null )
        		{
        			// Cancelling the previous timer leaves only the latest page start's timeout
        			// pending.
        			mTimer.cancel( );
        			mTimer.purge( );
        		}
        		mTimer = new Timer( );
        		// The task keeps its own Timer in this final copy, so it stops the right timer
        		// even after mTimer has been replaced or nulled.
        		final Timer timer = mTimer;
        		TimerTask task = new TimerTask( )
        		{	
        			@Override
        			public void run( ) 
        			{
        				Message msg = new Message( );
        				msg.what = MSGWHAT_LOADURL_TIMEOUT;
        				msg.obj = "载入页面内容超时";
        				mHandler.sendMessage( msg );
        				// Stops the Timer's thread once its single task has run.
        				timer.cancel( );
        			}
        		};
        		
        		// Fires once after mTimeOut ms unless closeTimer cancels it first.
        		mTimer.schedule( task, mTimeOut );
        		
              	super.onPageStarted( view, url, favicon );	
			} 
			 
			@Override
			public void onPageFinished( WebView view, String url )
			{	
				// A finished page clears the dialog and the timer, so the timeout toast does not
				// appear for a page that has loaded.
				if( null != mPrDialog )
				{
					mPrDialog.dismiss( );
	        		mPrDialog = null;
				}
				
				//加载完页面取消计时器
	    		closeTimer( );
				
				super.onPageFinished(view, url);	
			}
		});  
		
		// With the cache and history cleared, the page is fetched again and back navigation starts
		// at this page.
		mwvHtml.clearCache( true );
		mwvHtml.clearHistory( );
		
		// Loading the page triggers onPageStarted, which shows the dialog and starts the timeout.
		mwvHtml.loadUrl( mPolicyInfo.getUrl( ) );
		
		//加载收藏夹信息，判断是否已经收藏或可否收藏
		checkHaveFavorite( );
	}
	
	//模板分享按钮的点击事件
	@OnClick( R.id.ivShare )
	private void ivShareOnClick( View view )
	{
		// Passes the item's title, summary and URL as the extras "mTitle", "mSummary" and "mUrl".
		Intent intent = new Intent( this, WXEntryActivity.class );
		intent.putExtra( "mTitle", mPolicyInfo.getTitle( ) );
		intent.putExtra( "mSummary", mPolicyInfo.getSummary( ) );
		intent.putExtra( "mUrl", mPolicyInfo.getUrl( ) );
		startActivity( intent );
		overridePendingTransition( R.anim.in, R.anim.out );
	}
	
	//模板收藏按钮的点击事件
	@OnClick( R.id.ivFavorite )
	private void ivFavoriteOnClick( View view )
	{
		// The list holds at most 20 items. With 20 stored, index 0, the oldest, is dropped and the
		// new item appended, so the size stays 20.
		if( mLstFavorite.size( ) >= MAX_FAVORITE_ITEM_NUM )
		{
			//最多可以收藏20行数据，超过后移除最早的一条数据
			mLstFavorite.remove( 0 );
		}
		
		// Duplicates are not checked here; the favorite views become invisible after this click or
		// when checkHaveFavorite finds the item, which stops a second add.
		mLstFavorite.add( mPolicyInfo );
		// Writes the whole list back each time.
		saveFavoriteData( );
		UIUtil.showToast( this, "收藏成功" );
		mivFavorite.setVisibility( View.INVISIBLE );	
		findViewById( R.id.ivFavoriteWord ).setVisibility( View.INVISIBLE );
	}
	
	
	//返回按钮的点击事件
	@OnClick( R.id.flLeftBackLayout )
	private void backOnClick( View view )
	{	
		closeTimer( );
		finish( );
	}
	
	// cancel drops pending tasks, purge clears them from the queue, and nulling marks that no
	// timer exists, so a repeat call does nothing.
	private void closeTimer( )
	{
		if( mTimer != null )
		{
			mTimer.cancel( );
			mTimer.purge( );
			mTimer = null;
		}
	}
	
	
	//结束当前页面 该方法与javascript交互时调用
    @JavascriptInterface
    public void closeActivity( String content )
    {
    	// Script calls arrive on a WebView background thread, so finish is posted to run on the
    	// main thread.
    	mHandler.post(new Runnable( )
    	{
			@Override
			public void run( )
			{
            	finish( );
            }
        });
    }
    
    //去除webview的缩放按钮
    public void setZoomControlGone( View view )
    {
		try 
		{
			Field mZoomButtonsController = null;
			// Uses reflection to put a new ZoomButtonsController with hidden controls into
			// WebView's private field; if the field is missing or inaccessible, the exception is
			// printed and nothing changes.
			mZoomButtonsController = WebView.class.getDeclaredField("mZoomButtonsController");
			mZoomButtonsController.setAccessible( true );
		    ZoomButtonsController zoomButtonsController = new ZoomButtonsController( view );
		    zoomButtonsController.getZoomControls( ).setVisibility( View.GONE );
		    
		    try 
		    {
		        mZoomButtonsController.set( view, zoomButtonsController );
		    } catch( IllegalArgumentException e ) {
		        e.printStackTrace( );
		    } catch( IllegalAccessException e ) {
		        e.printStackTrace( );
		    }
		} catch( SecurityException e ) {
			e.printStackTrace( );
		} catch( NoSuchFieldException e ) {
			e.printStackTrace( );
		}
	    
    }
    
    //加载收藏
  	private void loadFavoriteData( )
  	{
  		mLstFavorite = DataTools.loadFavoriteData( );
  	}
  	
  	//存储收藏
  	private void saveFavoriteData( )
  	{
  		DataTools.saveFavoriteData( mLstFavorite );
  	}
	
  	//检查是否有收藏
  	private void checkHaveFavorite( )
  	{
  		for( PolicyInfoEntity info : mLstFavorite )
  		{
  			// Ids are compared ignoring case; the first match hides both favorite views and stops
  			// the scan.
  			if( info.getId( ).equalsIgnoreCase( mPolicyInfo.getId( ) ) )
  			{
  				mivFavorite.setVisibility( View.INVISIBLE );
  				findViewById( R.id.ivFavoriteWord ).setVisibility( View.INVISIBLE );
  				return;
  			}
  		}
  	}
  	
  	// Builds a one-key share from the item's title, URL, summary and image and the app name, with
  	// SSO turned off during authorization; the SDK is initialized first.
  	private void showShare( )
  	{
		ShareSDK.initSDK( this );
		final OnekeyShare oks = new OnekeyShare( );
		//关闭sso授权
		oks.disableSSOWhenAuthorize( ); 
		
		// title标题
		oks.setTitle( mPolicyInfo.getTitle( ) );
		// titleUrl是标题的网络链接
		oks.setTitleUrl( mPolicyInfo.getUrl( ) );
		// text是分享文本
		oks.setText( mPolicyInfo.getSummary( ) );
		// 分享网络图片
		oks.setImageUrl( mPolicyInfo.getImg( ) );
		// url是分享的链接
		oks.setUrl( mPolicyInfo.getUrl( ) );
		// comment是我对这条分享的评论
		oks.setComment( mPolicyInfo.getSummary( ) );
		// site是分享此内容的网站名称
		oks.setSite(  getString( R.string.app_name ) );
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl( mPolicyInfo.getUrl( ) );
		oks.show( this );		
	}
}
