/* Stand-in for the HuaXi book SDK: the app's login and share hooks. */
package com.spriteapp.booklibrary.listener;

import android.content.Context;

import com.spriteapp.booklibrary.model.response.BookDetailResponse;

public interface ChannelListener {

    void toLoginPage(Context context);

    void showShareDialog(Context context, BookDetailResponse bookDetailResponse, boolean isNightMode);
}
