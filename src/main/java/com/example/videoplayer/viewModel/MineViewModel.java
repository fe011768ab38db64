/*
 * Backs the account screen with a flag bound to the login state and two commands: one opens
 * LoginActivity from the application context, and the other logs out through UserUtil.
 */
package com.example.videoplayer.viewModel;

import android.app.Application;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.example.videoplayer.activity.LoginActivity;
import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.binding.command.BindingCommand;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;

public class MineViewModel extends BaseViewModel {

    /** True while logged OUT (MineFragment sets it to !loginState): login enabled, logout hidden. */
    public final ObservableBoolean isLogin = new ObservableBoolean(!SharedPreferencesUtil.isLogin());

    /**
     * NEW_TASK is required because the intent starts from the Application context rather than from
     * an activity.
     */
    public final BindingCommand<Void> loginOnCLick = new BindingCommand<>(() ->
            getApplication().startActivity(new Intent(getApplication(), LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));

    /**
     * Logout is left entirely to UserUtil.loginOut; isLogin is not changed here.
     */
    public final BindingCommand<Void> loginOutCLick = new BindingCommand<>(UserUtil::loginOut);

    public MineViewModel(@NonNull Application application) {
        super(application);
    }
}
