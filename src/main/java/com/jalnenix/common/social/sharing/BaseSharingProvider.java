package com.jalnenix.common.social.sharing;

/**
 * Generic class for sharing providers
 */
public abstract class BaseSharingProvider
{
}
