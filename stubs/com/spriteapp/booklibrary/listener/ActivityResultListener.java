/* Stand-in for the HuaXi book SDK: the app's activity-result hook. */
package com.spriteapp.booklibrary.listener;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
