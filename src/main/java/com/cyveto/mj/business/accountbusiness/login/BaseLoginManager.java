/*
 * Base for login handlers. The two-argument constructor stores the Context and the type, and the
 * no-argument one leaves both null.
 */
package com.cyveto.mj.business.accountbusiness.login;

import android.content.Context;

public abstract class BaseLoginManager {

	protected Context mContext;

	protected String mType;

	public BaseLoginManager() {
	}

	public BaseLoginManager(Context mContext, String mType) {
		this.mContext = mContext;
		this.mType = mType;
	}

	public abstract void onClickLogin();

}
