/*
 * Listens to an Android location provider on behalf of a StatLbsClient. It writes each non-null
 * fix into the client's a field and counts fixes in the client's k_2. The other callbacks only
 * pass status text, prefixed with this listener's name, to StatLbsClient.g.
 */
package com.tencent.stat.lbs;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

class d
  implements LocationListener
{
  final StatLbsClient a;
  private String b = "";
  
  public d(StatLbsClient client, String name)
  {
    this.a = client;
    this.b = name;
  }
  
  public void onLocationChanged(Location location)
  {
    if (location != null)
    {
      StatLbsClient.g.i(b + " onLocationChanged location:" + location.getLatitude() + "," + location.getLongitude() + "," + location.getTime() + "==?" + System.currentTimeMillis());
      this.a.a = location;
      // k_2 lives on the client, so this listener never resets it. Null fixes are not counted. If
      // k_2 is 2, the next fix makes it 3 and calls j(); the next call comes at 6.
      this.a.k_2++;
      // Every third update triggers a refresh
      if (this.a.k_2 % 3 == 0)
      {
        this.a.j();
      }
    }
  }
  
  public void onProviderDisabled(String provider)
  {
    StatLbsClient.g.w(this.b + " onProviderDisabled provider:" + provider);
  }
  
  public void onProviderEnabled(String provider)
  {
    StatLbsClient.g.d(this.b + " onProviderEnabled provider:" + provider);
  }
  
  public void onStatusChanged(String provider, int status, Bundle extras)
  {
    StatLbsClient.g.i(this.b + " onStatusChanged status:" + status + ",extras:" + extras + ", provider:" + provider);
    // Only the three LocationProvider status constants produce an extra message. Any other value
    // returns with nothing further.
    switch (status)
    {
    default: 
      return;
    case LocationProvider.OUT_OF_SERVICE: 
      StatLbsClient.g.i("当前GPS状态为服务区外状态");
      return;
    case LocationProvider.TEMPORARILY_UNAVAILABLE: 
      StatLbsClient.g.i("当前GPS状态为暂停服务状态");
      return;
    case LocationProvider.AVAILABLE: 
      StatLbsClient.g.i("当前GPS状态为可见状态");
    }
  }
}
