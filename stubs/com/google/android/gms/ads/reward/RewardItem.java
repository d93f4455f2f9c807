/* Stand-in for Google Play Services' RewardItem: a plain stub so the app runs without the ads SDK; no reward is ever granted. */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
