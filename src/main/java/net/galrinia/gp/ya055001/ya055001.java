/*
 * Sets up an Android activity for a slot-mode simulator. The constructor writes the app's settings
 * into static GPInfoStorage fields and creates the resource helper. The scene is created later,
 * when the activity reports it is ready. Lifecycle callbacks are forwarded to the helper and, once
 * it exists, to the scene. The class also supplies the initial app data and the average game count
 * for each bonus type.
 */
package net.galrinia.gp.ya055001;

import android.content.Intent;
import android.os.Bundle;

import net.galrinia.gp.androidsdk.GPActivity;
import net.galrinia.gp.androidsdk.GPScene;
import net.galrinia.gp.androidsdk.controller.enums.GPBonus;
import net.galrinia.gp.androidsdk.controller.enums.GPHandleMode;
import net.galrinia.gp.androidsdk.controller.enums.GPMode;
import net.galrinia.gp.androidsdk.network.GPNetworkLocal;
import net.galrinia.gp.androidsdk.storage.GPInfoStorage;

public class ya055001 extends GPActivity {

	public GPSampleView _sampleview;
	
	public String _appData = null;
	
	/**
	 * リソース
	 */
	gpDLResource _gpResource = null;
	
	/**
	 * シーン
	 */
	GPSampleScene _gpSampleScene = null;
	
	/**
	 * Android constructs the activity before calling onCreate, so these static settings are in
	 * place before any lifecycle method runs. Because they are static, they are shared by the
	 * whole process.
	 */
	public ya055001 (){
		
		// アプリケーション情報
		GPInfoStorage.appMode = GPMode.SLOT;
		GPInfoStorage.appName = "[GP]メフィスト";
		GPInfoStorage.appID = 100000106;
		GPInfoStorage.appCode = "ya055001";
		GPInfoStorage.copyright = "©YAMASA";

		GPInfoStorage.simViewWidth = 640;
		GPInfoStorage.simViewHeight = 960;

		// INIのプレイヤーID 
		GPInfoStorage.iniID = "YOUR_INI_ID";
		
		//ボーナス紹介画像
		GPInfoStorage.bonusImage = null;

		// GPJACの有無
		GPInfoStorage.existJacGame = true;
		
		// セキュア
		GPInfoStorage.secureNo = 177;
		GPInfoStorage.secureKey = "YOUR_SECURE_KEY";

		GPInfoStorage.secureCode = new int[] { 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0   };

		// ボーナスの有無
		GPInfoStorage.existBigGame = true;
		GPInfoStorage.existRegGame = true;
		GPInfoStorage.existExGame = true;
		
		// Activity継承のLogo画像
		_gpResource = new gpDLResource(this);
		GPInfoStorage.downloadIF = null;

		// 乱数カット
		GPInfoStorage.randCound = 1;

		// 画面のズーム
		GPInfoStorage.useZoom = false;

		// オプションパック
		GPInfoStorage.optionPackMax = "0x00";
		GPInfoStorage.useSe = false;
		GPInfoStorage.useCamera = true;
		GPInfoStorage.captureCopylightString = null;

		GPInfoStorage.optionPackName = new String[] {
				"サウンドパック[未購入]",
				"サウンドパック[購入済]",
				"オプションパック2[購入済]",
				"オプションパック3[購入済]",
				"オプションパック4[購入済]",
				"オプションパック5[購入済]",
				"オプションパック6[購入済]",
				"オプションパック7[購入済]",
				"オプションパック8[購入済]" 
						};
		
		// 追加ゲームのデータ送受信
		GPInfoStorage.sendExGame = true;
		GPInfoStorage.clearExGame = false;

		// パチンコの場合GAUGE
		if( GPInfoStorage.appMode == GPMode.PACHI ) {
			GPInfoStorage.handleMode = GPHandleMode.GAUGE;
		}

		// バイブ拒否
		GPInfoStorage.useVibration = false;

		// Rec利用許可
		GPInfoStorage.isUseMyreco = true;

		// チャット利用許可
		GPInfoStorage.useChat = true;

		// ロゴ画像変更 (変更しない時は0)
		GPInfoStorage.changeLogo = 1;
		
		// SE
		GPInfoStorage.useSe = false;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityReadied() {
		// シーンを生成
		if( _gpSampleScene == null ){
			_gpSampleScene = new GPSampleScene(this);
		}
	}

	@Override
	protected GPNetworkLocal createNetworkLocal() {
		return null;
	}

	@Override
	public void onStart() {
		super.onStart();


		if( _gpResource != null ){
			_gpResource.onStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if( _gpResource != null ){
			_gpResource.onStop();
		}
		// The scene may not exist yet if the activity stops before it was ready, so a null scene
		// is skipped. The scene is told about stop and resume only, not pause or destroy.
		if( _gpSampleScene != null ){
			_gpSampleScene.onGameStop();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if( _gpResource != null ){
			_gpResource.onPause();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		if (_gpResource != null) {
			_gpResource.onResume();
		}
		if( _gpSampleScene != null ){
			_gpSampleScene.onGameResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if( _gpResource != null ){
			_gpResource.onDestroy();
		}
	}

    
	/* (非 Javadoc)
	 * @see net.galrinia.gp.androidsdk.GPActivity#getSimulatorScene()
	 */
	@Override
	public GPScene getSimulatorScene() {
		return _gpSampleScene;
	}
	
	/**
	 * メインシーンを返す
	 * @return シーン
	 */
	public GPSampleScene getMainScene(){
		return _gpSampleScene;
	}


	@Override
	public String getInitialAppData() {
		return "0";
	}


	@Override
	public int getGPBonusGetAve(GPBonus bonus) {
		// BIG returns 300 and REG returns 127. Any other bonus falls to default and returns 0,
		// even though existExGame is true.
		int aveCount = 0;
		switch(bonus){
		case BIG: aveCount = 300; break;
		case REG: aveCount = 127; break;
		default: break;
		}
		return aveCount;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
    
}
