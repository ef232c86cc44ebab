/*
 * Drives in-game recharge as a singleton: `toPay` stores the chosen channel, card and view
 * manager, usually shows a `LoadingView`, and sends a server request picked by the channel's type
 * code. Server replies arrive on `handler`, which `EventHandlerManager` calls. For most types, the
 * reply's order id is passed to a plugin pay method together with the stored card, account and
 * server data. Plugin results come back through `back` or a per-type callback, which clears the
 * loading view or shows a dialog. Login replies fill the account fields, so a login must succeed
 * before a payment can carry them. Every reply reads the channel set by the latest `toPay` call.
 */
package com.lorlevo.charge.object;

import com.codeSmith.EventHandlerManager;
import com.codeSmith.plat.PlatHandlerManager;
import com.common.controller.recharge.OrderInfoResponse;
import com.common.controller.recharge.OrderResponse;
import com.common.controller.recharge.RechargeResponse;
import com.common.controller.recharge.RechargeUrlResponse;
import com.common.controller.user.LoginInfoResponse;
import com.common.valueObject.CardInfoBean;
import com.common.valueObject.PlayerInfoBean;
import com.common.valueObject.RechargeCardBean;
import com.framework.view.ViewManager;
import com.lorlevo.GameMIDlet;
import com.lorlevo.charge.view.ChargeChooseView;
import com.lorlevo.charge.view.ChargeInputView;
import com.lorlevo.net.ClientEventHandler;
import com.lorlevo.net.PlatEventHandler;
import com.lorlevo.player.Player;
import com.lorlevo.view.ConfirmDialogView;
import com.lorlevo.view.InfoDialogView;
import com.lorlevo.view.LoadingView;
import com.plugin.PluginCallBack;
import com.plugin.PluginFactory;
import com.util.properties.Properties;
import com.util.text.TextUtil;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;

public class  Charge{
	/**
	 * Set by `init` or lazily by `getInstance`; each new `Charge` registers its own `handler` and
	 * `platHandler` in its constructor.
	 */
	private static Charge instance;
	/**
	 * Dialog texts loaded in the constructor from ui-charge.properties; they stay null if that
	 * load throws `IOException`.
	 */
	private String successTip;
	private String chargeQuickTip;
	private String twChargeConfirmFormat;
	/**
	 * Template used by the 6900 branch of `toPay`, where its ${gold} and ${customCode}
	 * placeholders are replaced.
	 */
	private String gold;
	
	/**
	 * Stays 0 until the first 6200, 7300 or 6100 request goes out, so the first interval check always
	 * passes. Each of those branches writes it when its request goes out.
	 */
	private long chargeTime;
	/**
	 * 60000 ms is a 60 s minimum gap between two 6200 or 7300 requests.
	 */
	private final long CHARGE_INTERVAL_TIME = 60000L;
	/**
	 * Set by `toPay` or `toTwPoint` and read by every reply and plugin callback, so one of those
	 * must run before any reply arrives.
	 */
	private ViewManager manager;
	/**
	 * `channel`, `name`, `card` and `channelIndex` are overwritten on each `toPay` call, and
	 * replies read them when they arrive, so a reply is always matched to the most recent
	 * selection.
	 */
	private RechargeCardBean channel;
	/**
	 * Filled from a successful login or create-player reply; null before that.
	 */
	private RechargeCardBean[] beans;
	private String name;
	private CardInfoBean card;
	/**
	 * Often sent to the plugin joined with `cpId` as "serverId,cpId"; for example, server "12"
	 * with cp 3 gives "12,3".
	 */
	private String serverId;
	/**
	 * Set only when the login reply says no player needs creating; the 7600, 9300, 9400 and 9200
	 * branches read its level.
	 */
	private PlayerInfoBean player;
	private String accountName;
	/**
	 * Copied from `player` at login; used by the 7700 branch instead of the `Player` singleton's
	 * name.
	 */
	private String Playername;
	private String passToken;
	private int channelIndex;
	
 
	/**
	 * Shared plugin callback for most channels. Code 0 removes the loading view through a UI task,
	 * code 1 removes it directly on the calling thread, and code 2 posts an `InProgressTask` that
	 * also shows `msg`.
	 */
	private PluginCallBack back = new PluginCallBack() {
		
		@Override
		public void callBack(int code, String msg) {
			switch (code) {
			case 0:
				// 成功
				TaskManager.getInstance().submitUISyncTask(new Runnable() {
					
					@Override
					public void run() {
						
						if(manager.getCurrentView() instanceof LoadingView){
							manager.removeView(manager.getCurrentView());
						}
					
					}
				});
				// The flag is set true only by the 7501 branch of `toPay` and false by the 7500
				// branch. Here `msg` is sent as the order whose info is requested, and the reply
				// lands in `onRechargeGetOrderInfoRes`.
				if(PluginFactory.getPlugin().isVnPay()){
					GameMIDlet.getGameNet().getFactory().recharge_getOrderInfo(msg);
				}
				break;
			case 1:
				// 失败
				if(manager.getCurrentView() instanceof LoadingView){
					manager.removeView(manager.getCurrentView());
				}
				break;
			case 2:
				// 进行中
				TaskManager.getInstance().submitUISyncTask(new InProgressTask(Charge.this, msg));
				break;

			default:
				break;
			}
		}
	};
	 
	private ClientEventHandler handler = new ClientEventHandler() {

		@Override
		public void onUserNewCreatePlayerRes(LoginInfoResponse response) {
			if(response.get_ok() == 1){
				beans = response.getRechargeCards();
				if(!response.getNeedCreatePlayer()){
					player = response.getPlayerInfo();
					Playername = player.getPlayerName();
				}
				accountName = response.getAccountName();
				serverId = response.getServerId();
			}
		}

		@Override
		public void onUserNewLoginRes(LoginInfoResponse response) {
			// A login reply carries the same data as a create-player reply, so both are handled
			// the same way.
			onUserNewCreatePlayerRes(response);
		}
		
		@Override
		public void onRechargeJinliPayCallRes(
				OrderResponse orderResponse) {
			if (orderResponse.get_ok() != 1) {
				manager.removeView(manager.getCurrentView());
				manager.addView(new InfoDialogView(orderResponse.get_errorMsg()));
				return;
			}

			if (channel.getType() == 9000) {		
				// For 9000 the fail-description text is passed as the pay description, and payment
				// starts only when it is non-empty; otherwise nothing further happens here.
				if(orderResponse.getFailDesc()!=null&&!orderResponse.getFailDesc().equals("")){
				PluginFactory.getPlugin().pay(orderResponse.getOrderId(),name,orderResponse.getFailDesc()
						, card.getGold(),card.getPayNum(), accountName,passToken, serverId +","+cpId,channel.getPayCallBackUrl(), back);
				}
		
				return;
			}
		
		}
		@Override
		public void onRechargeVnZingMePayCallRes(RechargeUrlResponse response) {
			if(manager.getCurrentView() instanceof LoadingView){
				manager.removeView(manager.getCurrentView());
			}
			if (response.get_ok() != 1) {
				manager.addView(new InfoDialogView(response.get_errorMsg()));
			} else {
				if(!response.getSuccess()){
					manager.addView(new InfoDialogView(response.getFailDesc()));
				} else{
					PluginFactory.getPlugin().pay("7502", response.getRechargeData(), card.getDesc(), card.getGold(), card.getPayNum(), accountName, passToken, card.getConsumeCode(), channel.getPayCallBackUrl(), back);
				}
			}
		}
		@Override
		public void onRechargeTwPointRes(OrderResponse response) {
			if(manager.getCurrentView() instanceof LoadingView){
				manager.removeView(manager.getCurrentView());
			}
			if (response.get_ok() != 1) {
				manager.addView(new InfoDialogView(response.get_errorMsg()));
			} else {
				if(!response.getSuccess()){
					manager.addView(new InfoDialogView(response.getFailDesc()));
				} else{
					PluginFactory.getPlugin().getGameAbout(response.getOrderId());
				}
				
			}
		}
		@Override
		public void onRechargeGetOrderInfoRes(OrderInfoResponse response) {
			if (response.get_ok() != 1) {
				manager.removeView(manager.getCurrentView());
				manager.addView(new InfoDialogView(response.get_errorMsg()));
			} else {
				if(!response.getSuccess()){
					manager.removeView(manager.getCurrentView());
					manager.addView(new InfoDialogView(response.getFailDesc()));
				}
				
			}
		}
		@Override
		public void onRechargeGenUrlRes(RechargeUrlResponse response) {
			manager.removeView(manager.getCurrentView());
			if (response.get_ok() != 1) {
				manager.addView(new InfoDialogView(response.get_errorMsg()));
			} else {
				if(!response.getSuccess()){
					manager.addView(new InfoDialogView(response.getFailDesc()));
				} else{
					try {
						GameMIDlet.instance.platformRequest(response.getRechargeUrl());
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
						manager.addView(new InfoDialogView(e.getMessage()));
					}
				}
				
			}
		}
		@Override
		public void onRechargeRechargeRes(RechargeResponse response) {
			if(response.get_ok() == 1){
				if(response.getSuccess()){
					if (channel.getType() == 7300) {
						PluginFactory.getPlugin().payBySms(null, response.getServicenum(),response.getToken(), back);
					}
				}
				else{
					if(manager.getCurrentView() instanceof LoadingView){
						manager.removeView(manager.getCurrentView());
					}
					manager.addView(new InfoDialogView(response.getFailDesc()));
				}
			}
			else{
				if(manager.getCurrentView() instanceof LoadingView){
					manager.removeView(manager.getCurrentView());
				}
				manager.addView(new InfoDialogView(response.get_errorMsg()));
			}
		}

		
		@Override
		public void onRechargeUnicomWoStorePayCallRes(
				OrderResponse orderResponse) {
			if (orderResponse.get_ok() != 1) {
				manager.removeView(manager.getCurrentView());
				manager.addView(new InfoDialogView(orderResponse.get_errorMsg()));
				return;
			}
			if(!orderResponse.getSuccess()){
				manager.removeView(manager.getCurrentView());
				manager.addView(new InfoDialogView(orderResponse.getFailDesc()));
				return;
			}
			PluginFactory.getPlugin().pay(orderResponse.getOrderId(),name,card.getDesc()
					,card.getGold(), card.getPayNum()
					,accountName,passToken,card.getConsumeCode() , channel.getPayCallBackUrl(),back);
			
		}
		
		@Override
		public void onRechargeVnZingCreditsRequestBillingUrlRes(
				RechargeUrlResponse response) {
			
			if (response.get_ok() == 1) {
				if (response.getSuccess()) {
					if (channel.getType() == 7500) {
						PluginFactory.getPlugin()
								.pay(response.getRechargeUrl(),
										name,
										card.getDesc(),
										card.getGold(), card.getPayNum(), accountName,passToken,
										card.getConsumeCode(),
										channel.getPayCallBackUrl(), back);
					}
				} else {
					if(manager.getCurrentView() instanceof LoadingView){
						manager.removeView(manager.getCurrentView());
					}
					manager.addView(new InfoDialogView(response.getFailDesc()));
				}
			}else{
				if(manager.getCurrentView() instanceof LoadingView){
					manager.removeView(manager.getCurrentView());
				}
				manager.addView(new InfoDialogView(response.get_errorMsg()));
			}
			
		
		}
		

		@Override
		public void onRechargeOrderIdRes(OrderResponse response) {
			// 判断请求是否成功
			if (response.get_ok() != 1) {
				manager.removeView(manager.getCurrentView());
				manager.addView(new InfoDialogView(response.get_errorMsg()));
				return;
			}
			// 判断指令是否成功
			if(!response.getSuccess()){
				manager.removeView(manager.getCurrentView());
				manager.addView(new InfoDialogView(response.getFailDesc()));
				return;
			}

			if (channel.getType() == 1000) {	
				PluginFactory.getPlugin().payByAlipay(response.getOrderId()
						, name, card.getDesc()
						, card.getGold(), card.getPayNum()
						, accountName, passToken
						,  serverId + "," + cpId
						, channel.getPayCallBackUrl(), back);
				return;
			}else if(channel.getType() == 6200){
				// 6200 pays by SMS with no service number and the amount as text, for example
				// payNum 10 gives "10".
				PluginFactory.getPlugin().payBySms(response.getOrderId(), null, String.valueOf(card.getPayNum()),back);
			}else if(channel.getType() == 6201 || channel.getType() == 6202){
				// 6201 and 6202 pass null where the other branches pass `accountName`.
				PluginFactory.getPlugin().pay(response.getOrderId(), name,card.getDesc(),
						card.getGold(),card.getPayNum(), null, passToken,
						 serverId + "," + cpId,
						channel.getPayCallBackUrl(), back);
			}else if(channel.getType() == 19){

			}else if (channel.getType() == 2000) {
				PluginFactory.getPlugin().pay(response.getOrderId(), name,card.getDesc(),
						card.getGold(),card.getPayNum(), accountName, passToken,
						 serverId + "," + cpId,
						channel.getPayCallBackUrl(), back);
			}else if (channel.getType() == 4000) {
				PluginFactory.getPlugin().payByUnion(response.getOrderId(), name,card.getDesc(),
						card.getGold(),card.getPayNum(), accountName, passToken,
						 serverId + "," + cpId,
						channel.getPayCallBackUrl(), back);
			}else if(channel.getType()==7600){
				// 7600, 9300, 9400 and 9200 use another pay overload: account, `serverId` twice,
				// the name from the `Player` singleton, the stored player's level, the amount, and
				// the order id twice.
				String playerName = Player.getInstance().getBean().getPlayerName();
			
						PluginFactory.getPlugin().pay(accountName, 
								serverId, 
								serverId, 
								playerName,
								player.getLevel(), 
								card.getPayNum(), 
								null, 
								response.getOrderId(), 
								response.getOrderId(), 
								back);
			}else if(channel.getType()==9500){
					PluginFactory.getPlugin().pay(response.getOrderId(),name,card.getDesc()
							,card.getGold(), card.getPayNum()
							,accountName,passToken, serverId + "," + cpId, channel.getPayCallBackUrl(),back);
			}else if(channel.getType()==9300){
				
					String playerName = Player.getInstance().getBean().getPlayerName();
					
						PluginFactory.getPlugin().pay(accountName, 
								serverId, 
								serverId, 
								playerName,
								player.getLevel(), 
								card.getPayNum(), 
								null, 
								response.getOrderId(), 
								response.getOrderId(), 
								back);
					
					
				}else if(channel.getType()==9400){
  
						String playerName = Player.getInstance().getBean().getPlayerName();
						
							PluginFactory.getPlugin().pay(accountName, 
									serverId, 
									serverId, 
									playerName,
									player.getLevel(), 
									card.getPayNum(), 
									null, 
									response.getOrderId(), 
									response.getOrderId(), 
									back);
						
						
					}
			else if(channel.getType()==9200){
				
					String playerName = Player.getInstance().getBean().getPlayerName();
						PluginFactory.getPlugin().pay(accountName, 
								serverId, 
								serverId, 
								playerName,
								player.getLevel(), 
								card.getPayNum(), 
								null, 
								response.getOrderId(), 
								response.getOrderId(), 
								back);
					}else if(channel.getType()==6100){
				PluginFactory.getPlugin().pay(response.getOrderId(),name,card.getDesc()
						,card.getGold(), card.getPayNum()
						,accountName,passToken,card.getConsumeCode() , channel.getPayCallBackUrl(),back);
			}else if (channel.getType() == 7700) {
				// 7700 passes only the server id, the login-time player name, level 0, the amount
				// and the order id; the other arguments are null.
				PluginFactory.getPlugin().pay(null, serverId, null, Playername, 0,  card.getPayNum(), null,response.getOrderId(), null,back);
			}
			else if (channel.getType() == 6000) {
				// 6000 pays only when the card has a non-empty consume code and a plugin exists;
				// otherwise the loading view is left as it is.
				if(card!=null && card.getConsumeCode()!= null &&!("".equals(card.getConsumeCode()))){
					if(PluginFactory.getPlugin()!=null){
					PluginFactory.getPlugin().pay(response.getOrderId(),name,card.getDesc()
							,card.getGold(), card.getPayNum()
							,accountName,passToken,card.getConsumeCode() , channel.getPayCallBackUrl(),back);
					}
				}
			}
			else if (channel.getType() == 6300) {
				// 6300 uses its own callback: codes 0 and 2 remove the loading view through a UI
				// task, and code 1 removes it directly, with no message dialog in any case.
				PluginFactory.getPlugin().pay(response.getOrderId(),name, card.getDesc()
						,card.getGold(), card.getPayNum()
						,accountName,passToken,card.getConsumeCode(),channel.getPayCallBackUrl(), new PluginCallBack() {					
					@Override
					public void callBack(final int callState, final String msg) {
						switch (callState) {
						case 0:
							// 成功
							TaskManager.getInstance().submitUISyncTask(new Runnable() {
								
								@Override
								public void run() {
									
									if(manager.getCurrentView() instanceof LoadingView){
										manager.removeView(manager.getCurrentView());
									}
								
								}
							});
							break;
						case 1:
							// 失败
							if(manager.getCurrentView() instanceof LoadingView){
								manager.removeView(manager.getCurrentView());
							}
							break;
						case 2:
							// 进行中
							TaskManager.getInstance().submitUISyncTask(new Runnable() {
								
								@Override
								public void run() {
									if(manager.getCurrentView() instanceof LoadingView){
										manager.removeView(manager.getCurrentView());
									}
								}
							});
							break;

						default:
							break;
						}
					}
					});
			}else if (channel.getType() == 6500) {
				PluginFactory.getPlugin().pay(response.getOrderId(),name, card.getDesc()
						,card.getGold(), card.getPayNum()
						,accountName,passToken,serverId+","+cpId,channel.getPayCallBackUrl(), back);
			}else if (channel.getType() == 6600) {
				PluginFactory.getPlugin().pay(response.getOrderId(),name, card.getDesc()
						,card.getGold(), card.getPayNum()
						,accountName,passToken,card.getConsumeCode(),channel.getPayCallBackUrl(), back);
			}else if (channel.getType() == 6900) {
				PluginFactory.getPlugin().pay(response.getOrderId(),name, card.getDesc()
						,card.getGold(), card.getPayNum()
						,accountName,passToken,card.getConsumeCode(),channel.getPayCallBackUrl(), back);
			}else if (channel.getType() == 6800) {
				System.out.println("Android--------------------------------韩国T_store:"+card.getPayNum());
				// 6800's callback removes the current view for any result code without checking
				// its type.
				PluginFactory.getPlugin().pay(response.getOrderId(),name, card.getDesc()
						,card.getGold(), card.getPayNum()
						,accountName,passToken,card.getConsumeCode(),channel.getPayCallBackUrl(), new PluginCallBack() {
					
					@Override
					public void callBack(int code,final String msg) {
						manager.removeView(manager.getCurrentView());
					}
				});
			}
			else if (channel.getType() == 7200) {
				// 7200, 7400 and 9301 share this callback shape: it removes the current view for
				// any code, and for code 1 it also shows the plugin's message through a UI task.
				PluginFactory.getPlugin().pay(response.getOrderId(),name, card.getDesc()
						,card.getGold(), card.getPayNum()
						,accountName,passToken,card.getConsumeCode(),channel.getPayCallBackUrl(), new PluginCallBack() {
					
					@Override
					public void callBack(int code,final String msg) {
						manager.removeView(manager.getCurrentView());
						switch (code) {
						case 1:
							TaskManager.getInstance().submitUISyncTask(new Runnable() {					
								@Override
								public void run() {
									manager.addView(new InfoDialogView(msg));
								}
							});
							break;

						default:
							break;
						}						
					}
				});
				}
			else if (channel.getType() == 7400) {
				PluginFactory.getPlugin().pay(response.getOrderId(),name, card.getDesc()
						,card.getGold(), card.getPayNum()
						,accountName,passToken,card.getConsumeCode(),channel.getPayCallBackUrl(), new PluginCallBack() {
					
					@Override
					public void callBack(int code,final String msg) {
						manager.removeView(manager.getCurrentView());
						switch (code) {
						case 1:
							TaskManager.getInstance().submitUISyncTask(new Runnable() {					
								@Override
								public void run() {
									manager.addView(new InfoDialogView(msg));
								}
							});
							break;

						default:
							break;
						}						
					}
				});
				}
			else if (channel.getType() == 9301) {
				PluginFactory.getPlugin().pay(response.getOrderId(),name, card.getDesc()
						,card.getGold(), card.getPayNum()
						,accountName,passToken,card.getConsumeCode(),channel.getPayCallBackUrl(), new PluginCallBack() {
					
					@Override
					public void callBack(int code,final String msg) {
						manager.removeView(manager.getCurrentView());
						switch (code) {
						case 1:
							TaskManager.getInstance().submitUISyncTask(new Runnable() {					
								@Override
								public void run() {
									manager.addView(new InfoDialogView(msg));
								}
							});
							break;

						default:
							break;
						}						
					}
				});
			}
			else if(channel.getType() == 7501){
				// 7501 pays through `back`; since `toPay` turned on Vn pay mode for 7501, a
				// success then triggers the order-info request.
				PluginFactory.getPlugin().pay(response.getOrderId(),name, card.getDesc()
						,card.getGold(), card.getPayNum()
						,accountName,passToken,card.getConsumeCode(),channel.getPayCallBackUrl(), back);
			}
			else if (channel.getType() == 6700) {
				PluginFactory.getPlugin().pay(response.getOrderId(),name, card.getDesc()
						,card.getGold(), card.getPayNum()
						,accountName,passToken,card.getConsumeCode(),channel.getPayCallBackUrl(), back);
			}
			// 第三方充值
			else {
				// Reached by types not listed above: those with a request URL from `toPay`'s
				// generic branch, and unlisted types without one, which `toPay` sent as 2000. The
				// first use the URL-based pay overload. The others drop the loading view and the
				// choose view under it, then open the input view with the order data.
				if(channel.getRequestUrl()!=null){
				PluginFactory.getPlugin().pay(response.getOrderId(),channel.getRequestUrl(), accountName,String.valueOf(card.getPayNum()), back);
				}else {
				manager.removeView(manager.getCurrentView());
				
				if(manager.getCurrentView() instanceof ChargeChooseView){
					manager.removeView(manager.getCurrentView());
				}
				manager.addView(new ChargeInputView(channelIndex,card,name,response.getOrderId(),accountName,serverId,cpId,passToken,back));
			}}
		}

	};
	/**
	 * Parsed from the "cp" entry of ip.txt. Only `IOException` is caught, so a
	 * `NumberFormatException` from `parseInt` leaves the constructor.
	 */
	protected int cpId;
	/**
	 * Forwards a transaction number from the platform to the server as an Alipay callback.
	 */
	private PlatEventHandler platHandler = new PlatEventHandler() {
		
		@Override
		public void sendTransNo(String orderId) {
			GameMIDlet.getGameNet().getFactory().recharge_AliPayCallRes("AlipayCallBack", orderId);
		}
	};
	/**
	 * Both loads share one try block, so an `IOException` on ip.txt also leaves the dialog texts
	 * unset.
	 */
	private Charge(){
		EventHandlerManager.getInstance().addHandler(handler);
		PlatHandlerManager.getInstance().addHandler(platHandler);
		try {
			Properties p = Properties.create(GameMIDlet.getScriptPath()+"ip.txt","utf-8");
			cpId = Integer.parseInt(p.getProperties("cp"));
			
			Properties pr = Properties.create(GameMIDlet.getLanguagePath()+"ui-charge.properties", "utf-8");
			gold = pr.getProperties("充值名称");
			successTip = pr.getProperties("充值成功");
			chargeQuickTip = pr.getProperties("频繁操作提示");
			twChargeConfirmFormat = pr.getProperties("台湾充值确认");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Always builds a new instance, replacing any earlier one.
	 */
	public static void init(){
		instance = new Charge();
	}
	
	public static Charge getInstance(){
		if(instance==null){
			instance = new Charge();
		}
		return instance;
	}
	
	/**
	 * Returns the cards from the last successful login reply, or null.
	 */
	public RechargeCardBean[] getBeans() {
		return beans;
	}


	/**
	 * Only stores the view manager, so `onRechargeTwPointRes` has somewhere to show its dialogs.
	 */
	public void toTwPoint(ViewManager manager) {
		this.manager = manager;
	}
	
	/**
	 * Most types show a `LoadingView` and request an order id with their own type. 1000, 4000 and
	 * the final fallback request 2000, 5000 and 19 do nothing, and 7000 opens an input view with
	 * no request.
	 */
	public void toPay(ChargeChooseView chargeChooseView,ViewManager manager,int index, RechargeCardBean channel,String name, CardInfoBean card) {
		this.manager = manager;
		this.channel = channel;
		this.name = name;
		this.card = card;
		this.channelIndex=index;
		System.out.println("ChargechannelgetType"+channel.getType());
		// 3000 asks the server for a payment URL, which `onRechargeGenUrlRes` opens.
		if(channel.getType() == 3000){
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_genUrl(channel.getType(), card.getPayNum());
		}
		else if (channel.getType() == 1000) {
			manager.addView(new LoadingView());		
				GameMIDlet.getGameNet().getFactory().recharge_orderId(2000);
			
			return;
		}else if(channel.getType()==19){
		
		}else if(channel.getType()==2000){
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}else if(channel.getType() == 7700){
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}else if(channel.getType() == 9200){
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}else if(channel.getType()==9000){
			manager.addView(new LoadingView());
			// The amount is suffixed with a fixed tag; for example, payNum 600 gives
			// "600#gzjinli".
			String payNum = String.valueOf( card.getPayNum());
			System.out.println("payNum="+payNum+"#"+"gzjinli");
		GameMIDlet.getGameNet().getFactory().recharge_jinliPayCall(channel.getType(),payNum+"#"+"gzjinli");
		}else if (channel.getType() == 4000) {
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(2000);
			return;
		}else if (channel.getType() == 5000) {
			return;
		}else if (channel.getType() == 6000) {
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(6000);
		} else if (channel.getType() == 6200) {
			// For example, with `chargeTime` at 100000 and the current time at 130000, the gap is
			// 30000 < 60000, so the tip is shown. At 160000 the gap is 60000, which is not below
			// the limit, so the request goes out.
			if(System.currentTimeMillis() - chargeTime < CHARGE_INTERVAL_TIME){
				manager.addView(new InfoDialogView(chargeQuickTip));
			}else {
				chargeTime = System.currentTimeMillis();
				manager.addView(new LoadingView());
				GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
			}
		} else if (channel.getType() == 6201 || channel.getType() == 6202 ) {
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}else if (channel.getType() == 6300) {
				manager.addView(new LoadingView());
				GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}else if (channel.getType() == 6500) {
				manager.addView(new LoadingView());
				GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}else if (channel.getType() == 6600) {
				manager.addView(new LoadingView());
				GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}else if (channel.getType() == 6900) {
			manager.addView(new LoadingView());
			// The info string is built from the selected bean in `channel.getBeans()`, not from
			// `card`. ${gold} is filled first, then "#payNum#IMEI" is appended, then ${customCode}
			// is filled, then "#version" is appended.
			String info = TextUtil.replace(gold, "${gold}", String.valueOf(channel.getBeans()[channelIndex].getGold()));
			info+="#"+String.valueOf(channel.getBeans()[channelIndex].getPayNum());
			info+="#"+PluginFactory.getPlugin().getIMEI();
			info = TextUtil.replace(info, "${customCode}", channel.getBeans()[channelIndex].getConsumeCode());
			info+="#"+GameMIDlet.version;
		
			GameMIDlet.getGameNet().getFactory().recharge_unicomWoStorePayCall(channel.getType(),info);
		}else if (channel.getType() == 6800) {
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}else if (channel.getType() == 7000) {
			// 7000 replaces the choose view with an input view holding only the index and card; no
			// loading view or request is made.
			manager.removeView(chargeChooseView);
			manager.addView(new ChargeInputView(index,card));
	
		}
		else if(channel.getRequestUrl() != null) {
			// 第三方充值
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}
		else if (channel.getType() == 7200) {
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}
		else if (channel.getType() == 7300) {
			// The interval is checked before the confirm dialog, and `chargeTime` is set only when
			// the user confirms with code 0, so a cancel leaves the timer unchanged.
			if(System.currentTimeMillis() - chargeTime < CHARGE_INTERVAL_TIME){
				manager.addView(new InfoDialogView(chargeQuickTip));
			}else {
				manager.addView(new ConfirmDialogView(new PluginCallBack() {
					@Override
					public void callBack(int code, String content) {
						if (code == 0) {
								chargeTime = System.currentTimeMillis();
								manager.addView(new LoadingView());
								GameMIDlet.getGameNet().getFactory().recharge_recharge(7300);
						}
					}
				}));
			}
		}
		else if (channel.getType() == 7400) {
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}else if (channel.getType() == 9301){
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}
		else if (channel.getType() == 7500) {
			// Turning Vn pay mode off keeps `back` from asking for order info. The access token is
			// fetched first, and its callback removes the loading view before the billing-URL
			// request goes out.
			PluginFactory.getPlugin().setVnPay(false);
			if(PluginFactory.getPlugin()!=null){
			manager.addView(new LoadingView());		
            PluginFactory.getPlugin().getAccessToken(new PluginCallBack() {
                
                @Override
                public void callBack(int code, String token) {
                    if(manager.getCurrentView() instanceof LoadingView){
						manager.removeView(manager.getCurrentView());
					}
                	// A non-zero code or a null token shows the token text as the error message.
                	if(code == 0 && token != null){
                	GameMIDlet.getGameNet().getFactory().recharge_VnZingCreditsRequestBillingUrl(7500,String.valueOf(Charge.this.card.getPayNum()));  
                	}else{
                		manager.addView(new InfoDialogView(token));
                	}
                }

				
            });
		}
		}
		else if(channel.getType() == 7501){
			// Turning Vn pay mode on makes a later success in `back` request the order info.
			PluginFactory.getPlugin().setVnPay(true);
			
			
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}
		else if (channel.getType() == 7502) {
			manager.addView(new LoadingView());		
			// Sends the consume code, product name, amount as text and a fixed "1".
			GameMIDlet.getGameNet().getFactory().recharge_VnZingMePayCall(channel.getType(),card.getConsumeCode(),name,String.valueOf(card.getPayNum()), "1");
		}
		else if(channel.getType() == 7600)
		{
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());	

		}else if(channel.getType() == 9300){
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}else if(channel.getType() == 9400){
				manager.addView(new LoadingView());
				GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		
		}else if(channel.getType()==9500){
			System.out.println("channel.getType()="+channel.getType());
					manager.addView(new LoadingView());
					GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
				
		}
		else if(channel.getType() == 6100)
		{
			// 20000 ms is a 20 s gap measured from chargeTime.
			if(System.currentTimeMillis() - chargeTime < 20000L){
				manager.addView(new InfoDialogView(chargeQuickTip));
			}else {
				chargeTime = System.currentTimeMillis();
				manager.addView(new LoadingView());
				GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
			}
		}else if(channel.getType() ==6700){
			manager.addView(new LoadingView());
			GameMIDlet.getGameNet().getFactory().recharge_orderId(channel.getType());
		}else{
			manager.addView(new LoadingView());
			// Any type not matched above and without a request URL is requested as 2000, and its
			// reply reaches the input-view path of `onRechargeOrderIdRes`.
			GameMIDlet.getGameNet().getFactory().recharge_orderId(2000);
		}
	}

	public String getServerId() {
		return serverId;
	}

	public String getaccountName() {
		return accountName;
	}

	/**
	 * Package-private so InProgressTask can reach the current view manager.
	 */
	ViewManager getManager() {
		return manager;
	}

	/**
	 * Runs later on the UI thread, so it reads the outer `manager` when it runs rather than when
	 * it is created.
	 */
	static class InProgressTask implements Runnable {
		final Charge outer;
		private final String msg;

		InProgressTask(Charge outer, String msg) {
			this.outer = outer;
			this.msg = msg;
		}

		public void run() {
			if (outer.getManager().getCurrentView() instanceof LoadingView) {
				outer.getManager()
						.removeView(outer.getManager().getCurrentView());
			}
			// With a null message it only removes the loading view.
			if (msg != null) {
				outer.getManager().addView(new InfoDialogView(msg));
			}
		}
	}
	
}
