// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: MainActivity only declares a
// field of this type.
package com.google.android.gms.ads;

public class AdRequest {
}
