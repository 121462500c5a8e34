/*
 * Runs the menu, connection setup and start of a two-player Bluetooth game. When the scene is
 * ready it draws a dimmed panel with host, join and discoverable buttons. Hosting sets server
 * mode, binds ServerHub and starts the BluetoothController if it is idle. Joining sets client
 * mode, binds ClientHub and opens DeviceListActivity, whose result is connected through the
 * controller. The controller is created in onResumeGame once the adapter is enabled. When a game
 * begins, startBTGame (server) or onInitialize (client) hides the menu, builds the two seats and
 * picks the starting seat, and the remaining callbacks forward moves, chat and disconnects to the
 * base class.
 */
package com.nortaren.rondamakla.game.activity;

import graphics.core.ImageSource;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.opengl.GLES20;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.nortaren.bluetooth.tools.DeviceListActivity;
import com.nortaren.rondamakla.game.activity.ext.RondaMainMPActivityExt;

import app.config.AdConfig;
import graphics.texture.BitmapAtlas;
import graphics.texture.TextureFactory;
import game.layout.TableLayout;
import game.config.GameConfig;
import game.GameMessage;
import game.GameConstants;
import bluetooth.protocol.ClientHub;
import bluetooth.protocol.ServerHub;
import input.TouchEvent;
import cards.Dimensions;
import bluetooth.module.BluetoothHolder;
import logging.Logger;
import bluetooth.service.BluetoothCallback;
import bluetooth.service.BluetoothController;
import bluetooth.service.GameMode;
import game.session.GameSession;
import permissions.PermissionCallback;
import permissions.PermissionRequester;
import app.game.Seat;
import turns.MultiplayerTurnPolicy;
import graphics.layer.Layer;
import graphics.layer.TiledLayer;
import services.ServiceLocator;
import game.touch.TouchGroup;
import app.sprite.ColorSprite;
import sprites.ImageSprite;
import sprites.TouchButton;
import text.TextLabel;
import ui.GameActivityBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both callback interfaces so that one instance can be passed as the listener to the
 * hubs, the controller and PermissionRequester.
 */
public class RondaMainBTActivity extends RondaMainMPActivityExt implements BluetoothCallback, PermissionCallback {

	/**
	 * Tag for the Log.d traces written by the button handlers, startServer and setupMultiplayer.
	 */
	protected String logTag = "RondaMainBT";
	/**
	 * Semi-transparent 800x480 panel that holds the menu. Its visibility decides whether button
	 * touches are handled and how back navigation behaves.
	 */
	private ColorSprite background;
	private TouchButton createButton, joinButton, discoverButton;
	/**
	 * Stays null until initConnection runs, so every stop or start call checks for null first.
	 */
	private BluetoothController connection = null;
	private BluetoothAdapter bluetoothAdapter = null;
	/**
	 * Raw list of maps. Each onDeviceSelected call appends two new maps but writes names only into
	 * indices 0 and 1.
	 */
	private List deviceList = new ArrayList();
	/**
	 * Replaced on every startPermissionRequest. onRequestPermissionsResult dereferences it, so a
	 * request must have been started before a result arrives.
	 */
	private PermissionRequester permissionHelper;

	@Override
	public void onSceneReady() {
		super.onSceneReady();
		createMenuButtons();
	}

	@Override
	public void startBTGame(String message) {
		// Any exception during setup is printed and swallowed, so gameStarted stays false if the
		// throw comes before the end of the block.
		try {
			Logger.log("ConnectThread", " startBTGame 1 ");

			// Hides the panel and unregisters the create and join buttons. The discover button
			// stays registered, but its handler returns false while the panel is hidden.
			hideButtons();

			getScene().getLayer(GameConstants.ZIDEK_BONUS_ACTION).setVisible(true);
			if (waitingSprite!=null)
				waitingSprite.setVisible(false);

			remoteName = message;

			AdConfig.getInstance().init(PreferenceManager.getDefaultSharedPreferences(this), opponentType);

			// Both flags are cleared and only server mode sets isServer. On the client they are
			// set later, in onInitialize.
			isClient = false;
			isServer = false;
			if (GameMode.getMode() == GameMode.Mode.MULTIPLAYER_SERVER) {
				isServer = true;
				isClient = false;

				// In server mode, turn handling is bound to the ServerHub singleton.
				rankingHelper = new MultiplayerTurnPolicy(ServerHub.getInstance());

				createPlayerSlots();

				// Cards are sent only after both seats exist in players.
				broadcastCards();

				// The first turn goes to the seat after the dealer, wrapping to 0. With two seats
				// and turnIndex 1, startPlayer is 2, which wraps to 0.
				startPlayer = turnIndex + 1;
				if (startPlayer >= players.size()) {
					startPlayer = 0;
				}

			}
			// Set even outside server mode. handleBackNavigation reads this flag to decide whether
			// to show the quit dialog.
			gameStarted = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onInitialize(GameMessage message) {
		Logger.log("ConnectThread", " onIStartGame 1 ");

		hideButtons();

		getScene().getLayer(GameConstants.ZIDEK_BONUS_ACTION).setVisible(true);
		if (waitingSprite!=null)
			waitingSprite.setVisible(false);

		rankingHelper = new MultiplayerTurnPolicy(ClientHub.getInstance());
		Logger.log("ConnectThread", " onIStartGame 2 ");

		AdConfig.getInstance().init(PreferenceManager.getDefaultSharedPreferences(this), opponentType);

		isClient = true;
		isServer = false;

		// createPlayerSlots puts the local seat at index 0 and the opponent at index 1. Reversing
		// the list puts the opponent, the host, at index 0 on the client, so index 0 names the
		// host on both devices.
		createPlayerSlots();
		// the client sees the seats in the opposite order
		Collections.reverse(players);
		Logger.log("ConnectThread", " onIStartGame 3 ");

		// Same wrap rule as on the server. With two seats and turnIndex 0, startPlayer is 1. With
		// turnIndex 1 it wraps to 0.
		startPlayer = turnIndex + 1;
		if (startPlayer >= players.size()) {
			startPlayer = 0;
		}
	}

	/**
	 * Dereferences createButton and joinButton, so it must run after createMenuButtons has built
	 * them.
	 */
	private void hideButtons() {
		if (background!=null)
			background.setVisible(false);

		// Removes any modifiers and update handlers still attached to the buttons before their
		// touch areas are dropped.
		createButton.clearModifiers();
		createButton.clearUpdateHandlers();

		joinButton.clearModifiers();
		joinButton.clearUpdateHandlers();

		touchScene.unregisterTouchArea(createButton);
		touchScene.unregisterTouchArea(joinButton);
	}

	@Override
	public GameSession getSession() {
		gameType = "BT";
		GameConfig.getInstance().loadSettings(PreferenceManager.getDefaultSharedPreferences(this));
		GameConfig.getInstance().roundCount = 1;
		GameConfig.getInstance().playerCount = 1;
		GameConfig.getInstance().maxScore = 10;

		// Without an adapter, handleBack runs, but the method still goes on to build and return
		// the session.
		if (!initBluetooth()) {
			handleBack();
		}

		// A fresh list is needed because createPlayerSlots only appends seats.
		players = new ArrayList();

		requestPermissions();

		return super.getSession();
	}

	@Override
	public void attachCallbacks(TouchGroup scene, GameActivityBase.SimpleCallback callback) {
		super.attachCallbacks(scene, callback);
		Logger.log("BDAdvertise", " onPopulateScene ");
		// Permissions are requested twice: once from getSession and again once the scene has
		// been populated.
		startPermissionRequest();
	}

	/**
	 * Check for bluetooth adapter
	 *
	 * @return boolean True if a Bluetooth adapter is available
	 */
	private boolean initBluetooth() {
		// Get local Bluetooth adapter
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		Logger.log("DEVLOG", "mBluetoothAdapter=" + bluetoothAdapter);

		// If the adapter is null, then Bluetooth is not supported
		if (bluetoothAdapter == null) {
			showToast("Bluetooth is not available", 1);
			return false;
		}
		return true;
	}


	/**
	 * Each sprite is created only while its field is null, so repeated calls reuse the background
	 * and the three buttons. The home image and its atlas have no such guard and are created and
	 * attached on every call.
	 */
	protected void createMenuButtons() {

		if (background == null) {

			// The panel spans the full 800x480 coordinate space whose centre x of 400 is also used
			// by createPlayerSlots.
			background = new ColorSprite(0, 0, 800, 480, getVertexManager());
			background.setBlending(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			background.setOpacity(50);

			background.setRgb(0, 0, 0);
			getScene().getLayer(GameConstants.SEVENTH_ACTION).attach(background);
		}
		background.setVisible(true);

		// The button textures are 550x200 but are drawn at half size, 275x100. The buttons are
		// stacked at x 500 and y 60, 190 and 320, which are 130 apart.
		final float btSize = 1;
		float btWidth = btSize * 550;
		float btHeight = btSize * 200;
		final float bx = 500;
		float by = 60;

		// create HOME
		float homeWidth = 168, homeHeight = 300;
		BitmapAtlas imageAtlas = new BitmapAtlas(getTextureManager(), (int)homeWidth, (int)homeHeight,
				ImageSource.DEFAULT);
		Layer imageLayer = TextureFactory.loadTexture(imageAtlas, this, "img/_bt_home.png",
				0, 0);
		imageAtlas.load();
		ImageSprite homeImage = new ImageSprite(50, 90, homeWidth, homeHeight, imageLayer,
				getVertexManager());
		// The image is attached to the panel, so hiding the panel also hides it.
		background.attach(homeImage);

		// create hosting button
		if (createButton == null) {

			imageAtlas = new BitmapAtlas(getTextureManager(), (int)btWidth, (int)btHeight,
					ImageSource.DEFAULT);
			TiledLayer buttonLayer = TextureFactory.loadTiles(imageAtlas, this, "img/_bt_createbtn.png",
					0, 0, 1, 1);
			imageAtlas.load();

			createButton = new TouchButton(bx, by, btWidth / 2, btHeight / 2, buttonLayer,
					getVertexManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
								 float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// Touches are ignored, returning false, while the panel is hidden.
					if (!background.isVisible())
						return false;

					// 当触摸按下的时候
					if (pSceneTouchEvent.isActionDown()) {
						Log.d(logTag, " 0000 ");
						setFrame(0);
						Log.d(logTag, " 000011 ");
						// On press, startServer runs first. onHostClicked then hides the buttons
						// and shows the waiting sprite.
						onCreateClicked(RondaMainBTActivity.this);
						Log.d(logTag, " 000022 ");
						onHostClicked(RondaMainBTActivity.this);
						Log.d(logTag, " 000033 ");
					}

					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			createButton.setFrame(0);
			background.attach(createButton);
		}

		// create join button
		if (joinButton == null) {

			imageAtlas = new BitmapAtlas(getTextureManager(), (int)btWidth,
					(int)btHeight, ImageSource.DEFAULT);
			TiledLayer buttonLayer = TextureFactory.loadTiles(imageAtlas, this,
					"img/_bt_joinbtn.png", 0, 0, 1, 1);
			imageAtlas.load();

			joinButton = new TouchButton(bx, 190, btWidth / 2, btHeight / 2,
					buttonLayer, getVertexManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
								 float pTouchAreaLocalX, float pTouchAreaLocalY) {
					Log.d(logTag,
							"mRecBTButtons.isVisible=" + background.isVisible());

					if (!background.isVisible())
						return false;

					// 当触摸按下的时候
					if (pSceneTouchEvent.isActionDown()) {
						setFrame(0);
						// Switches to client mode and opens the paired-device list.
						onJoinClicked(RondaMainBTActivity.this);
					}

					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			joinButton.setFrame(0);
			background.attach(joinButton);
		}

		// create discoverable button
		if (discoverButton == null) {

			imageAtlas = new BitmapAtlas(getTextureManager(), (int)btWidth,
					(int)btHeight, ImageSource.DEFAULT);
			TiledLayer buttonLayer = TextureFactory.loadTiles(imageAtlas, this,
					"img/_bt_discoverbtn.png", 0, 0, 1, 1);
			imageAtlas.load();

			discoverButton = new TouchButton(bx, 320, btWidth / 2, btHeight / 2,
					buttonLayer, getVertexManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
								 float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (!background.isVisible())
						return false;

					// 当触摸按下的时候
					if (pSceneTouchEvent.isActionDown()) {
						setFrame(0);
						// Asks the system to make this device discoverable, unless it already is.
						onDiscoverClicked(RondaMainBTActivity.this);
					}

					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			discoverButton.setFrame(0);
			background.attach(discoverButton);
		}

		// All three buttons are registered on every call, but hideButtons unregisters only create
		// and join.
		touchScene.registerTouchArea(createButton);
		touchScene.registerTouchArea(joinButton);
		touchScene.registerTouchArea(discoverButton);
	}

    /* 对话框结果处理---> */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// 当DeviceListActivity返回与设备连接的消息
			case 1:
				// 当DeviceListActivity返回与设备连接的消息
				if (resultCode == Activity.RESULT_OK) {
					handleDeviceResult(data, true);
				}
				break;

			case 2:
				// 当非安间连接的回调
				if (resultCode == Activity.RESULT_OK) {
					handleDeviceResult(data, false);
				}
				break;

			case 3:
				// 当尝试请求启用蓝牙的回调
				if (resultCode == Activity.RESULT_OK) {
					// Bluetooth is now enabled, so set up a connection session
					initConnection();
				} else {
					// User did not enable Bluetooth or an error occurred
					if (!isFinishing()) {
						Toast.makeText(this, //
								com.nortaren.bluetooth.R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT)
								.show();
					}
					// Leaves the screen when the user declines to enable Bluetooth.
					handleBack();
				}
				break;
		}
		// The base class receives every result after it has been handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 处理设备返回结果
	 *
	 * @param data   以Intent封装地址的数据
	 * @param secure 是否为需要安全连接
	 */
	private void handleDeviceResult(Intent data, boolean secure) {
		// 获取设备地址
		String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
		// 获取蓝牙设备
		BluetoothDevice device = bluetoothAdapter
				.getRemoteDevice(address);
		// 尝试连接到蓝牙设备
		try {
			// Any exception from the connect call is reported to the session store instead of
			// thrown, including one raised while connection is still null.
			connection.connect(device, secure);
		} catch (Exception e) {
			ServiceLocator.getSessionStore().report(e);
		}
	}

    /* <--- 对话框结果处理 */

    /* 菜单点击 ---> */

	/** 点击按钮--允许蓝牙能够进行设备搜索 */
	static private void onDiscoverClicked(RondaMainBTActivity that) {
		// The static click helpers only forward to the instance method on the activity passed in.
		that.requestDiscoverable();
	}

	/** 显示列表以选择已配对设备来尝试连接*/
	static private boolean onJoinClicked(RondaMainBTActivity that) {

		return that.openDeviceList();
	}

	/** 当开启服务端时, 对话框要隐藏*/
	static private void onHostClicked(RondaMainBTActivity that) {
		that.showHostPanel();
	}

	/** 点击按钮--开启服务端*/
	static private void onCreateClicked(RondaMainBTActivity that) {
		that.startServer();
	}
    /* <--- 菜单点击 */

	/** 允许蓝牙能够进行设备搜索*/
	private void requestDiscoverable() {
		// The request is skipped when the adapter is already connectable and discoverable. The 300
		// is the requested duration in seconds. The activity is started without a result, so no
		// result reaches onActivityResult.
		if (bluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
			Intent discoverableIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			discoverableIntent.putExtra(
					BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
			startActivity(discoverableIntent);
		}
	}

	/**
	 * 显示列表以选择已配对设备来尝试连接
	 *
	 * @return 是否开启列表成功
	 */
	private boolean openDeviceList() {
		// The mode must be set before setupMultiplayer, which reads it and throws for any other
		// mode.
		GameMode.setMode(GameMode.Mode.MULTIPLAYER_CLIENT);
		setupMultiplayer();
		Intent serverIntent = new Intent(getApplicationContext(), DeviceListActivity.class);
		// Request code 2 routes the chosen address to an insecure connect in onActivityResult.
		startActivityForResult(serverIntent, 2);
		return true;
	}

	/**
	 * 设置多用户
	 */
	private void setupMultiplayer() {
		Log.d(logTag, " I0 ");

		// Binds this activity as listener to the hub that matches the current mode, and gives that
		// hub its connector from GameMode. Any mode other than server or client throws
		// IllegalArgumentException.
		final GameMode.Mode mode = GameMode.getMode();

		Log.d(logTag, " I1 ");

		if (mode == GameMode.Mode.MULTIPLAYER_SERVER) {
			Log.d(logTag, " I2 ");

			ServerHub.getInstance().setListener(this);
			Log.d(logTag, " I3 ");

			ServerHub.getInstance().setConnection(GameMode.getServerConnector());
			Log.d(logTag, " I4 ");

		} else if (mode == GameMode.Mode.MULTIPLAYER_CLIENT) {
			ClientHub.getInstance()//
					.setListener(this);

			ClientHub.getInstance().setConnection(GameMode.getClientConnector());

		} else {
			throw new IllegalArgumentException(
					"Invalid interface type for multiplayer " + mode);
		}
	}

	/**
	 * 初始化蓝牙连接
	 */
	private void initConnection() {
		// The controller gets this activity as its callback, and the holder is initialised with
		// that same controller.
		BluetoothHolder holder = BluetoothHolder.getInstance();

		connection = new BluetoothController(this, holder);
		holder.init(this, connection);
	}

	/**
	 * 隐藏菜单按钮并显示等待连接的图片
	 */
	private void showHostPanel() {
		hideButtons();
		// The waiting sprite is built once from waitingRegion. Its layer is re-sorted after the
		// attach so the sprite takes its place in the draw order.
		if (waitingSprite == null) {
			waitingSprite = new ImageSprite(250, 165, waitingRegion, getVertexManager());
			waitingSprite.setCullingEnabled(true);
			Integer layer = GameConstants.HOST_WAIT_ACTION;
			getScene().getLayer(layer).attach(waitingSprite);
			getScene().getLayer(layer).sortChildren();
		}
		waitingSprite.setVisible(true);
	}

	@Override
	public void onBackPressed() {
		// All back presses go through handleBack. Default Activity back handling runs only if that
		// throws.
		handleBack();
	}

	@Override
	public void onPlayerLeft() {
		super.handleDisconnect();
	}

	@Override
	public void onChat(String message) {
		super.handleRemoteMessage(message);
	}

	@Override
	public void onInfo(String info) {
	}

	@Override
	protected void restartGame(boolean isServerCall) {
		super.restartGame(isServerCall);
	}

	@Override
	protected void onExitChoice(boolean force) {
		// The Bluetooth connection is stopped before returning to the menu. The same is done on
		// destroy and on connection failure.
		if (connection != null) {
			connection.stop();
		}
		super.exitToMenu();
	}

	@Override
	public void onDestroy() {
		if (connection != null) {
			connection.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onConnectionFailed() {
		if (connection != null) {
			connection.stop();
		}
		super.exitToMenu();
	}

	public void handleBack() {
		try {
			handleBackNavigation();
		} catch (Exception e) {
			super.onBackPressed();
		}
	}

	/**
	 * Does nothing while a dialog is showing. If the menu panel is hidden and a game has started,
	 * it asks to quit. In every other case it exits to the menu, for example when the panel is
	 * visible even though gameStarted is true.
	 */
	protected void handleBackNavigation() {
		if (activeDialog != null) {
			if (activeDialog.isShowing()) {
				return;
			}
		}
		if (background==null || !background.isVisible()) {
			if (gameStarted) {
				showQuitDialog();
			} else {
				exitToMenu();
				// The flag is cleared after exiting so that a later back press does not show the
				// quit dialog.
				gameStarted = false;
			}
		} else {
			exitToMenu();
			gameStarted = false;
		}
	}


	/**
	 * 如果连接处于空闲状态, 开启连接服务
	 */
	private void stopConnectionIfIdle() {
		if (connection != null) {
			// The connection is started only when its state is STATE_NONE. Any other state is left alone,
			// and nothing happens while connection is null, that is, before initConnection has
			// run.
			if (connection.getState() == BluetoothController.STATE_NONE) {
				connection.start();
			}
		}
	}

	/**
	 * 开启服务端
	 * <p/>
	 * 先设置多玩家交互，再允许蓝牙可发现，最后开启连接服务（如果空闲）
	 */
	private void startServer() {
		// Order matters: the mode is set first because setupMultiplayer reads it, then the device
		// is made discoverable, then the controller is started if it is idle.
		Log.d(logTag, " A ");

		GameMode.setMode(GameMode.Mode.MULTIPLAYER_SERVER);
		Log.d(logTag, " B ");
		setupMultiplayer();
		Log.d(logTag, " C ");
		requestDiscoverable();
		Log.d(logTag, " D ");

		stopConnectionIfIdle();
		Log.d(logTag, " E ");
	}

	@Override
	public void onListening() {
	}

	@Override
	public void onMove(GameMessage broadcastMsg) {
		super.handleBroadcast(broadcastMsg);
	}

	@Override
	public void onHeartbeat() {
	}

	@Override
	public void onDeviceSelected(String address, String deviceName) {
		deviceList.add(new HashMap());
		deviceList.add(new HashMap());
		int localIndex = 0;
		int remoteIndex = 1;
		if (GameMode.getMode() == GameMode.Mode.MULTIPLAYER_CLIENT) {
			remoteIndex = 0;
			localIndex = 1;
		}
		// The adapter name can be read only with BLUETOOTH_CONNECT;
		// without it the fixed label "Player" is used.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
			((Map) deviceList.get(localIndex)).put("dName", bluetoothAdapter.getName());
		} else {
			((Map) deviceList.get(localIndex)).put("dName", "Player");
		}

		((Map) deviceList.get(remoteIndex)).put("dName", deviceName);
	}

	protected void requestPermissions() {
		startPermissionRequest();
	}

	private void startPermissionRequest() {
		// This activity serves as both context and callback, so the results arrive in onAllGranted
		// or onPermissionDenied.
		permissionHelper = new PermissionRequester(this, this);
		permissionHelper.requestPermissions(); // 请求权限
	}

	@Override
	public void onAllGranted() {
		Logger.log("BDAdvertise", "request permissions success.");
	}

	@Override
	public void onPermissionDenied() {
		Logger.log("BDAdvertise", "requestPermissionsFail.");
		// A denied permission leaves the screen through handleBack.
		onBackPressed();
	}

	@Override
	public String[] getDeniedPermissions() {
		// Android 12 and later use the runtime permissions BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE and
		// BLUETOOTH_CONNECT. Older releases use BLUETOOTH and BLUETOOTH_ADMIN.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			return new String[]{
					Manifest.permission.BLUETOOTH_SCAN,
					Manifest.permission.BLUETOOTH_ADVERTISE,
					Manifest.permission.BLUETOOTH_CONNECT,
			};
		} else {
			return new String[]{
					Manifest.permission.BLUETOOTH,
					Manifest.permission.BLUETOOTH_ADMIN,
			};
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if (grantResults != null && grantResults.length != 0) {
			Logger.log("DEVLOG","1-1 grantResults=" + grantResults[0]);
		} else {
			Logger.log("DEVLOG","1-2 grantResults=" + grantResults);
		}

		// The helper gets the first chance at the result. If it does not claim the result, the
		// result is passed to the base class.
		if (permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
			Logger.log("DEVLOG","22");
		} else {
			Logger.log("DEVLOG","33");
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// The connection is set up once Bluetooth is on; otherwise the user is asked to turn it on
		// (request code 3).
		if (connection == null && bluetoothAdapter != null) {
			if (bluetoothAdapter.isEnabled()) {
				initConnection();
			} else {
				startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 3);
			}
		}
	}

	@Override
	public int getRequestCode() {
		return 10086;
	}

	/**
	 * Appends two seats. Seat 0 is the local 'y' seat on the bottom row 'b', and seat 1 is the
	 * opponent 'o' seat on the top row 't'. Each seat gets a 7-pixel name plate centred at x 400,
	 * a name label and a black score box. For example, with 3 columns of width 60, cardsMaxWidth
	 * is 3*60 + 2*10 = 200, so the plate starts at x 300.
	 */
	public void createPlayerSlots() {
		if (players==null)
			players = new ArrayList();

		int topOffset = Dimensions.margin;
		float cardsMaxWidth = TableLayout.columnCount * TableLayout.baseCardWidth + (TableLayout.columnCount - 1) * 10;
		TableLayout.baseCardWidth.intValue();
		TableLayout.columnCount.intValue();
		int nameOffset = Dimensions.margin;

		for (int i = 0; i < 2; i++) {

			// NAME PLATE =============================================================
			ColorSprite namePlate = new ColorSprite(0, 0, 0, 0, getVertexManager());
			namePlate.setColor(0, 1, 0, 150);
			namePlate.setVisible(false);

			TextLabel playerName = new TextLabel(0, 0, font, "**************************", getVertexManager());

			String name;
			float slotX;
			float slotY;
			float nameX;
			char row;
			float scoreY;
			float nameY;
			float scoreX;

			if (i == 0) {

				// initialCardType is used 1-based to index the name arrays, so it must be at least 1
				// and no larger than their length.
				name = GameConfig.getInstance().youPronouns[GameConfig.getInstance().initialCardType - 1];

				// The local seat shows no name text. Its name is kept only on the Seat.
				playerName.setText("");
				namePlate.setPosition(400 - cardsMaxWidth / 2, 473);
				namePlate.setWidth(cardsMaxWidth);
				namePlate.setHeight(7);

				slotX = Dimensions.bottomX;
				slotY = Dimensions.bottomY;
				// The score box sits 5 pixels right of three card widths plus the gaps between
				// columns. The local box is flush with the bottom edge (480 minus its height), and
				// the opponent's box is at y 0.
				scoreX = TableLayout.baseCardWidth * 3 + slotX + (TableLayout.columnCount - 1) * 10 + 5;
				scoreY = 480 - Dimensions.scoreBoxHeight;
				nameX = 400 - playerName.getWidth() / 2;
				row = 'b';
				nameY = slotY;

			} else {

				name = GameConfig.getInstance().partnerNames[GameConfig.getInstance().initialCardType - 1];

				playerName.setText(name);
				slotX = Dimensions.topX;
				slotY = Dimensions.topY;
				namePlate.setPosition(400 - cardsMaxWidth / 2, 0);
				namePlate.setWidth(cardsMaxWidth);
				namePlate.setHeight(7);

				nameX = 400 - playerName.getWidth() / 2;
				nameY = Dimensions.margin + slotY;
				scoreX = 5 + (TableLayout.baseCardWidth * 3 + slotX + (TableLayout.columnCount - 1) * 10);
				scoreY = 0;
				row = 't';
			}

			// 'y' marks the local seat and 'o' the opponent. Both start not ready with a score of
			// 0.
			Seat tmpSlot = new Seat(i == 0 ? 'y' : 'o', row, slotX, slotY);
			tmpSlot.setName(name);
			tmpSlot.setNameLabel(namePlate);
			tmpSlot.setReady(false);
			// The label is created with "0000" and then set to "0" before use.
			tmpSlot.setScoreSprite(new TextLabel(2, 2, scoreSprite, "0000", getVertexManager()));
			tmpSlot.getScoreSprite().setText("0");
			tmpSlot.setScore(0);

			players.add(tmpSlot);

			getScene().getLayer(GameConstants.ZIDEK_ACTION).attach(namePlate);

			playerName.setPosition(nameX, nameY);
			playerName.setColor(0.6f, 0.6f, 0.6f, 0.58f);
			playerName.setRotation(0);

			tmpSlot.setNameSprite(playerName);

			getScene().getLayer(GameConstants.ZIDEK_ACTION).attach(playerName);

			// SCORE LABEL ============================================================

			ColorSprite scoreSlot = new ColorSprite(scoreX, scoreY, Dimensions.scoreBoxWidth, Dimensions.scoreBoxHeight, getVertexManager());
			scoreSlot.setColor(0, 0, 0, 1);

			// The score text is a child of its box, so it moves with the box at an offset of
			// (2,2).
			scoreSlot.attach(tmpSlot.getScoreSprite());


			getScene().getLayer(GameConstants.ZIDEK_ACTION).attach(scoreSlot);

			tmpSlot.setScoreLabel(scoreSlot);

			tmpSlot.getName();
		}
	}

	@Override
	public void onRefresh() {
		for (Seat s : players) {
			s.setDone(false);
		}
		// Every seat is cleared before the seat whose turn it is gets marked done. startPlayer must
		// be within the size of players.
		players.get(startPlayer).setDone(true);
		// Turn display is refreshed only after exactly one seat is marked done.
		refreshTurn();
	}

	@Override
	public void onPlayerInfo(String authName, String authEmail,
				  boolean isSpeedUpAction) {

	}

}
