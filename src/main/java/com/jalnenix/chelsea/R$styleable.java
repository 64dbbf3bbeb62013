/*
 * Holds fixed integer arrays in public static fields, one per custom view name, with no logic of
 * their own. Code reading these arrays by position depends on the element order as written, so
 * reordering or inserting values changes what each index refers to.
 */
package com.jalnenix.chelsea;

public final class R$styleable {
	public static final int[] ArcItemsView = { 2130969099, 2130969631, 2130969685 };
	public static final int[] AspectRatioRelativeLayout = { 2130968793, 2130969417, 2130969690 };
	public static final int[] AutoSizeTextView = { 2130969311, 2130969331 };
	/**
	 * This array is the longest here: eight values split across two lines, so indexes 0 to 7 are
	 * valid.
	 */
	public static final int[] CircleSeekbarView = { 2130968668, 2130969027, 2130969248, 2130969635, 2130969636,
			2130969637, 2130969638, 2130969639 };
	public static final int[] CustomWidthDrawerLayout = { 2130969448 };
	public static final int[] CutFrescoModelLoadingImageView = { 2130968909 };
	public static final int[] EditMessageBox = { 2130969328, 2130969545 };
	public static final int[] EditMessageBoxLegacy = { 2130969329, 2130969546 };
	public static final int[] LeaderboardPodiumPlaceView = { 2130969494 };
	public static final int[] PredictionsGameTriangleView = { 2130968633, 2130968833, 2130969333 };
	public static final int[] SocialLoginButton = { 16842804, 2130969497, 2130969574, 2130969599 };
	public static final int[] VideoPlayerView = { 2130968632, 2130968816, 2130969372 };
}
