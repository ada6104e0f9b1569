/*
 * Shows the ship passed as the "shipinfo" extra and handles deleting it. A delete tap opens a
 * DialogAlert: a call-service prompt for authorized ships, or a delete confirmation for the rest.
 * onActivityResult routes the user's choice either to a phone call or to submitShipData.
 * submitShipData sends a signed GET through OkHttp, and its callbacks, running off the main
 * thread, turn the outcome into a Message for mHandler. The handler clears isLoading and the
 * progress dialog, then either shows the error or confirms the deletion and finishes with
 * RESULT_OK. isLoading and mcallDelShip are shared by the request path, the handler and the back
 * button.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.bean.MyShipEntity;
import com.pelretia.httputil.NetDataUtil;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.units.BaseTools;
import com.pelretia.units.Constants;
import com.pelretia.units.DataTools;
import com.pelretia.units.FileHelper;
import com.pelretia.units.MyLog;
import com.pelretia.units.StringUtils;
import com.pelretia.units.ViewTools;
import com.pelretia.view.DialogAlert;
import com.pelretia.view.IosDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityShipDetail extends Activity
{
	public final static String STR_TITLE = "船舶详情";
	
	/**
	 * SUCC means the server returned code "0", FAIL means another code or a non-200 status, and
	 * ERR means a network, body-read or JSON failure.
	 */
	public static final int MSGWHAT_SUBMIT_SHIP_INFO_SUCC = 1;		//提交船舶信息成功
	public static final int MSGWHAT_SUBMIT_SHIP_INFO_FAIL = 2;		//提交船舶信息失败
	public static final int MSGWHAT_SUBMIT_SHIP_INFO_ERR = 3;		//提交船舶信息出错
	
	/**
	 * Request codes for startActivityForResult, handled in onActivityResult.
	 */
	private static final int REQUESTCODE_CALL_SERVICE  = 1;	//删除已授权船舶，联系客服
	private static final int REQUESTCODE_DELETE_SHIP  = 2;	//删除船舶/删除未授权船舶
	private static final int REQUESTCODE_DEL_SHIP_SUCC  = 3;//删除授权船舶的返回结果
	
	@ViewInject (R.id.title)
	private TextView 	mTitle;
	
	@ViewInject (R.id.tvGroupName)
	private TextView mtvGroupName;
	
	@ViewInject (R.id.tvShipName)
	private TextView mtvShipName;
	
	@ViewInject (R.id.tvMmsi)
	private TextView mtvMmsi;
	
	@ViewInject (R.id.tvShipStatus)
	private TextView mtvShipStatus;
	
	@ViewInject (R.id.ivShipPic)
	private ImageView mivShipPic;
	
	@ViewInject (R.id.ivShipJyz)
	private ImageView mivShipJyz;
	
	@ViewInject (R.id.ivShipYyz)
	private ImageView mivShipYyz;
	
	private MyShipEntity mMyShip = null;
	
	/**
	 * Set while a delete request is in flight so a second tap is ignored; the handler clears it on
	 * every result.
	 */
	private boolean isLoading = false;
	private Call mcallDelShip = null;//删除船舶的请求call
	
	Handler mHandler = new Handler( )
	{
		@Override
		public void handleMessage( Message msg )
		{
			// Every message ends the request, so the flag and progress dialog are cleared before
			// branching on the result.
			isLoading = false;
			BaseTools.dissmissProgressDialog( );
			
			switch( msg.what )
			{
				case MSGWHAT_SUBMIT_SHIP_INFO_SUCC:
				{
					NetDataUtil.releaseCall( mcallDelShip );
					
					// The dialog is titled with the ship name; only its confirm button sets
					// RESULT_OK and finishes, which the caller then sees in its onActivityResult.
					ViewTools.showIosMessageDialog( ActivityShipDetail.this, mMyShip.getShip_name( ), "删除船舶成功！", "确定", new IosDialog.OnCallphoneListener( )
					{	
						@Override
						public void onClick( )
						{
							setResult( RESULT_OK );
							finish( );
						}
					});
				}
				break;
				case MSGWHAT_SUBMIT_SHIP_INFO_FAIL:
				case MSGWHAT_SUBMIT_SHIP_INFO_ERR:
				{
					NetDataUtil.releaseCall( mcallDelShip );
					// msg.obj holds the server's "msg" text, an HTTP error message or a JSON
					// exception message.
					ViewTools.showIosMessageDialog( ActivityShipDetail.this, "删除船舶", msg.obj.toString( ), "确定", null );
				}
				break;
			}
			
		}
	};
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_ship_detail );
		
		ViewUtils.inject( this );//引入ViewUtils模板
		
		initData( );
		initView( );
	}
	
	private void initData( )
	{
		Intent intent = getIntent( );
		
		//获取我的船舶的内容
		if( intent.hasExtra( "shipinfo" ) )
		{
			// Without this extra mMyShip stays null, and initView then leaves the fields empty.
			mMyShip = ( MyShipEntity ) intent.getSerializableExtra( "shipinfo" );
		}
	}
	
	private void initView( )
	{
		//设置标题
		mTitle.setText( STR_TITLE );
		
		//其它数据初始化
		if( null != mMyShip )
		{
			//初始化船舶信息
			mtvShipName.setText( mMyShip.getShip_name( ) );
			mtvMmsi.setText( mMyShip.getMmsi( ) );
			mtvGroupName.setText( mMyShip.getGrp_name( ) );
			
			// Empty image URLs are skipped, so no load is started for them.
			if( !mMyShip.getShip_img( ).isEmpty( ) )
			{
				FileHelper.loadAbsoluteUrlPhoto( this, mivShipPic, mMyShip.getShip_img( ) );
			}
			if( !mMyShip.getCert_a( ).isEmpty( ) )
			{
				// cert_a goes to the Yyz view and cert_b to the Jyz view, matching the photo click
				// handlers below.
				FileHelper.loadAbsoluteUrlPhoto( this, mivShipYyz, mMyShip.getCert_a( ) );
			}
			if( !mMyShip.getCert_b( ).isEmpty( ) )
			{
				FileHelper.loadAbsoluteUrlPhoto( this, mivShipJyz, mMyShip.getCert_b( ) );
			}
			
			// The raw status code is mapped to display text by StringUtils.
			mtvShipStatus.setText( StringUtils.getShipStatusStr( mMyShip.getStatus( )) );
		}
		
	}
	
	@OnClick( R.id.flLeftBackLayout )
	private void backOnClick( View view )
	{
		//结束数据请求
		NetDataUtil.releaseCall( mcallDelShip );
		finish( );
	}
	
	//查看船舶照片
	@OnClick( R.id.llShipPicLayout )
	private void llShipPicOnClick( View view )
	{
		if( !mMyShip.getShip_img( ).isEmpty( ) )
		{
			showPhoto( mMyShip.getShip_img( ) );
		}
	}
	
	//查看营运证照片
	@OnClick( R.id.llShipYyzLayout )
	private void llShipYyzOnClick( View view )
	{
		if( !mMyShip.getCert_a( ).isEmpty( ) )
		{
			showPhoto( mMyShip.getCert_a( ) );
		}
	}
	
	//查看检验证照片
	@OnClick( R.id.llShipJyzLayout )
	private void llShipJyzOnClick( View view )
	{
		if( !mMyShip.getCert_b( ).isEmpty( ) )
		{
			showPhoto( mMyShip.getCert_b( ) );
		}
	}

	//删除船舶
	@OnClick( R.id.btnDelete )
	private void btnDeleteOnClick( View view )
	{
		if( mMyShip == null )
		{
			UIUtil.showToast( this, "无船舶数据" );
			return;
		}
		
		//已授权船舶，联系客服
		if( mMyShip.getStatus( ).equalsIgnoreCase( Constants.SHIP_STATUS_AUTHED ) )
		{
			Intent intent = new Intent( this, DialogAlert.class );

			intent.putExtra( "mStrTitle", "删除船舶，请联系客服人员!" );
			intent.putExtra( "mStrContent", "删除后，您将无法随时了解船舶动态！\n服务电话：0000-55500000" );
			intent.putExtra( "mStrPositiveTitle", "呼叫" );
			intent.putExtra( "mStrNegativeTitle", "取消" );

			startActivityForResult( intent, REQUESTCODE_CALL_SERVICE ); //请求码为1
		}
		else //提交删除
		{
			Intent intent = new Intent( this, DialogAlert.class );

			intent.putExtra( "mStrTitle", "确定删除该船舶?" );
			intent.putExtra( "mStrPositiveTitle", "确定" );
			intent.putExtra( "mStrNegativeTitle", "取消" );

			startActivityForResult( intent, REQUESTCODE_DELETE_SHIP ); //请求码为2
		}
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Only a confirmed dialog acts; a cancelled or dismissed one falls through to super.
		if( resultCode == RESULT_OK )
		{
			switch( requestCode )
			{
				case REQUESTCODE_CALL_SERVICE:
				{
					ViewTools.callMobile( this, "000055500000" );
				}
				break;
				
				case REQUESTCODE_DELETE_SHIP:
				{
					//调用删除船舶的接口
					submitShipData( );
				}
				break;
				case REQUESTCODE_DEL_SHIP_SUCC:
				{
					// Sets the result, then reuses backOnClick to release the call and finish.
					setResult( RESULT_OK );
       			 	backOnClick( null ); 
				}
				break;
			}
		}
		
		super.onActivityResult( requestCode, resultCode, data );
	}
	
	private void submitShipData( )
	{
		if( mMyShip == null )
		{
			UIUtil.showToast( this, "无船舶数据" );
			return;
		}
		
		// Ignores a second submit while the first is pending.
		if( isLoading )
		{
			return; //正在加载
		}
		
		isLoading = true;
		BaseTools.showProgressDialog( this, "正在删除船舶数据，请稍后..." );
		
		//获取签名
		LinkedHashMap<String, String> lstParams = new LinkedHashMap<>( );
		// mmsi is the only parameter, and DataTools builds the signed URL from it.
		lstParams.put( "mmsi", mMyShip.getMmsi( ) );
		
		String url = DataTools.getSignedUrl( "https://api.example/cll/ship/delship", lstParams );
		MyLog.e( "DataTools.getCall(): " + url );
		
		Request.Builder builder = new Request.Builder( )
		.url( url )
		.tag( "删除船舶" )
		.addHeader( "Connection", "close" );
		// A plain GET with no body, and the connection is closed after the reply.
		builder.method( "GET", null );
		Request request = builder.build();
		
		// enqueue runs the callbacks on an OkHttp thread, so every outcome is handed to mHandler
		// as a Message.
		mcallDelShip = OkHttp3Util.getIntance( ).newCall( request );
		mcallDelShip.enqueue( new okhttp3.Callback( )
		{
			@Override
			public void onFailure( Call call, IOException e )
			{
				LogUtils.e( "请检查网络连接！" + e.getLocalizedMessage( ) );
				Message message = new Message( );
				message.what = MSGWHAT_SUBMIT_SHIP_INFO_ERR;
				message.obj = DataTools.getHttpErrorMsg( e.getMessage( ) );
				mHandler.sendMessage( message );
			}

			@Override
			public void onResponse( Call call, Response response )
			{	
				// Only status 200 is parsed; any other status gives FAIL with the HTTP message and
				// closes the body.
				if( response.code( ) == 200 )
				{
					String strResponseContent = "";
					try
					{	
						// string() reads the whole body, and a read failure is reported as ERR.
						strResponseContent = response.body( ).string( );
					} catch( IOException e ) {
						LogUtils.e( "请检查网络连接！" + e.getLocalizedMessage( ) );
						Message message = new Message( );
						message.what = MSGWHAT_SUBMIT_SHIP_INFO_ERR;
						message.obj = DataTools.getHttpErrorMsg( e.getMessage( ) );
						mHandler.sendMessage( message );
						return;
					}

					Message message = new Message( );
					try
					{
						JSONObject json = new JSONObject( strResponseContent );
						// getString throws if "code" or "msg" is missing, which yields ERR; for
						// example {"code":"0","msg":"ok"} gives SUCC with "ok", and code "5" gives
						// FAIL.
						String strCode = json.getString( "code" );
						String strDesc = json.getString( "msg" );
						
						//提交成功
						if( strCode != null && strCode.equals( "0" ) )
						{
							message.what = MSGWHAT_SUBMIT_SHIP_INFO_SUCC;
						}
						//提交失败
						else
						{
							message.what = MSGWHAT_SUBMIT_SHIP_INFO_FAIL;
						}

						message.obj = strDesc;
						mHandler.sendMessage( message );
					} catch( JSONException e ) {
						e.printStackTrace( );
						message.what = MSGWHAT_SUBMIT_SHIP_INFO_ERR;
						message.obj = e.getMessage( );
						mHandler.sendMessage( message );
					}
				}
				else
				{
					Message message = new Message( );
					message.what = MSGWHAT_SUBMIT_SHIP_INFO_FAIL;
					message.obj = DataTools.getHttpErrorMsg( response.message( ) );
					response.body( ).close( );
					mHandler.sendMessage( message );
				}
			}
		});
	}
	
	private void showPhoto( String url )
	{
		// Opens ActivityUploadPhoto in display mode, with "isshow" true and the URL as "localurl".
		Intent intent = new Intent( this, ActivityUploadPhoto.class );
		intent.putExtra( "localurl", url );
		intent.putExtra( "isshow", true );
		startActivity( intent );
	}
	
}
