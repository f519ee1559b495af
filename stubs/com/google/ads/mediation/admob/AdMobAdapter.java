// Stand-in for Google Mobile Ads (play-services-ads, not served here): names the AdMob network for extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {}
