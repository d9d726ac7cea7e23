// Stand-in for the Play services API client: it connects to nothing.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
