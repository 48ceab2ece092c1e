// Stand-in for the user-center sign-in screen (implicit action "<package>.usercenter.login"): no
// sign-in service is reachable here, so it says so and closes. It signs no one in.
package com.pelnelix.ventures.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "登录服务不可用", Toast.LENGTH_SHORT).show();
        finish();
    }
}
