/*
 * Runs the platform-SDK login for this screen and then either logs straight in to a game server or
 * opens a server list. Pressing the login button shows a LoadingView and calls the plugin's login.
 * The plugin callbacks only queue a task, which the base class runs on its next update. A
 * successful login stores the session id and connects to the login server. After the version
 * exchange, connectAndVersionSuccess sends plat_login, and the handler decides what to do with the
 * reply. The handler is registered in init and removed in release.
 */
package com.lorlevo.login.view;

import com.codeSmith.plat.PlatHandlerManager;
import com.common.controller.plat.SignInResponse;
import com.common.valueObject.ServerBean;
import com.lorlevo.GameMIDlet;
import com.lorlevo.net.PlatEventHandler;
import com.lorlevo.util.RmsUtil;
import com.lorlevo.view.InfoDialogView;
import com.lorlevo.view.LoadingView;
import com.lzlm.component.Component;
import com.lzlm.component.TextComponent;
import com.lzlm.component.UI;
import com.lzlm.component.model.TextModel;
import com.plugin.Plugin;
import com.plugin.PluginCallBack;
import com.plugin.PluginFactory;
import com.util.text.TextUtil;

import java.util.Hashtable;

public class LoginPluginView extends LoginServerView implements TextModel {

    /**
     * Session string from the plugin's success callback. It stays null until login succeeds, and
     * plat_login sends it as both the account and the token argument.
     */
    private String         sId;

    private final String   LABEL_TEXT_VERSION  = "版本号";
    /**
     * touchAction matches a clicked component's label against this text, so it must equal the
     * button label in the loaded UI.
     */
    private final String   LABEL_BUTTON_LOGIN    = "登陆";

    /**
     * Handles the login server's sign-in reply. Any loading view is closed first so that a dialog
     * or the next screen is not stacked on top of it.
     */
    private PlatEventHandler handler          = new PlatEventHandler() {
                                                  public void onPlatLoginRes(SignInResponse res) {
                                                      // A view is removed only when it is a LoadingView,
                                                      // so a dialog already on top stays.
                                                      if (getParent().getCurrentView() instanceof LoadingView) {
                                                          getParent().removeView(
                                                                  getParent().getCurrentView());
                                                      }

                                                      if (res.get_ok() == 1) {
                                                          RmsUtil.saveSystem();

                                                          boolean isFastLogin = false;
                                                          ServerBean serverBean = null;
                                                          // 没有最后登陆的服务器时，首个服务器状态可用则直接快速登陆
                                                          if (res.getLastServer() == null
                                                                  && res.getServers() != null) {
                                                              if (res.getServers().length >= 1) {
                                                                  serverBean = res.getServers()[0];
                                                                  // Fast login happens only when there is no last-used
                                                                  // server and the first listed server's status is
                                                                  // neither 1 nor 2. For example, servers [A(status
                                                                  // 0), B] goes straight to A, while A with status 2
                                                                  // opens the server list.
                                                                  if (serverBean != null && serverBean.getStatus()!=2&& serverBean.getStatus()!=1){
                                                                      isFastLogin = true;
                                                                      // Account, nickname, pass token and server are
                                                                      // copied into the base class. onUserVersionRes needs
                                                                      // them to send user_newLogin once the game server
                                                                      // answers.
                                                                      setFastLoginData(res);
                                                                      setFastLoginData(serverBean);
                                                                  }
                                                              }else  if (res.getServers().length >= 2) {
                                                                  serverBean = res.getServers()[1];
                                                                  if (serverBean != null && serverBean.getStatus()!=2&& serverBean.getStatus()!=1){
                                                                      isFastLogin = true;
                                                                      setFastLoginData(res);
                                                                      setFastLoginData(serverBean);
                                                                  }
                                                              }
                                                          }
                                                          if (isFastLogin){
                                                              String connectIP = serverBean.getIp();
                                                              int connectPort  = serverBean.getPort(); 
                                                              Plugin plugin = PluginFactory.getPlugin();
                                                              // Only the host part of the plugin's "host:port"
                                                              // value is used here; the port stays the server
                                                              // bean's. For example "host:9000" with a bean port
                                                              // of 8000 connects to host:8000.
                                                              if (plugin.isSpecifyServer()) {
                                                                  String[] tempIp = TextUtil.split(plugin.getServerIp(), ":");
                                                                  connectIP = tempIp[0];              
                                                                  System.out.println("到指定的服务器，"+connectIP+":"+connectPort);
                                                              }
                                                              // The loading view stays up until onUserNewLoginRes,
                                                              // connectionFail or connectionBroken removes it.
                                                              getParent().addView(new LoadingView());
                                                              connectGameServer(connectIP, connectPort);  
                                                          }else{
                                                              // The current view is dropped before ServerListView
                                                              // gets the reply's data. The login connection is
                                                              // then closed because that view carries the login
                                                              // on.
                                                              getParent().removeView(
                                                                      getParent().getCurrentView());
                                                              getParent().addView(
                                                                      new ServerListView(res
                                                                              .getServers(), res
                                                                              .getLastServer(), res
                                                                              .getAccount(), res
                                                                              .getNickname(), res
                                                                              .getPassToken(), res
                                                                              .getTest()));
                                                              GameMIDlet.getLoginNet().close();
                                                          }
                                                          // The account and nickname go to the plugin on both
                                                          // branches of a successful reply.
                                                          PluginFactory.getPlugin().setGameSDKDate(
                                                                  res.getAccount(), res.getNickname());
                                                      } else {
                                                          System.out.println("登陆服务器失败，"
                                                                  + res.get_errorMsg());
                                                          // A failed reply shows the server's error message in
                                                          // a dialog.
                                                          getParent().addView(
                                                                  new InfoDialogView(res
                                                                          .get_errorMsg()));
                                                      }
                                                  }
                                              };

    public LoginPluginView() {
        // The UI layout is loaded from "login_plugin.bin" by the base class.
        super("login_plugin.bin");
    }

    /**
     * The callbacks change no views directly; each assigns task, which LoginServerView.update runs
     * once and then clears. If both callbacks fire before an update, only the later task runs.
     */
    private void login() {
        PluginFactory.getPlugin().login(new PluginCallBack() {

            public void success(final String info) {
                task = new Runnable() {
                    public void run() {
                        sId = info;

                        Plugin plugin = PluginFactory.getPlugin();
                        if (plugin.isSpecifyServer()) {
                            System.out.println("到指定的服务器，"+plugin.getServerIp());
                            String[] tempIp = TextUtil.split(plugin.getServerIp(), ":");
                            // The plugin's server value must be "host:port". A missing colon
                            // leaves no second element, and a non-numeric port makes parseInt
                            // throw.
                            ip = tempIp[0];
                            port = Integer.parseInt(tempIp[1]);
                        }
                        // connectLoginServer marks the login connection, so connectionSuccess
                        // sends plat_version. The version reply then leads to
                        // connectAndVersionSuccess.
                        connectLoginServer();
                    }
                };
            }

            public void fail(final String msg) {
                task = new Runnable() {
                    public void run() {
                        if (getParent().getCurrentView() instanceof LoadingView) {
                            getParent().removeView(getParent().getCurrentView());
                        }
                        // A null message only closes the loading view and shows no dialog.
                        if (msg != null) {
                            getParent().addView(new InfoDialogView(msg));
                        }
                    }
                };

            }
        });
    }

    protected void touchAction(Object obj) {
        if (obj instanceof Component) {
            if (this.LABEL_BUTTON_LOGIN.equals(((Component) obj).getLabel())) {
                // The loading view goes up before login() so it covers the screen while the plugin
                // works.
                this.getParent().addView(new LoadingView());
                login();
            }
        }
    }
    protected void init(UI ui, Hashtable images, int w, int h) {
    		// super.init runs first so the network listeners are registered and ip, port, cpId and
    		// phoneType are loaded before any login can start.
    		super.init(ui, images, w, h);
        PlatHandlerManager.getInstance().addHandler(handler);

        ((TextComponent) ui.getComponent(LABEL_TEXT_VERSION)).setModel(this);
    }
    protected void release() {
        // The sign-in handler is removed before the base class unregisters its own listeners.
        PlatHandlerManager.getInstance().removeHandler(handler);
        super.release();
    }

    public String getText(TextComponent component) {
    		// The version label shows GameMIDlet.version; any other component gets null.
    		if (component.getLabel().equals(LABEL_TEXT_VERSION))
    				return GameMIDlet.version;
    		return null;
    }
    /**
     * Called when the login server answers the version request. The concatenation turns a null sId
     * into "null". Example: sId "abc" with old-account support sends "abc#azOld" as the first
     * argument and "abc" as the second.
     */
    protected void connectAndVersionSuccess() {
        if (PluginFactory.getPlugin().isSupportNewOldAccount()) {
            GameMIDlet.getLoginNet().getFactory().plat_login(
                    this.sId + "#azOld", this.sId, GameMIDlet.version, cpId,
                    phoneType);
        } else {
            GameMIDlet.getLoginNet().getFactory().plat_login(this.sId, this.sId, GameMIDlet.version, cpId, phoneType);
        }
    }
}
