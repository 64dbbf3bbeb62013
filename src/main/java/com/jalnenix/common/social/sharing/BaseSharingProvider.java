package com.jalnenix.common.social.sharing;

import android.content.Intent;

/**
 * Generic class for sharing providers
 */
public abstract class BaseSharingProvider
{
	public abstract Intent getShareIntent(Shareable shareable);
}
