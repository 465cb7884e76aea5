/*
 * Dispatches messages on a StatLbsClient's looper by their what code, so the client's work for
 * each code runs on that looper's thread. Code 0 expects a StatLbsClearOption, 1 a JSONObject with
 * user and option, and 2 a StatLbsRequestOption; 3 and 4 take no payload.
 */
package com.tencent.stat.lbs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class c
  extends Handler
{
  final StatLbsClient a;
  
  public c(StatLbsClient client, Looper looper)
  {
    super(looper);
    this.a = client;
  }
  
  public void handleMessage(Message message)
  {
    StatLbsClient.g.d("LocationHandler>>handleMessage msg:" + message);
    switch (message.what)
    {
    case 0: 
      StatLbsClearOption clearOption = (StatLbsClearOption)message.obj;
      StatLbsClient.access$4800(this.a, clearOption);
      return;
    case 1: 
      JSONObject json = (JSONObject)message.obj;
      try
      {
        // get throws when user is absent, which ends the case without calling the client. opt
        // returns null for a missing option, and that null is passed on.
        StatUser user = (StatUser)json.get("user");
        StatLbsRegisterOption registerOption = (StatLbsRegisterOption)json.opt("option");
        this.a.a(user, registerOption);
        return;
      }
      catch (JSONException e)
      {
        StatLbsClient.g.w(e);
        return;
      }
    case 2: 
      StatLbsRequestOption requestOption = (StatLbsRequestOption)message.obj;
      StatLbsClient.access$4900(this.a, requestOption);
      return;
    case 3: 
      this.a.g();
      return;
    case 4: 
      this.a.j();
      return;
    default: 
      super.handleMessage(message);
    }
  }
}
