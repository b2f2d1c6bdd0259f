/*
 * Maps the bridge's generic reporting hooks onto the SsjjFNSDK singleton. init records in
 * BasePlayerActivity.canShowExitDialog whether the platform exit dialog is supported, then reports
 * success at once. The role, server and game hooks read the shared BasePlayerActivity.userInfo, so
 * it must be filled before they are called. Channel id and tag come straight from FNInfo.
 */
package com.renvitix.sdk.agent;

import android.util.Log;

import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.sdkbridge.report.BaseSpecialAgent;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;

public class Game4399SpecialAgent extends BaseSpecialAgent {

	@Override
	public void init(String param) {
		super.init(param);
		// Read once here for the bridge. callShowExitDialog checks support again on its own.
		BasePlayerActivity.canShowExitDialog = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog);
		sendSdkInitSuccess("");
	}

	@Override
	public void callCreateRole() {
		Log.e("test","调用了创角,UserInfo为:"+ BasePlayerActivity.userInfo);
		SsjjFNSDK.getInstance().logCreateRole(BasePlayerActivity.userInfo.RoleId, BasePlayerActivity.userInfo.RoleName, BasePlayerActivity.userInfo.ServerId, BasePlayerActivity.userInfo.ServerName);
	}

	@Override
	public void callEnterServer() {
		Log.e("test","调用了进入服务器,UserInfo为:"+ BasePlayerActivity.userInfo);
		// The first argument is the fixed string "1"; the user name and server id come from
		// userInfo.
		SsjjFNSDK.getInstance().logSelectServer("1", BasePlayerActivity.userInfo.UserName, BasePlayerActivity.userInfo.ServerId);
	}

	@Override
	public void callEnterGame() {
		Log.e("test","调用了进入游戏,UserInfo为:"+ BasePlayerActivity.userInfo);
		SsjjFNSDK.getInstance().logEnterGame(BasePlayerActivity.userInfo.RoleId, BasePlayerActivity.userInfo.RoleName, BasePlayerActivity.userInfo.RoleLevel,BasePlayerActivity.userInfo.ServerId,BasePlayerActivity.userInfo.ServerName);
	}

	@Override
	public void callRoleLevelUp() {
		Log.e("test","调用了角色升级,UserInfo为:"+ BasePlayerActivity.userInfo);
		SsjjFNSDK.getInstance().logRoleLevel(BasePlayerActivity.userInfo.RoleLevel,BasePlayerActivity.userInfo.ServerId);
	}

	@Override
	public void callShowExitDialog() {
        // On platforms without support, nothing happens here.
        if(SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
            SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
                @Override
                public void onExit() {
                    // Exiting goes through the SDK's exit first and ends the process only in its
                    // completion callback. Cancelling leaves the game running.
                    SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
                        @Override
                        public void onCompleted() {
                            System.exit(0);
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            });
        }
	}

	@Override
	public String callGetChannelId() {
		return FNInfo.getRawFNPid();
	}

	@Override
	public String callGetChannelTag() {
		return FNInfo.getRawFNPTag();
	}
}
