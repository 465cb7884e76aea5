/*
 * Keeps a StatUser cached in a static field and round-trips it through a string made by Java
 * serialization. It also builds a JSON snapshot of the serving cell tower and its neighbors from
 * TelephonyManager. a(Object) and a(String) are inverse codecs. a(Context, StatUser) encodes the
 * user, passes the string to p.b under the key com.tencent.mta.lbs.user, then caches the user.
 * a(Context) returns the cache, or decodes the string p.a gives for that key. b(Context) does not
 * touch the user state.
 */
package com.tencent.stat.lbs;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.tencent.stat.common.StatLogger;
import com.tencent.stat.common.k;
import com.tencent.stat.common.p;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class b
{
  private static StatLogger a = k.b();
  /**
   * Null until one of the a(Context) overloads sets it. a(Context, StatUser) updates it only after
   * both the encoding and the p.b call succeed.
   */
  private static StatUser b = null;
  
  // Serializes an object and URL-encodes its ISO-8859-1 byte form
  public static String a(Object obj)
    throws IOException
  {
    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
    ObjectOutputStream objectOut = new ObjectOutputStream(byteOut);
    objectOut.writeObject(obj);
    // ISO-8859-1 maps each byte to exactly one char, so the serialized bytes survive the string
    // step unchanged.
    String str = URLEncoder.encode(byteOut.toString("ISO-8859-1"), "UTF-8");
    objectOut.close();
    byteOut.close();
    return str;
  }
  
  public static void a(Context context, StatUser user)
  {
    try
    {
      p.b(context, "com.tencent.mta.lbs.user", a(user));
      b = user;
      return;
    }
    catch (Exception e)
    {
      // Failures are only printed, and the cached user keeps its previous value.
      e.printStackTrace();
    }
  }
  
  // Collects the current and neighboring cell tower information
  public static JSONObject b(Context context)
  {
    try
    {
      JSONObject cellJson = new JSONObject();
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      String networkOperator = telephonyManager.getNetworkOperator();
      CellLocation cellLocation = telephonyManager.getCellLocation();
      if ((cellLocation instanceof GsmCellLocation))
      {
        a.i("CellLocation type:GsmCellLocation:" + cellLocation);
        // For GSM, lac and cid come straight from the cell. The operator string is split into its
        // first three chars for mcc and the next two for mnc, so "12345" gives mcc "123" and mnc
        // "45". A string shorter than five chars makes substring throw, and the outer catch turns
        // that into null.
        cellJson.put("t", "gsm");
        cellJson.put("lac", ((GsmCellLocation)cellLocation).getLac());
        cellJson.put("cid", ((GsmCellLocation)cellLocation).getCid());
        if (networkOperator != null)
        {
          cellJson.put("op", networkOperator);
          cellJson.put("mcc", networkOperator.substring(0, 3));
          cellJson.put("mnc", networkOperator.substring(3, 5));
        }
      }
      else if ((cellLocation instanceof CdmaCellLocation))
      {
        a.i("CellLocation type:CdmaCellLocation:" + cellLocation);
        CdmaCellLocation cdmaLocation = (CdmaCellLocation)cellLocation;
        // CDMA reports no LAC or CID, so the network ID and base-station ID fill those keys and
        // the station's lat/lon are added. mnc comes from the system ID, not from the operator
        // string.
        cellJson.put("t", "cdma");
        cellJson.put("lac", cdmaLocation.getNetworkId());
        cellJson.put("cid", cdmaLocation.getBaseStationId());
        cellJson.put("lat", cdmaLocation.getBaseStationLatitude());
        cellJson.put("lon", cdmaLocation.getBaseStationLongitude());
        if (networkOperator != null)
        {
          cellJson.put("op", networkOperator);
          cellJson.put("mcc", networkOperator.substring(0, 3));
          cellJson.put("mnc", "" + cdmaLocation.getSystemId());
        }
      }
      else
      {
        // Any other location type, or a null location, ends the method with null before any
        // neighbor data is gathered.
        a.w("error CellLocation type");
        return null;
      }
      cellJson.put("nt", telephonyManager.getNetworkType());
      a.i("cellLoc:" + cellJson);
      JSONArray neighbors = new JSONArray();
      List neighborList = telephonyManager.getNeighboringCellInfo();
      if ((neighborList != null) && (neighborList.size() > 0))
      {
        a.i("infoLists:" + neighborList + "     size:" + neighborList.size());
        Iterator iterator = neighborList.iterator();
        while (iterator.hasNext())
        {
          NeighboringCellInfo neighbor = (NeighboringCellInfo)iterator.next();
          a.i("get neighboringCellInfo:" + neighbor);
          // 99 and -1 are NeighboringCellInfo's unknown RSSI and CID values, so such neighbors are
          // dropped.
          if ((neighbor.getRssi() != 99) && (neighbor.getCid() != -1))
          {
            JSONObject neighborJson = new JSONObject();
            // Converts the GSM ASU reading to dBm. For example, rssi 20 gives 2*20-133 = -93.
            neighborJson.put("dBm", 2 * neighbor.getRssi() - 133);
            neighborJson.put("rssi", neighbor.getRssi());
            neighborJson.put("lac", neighbor.getLac());
            neighborJson.put("cid", neighbor.getCid());
            neighbors.put(neighborJson);
          }
        }
      }
      // The nb key is present only when at least one neighbor passed the filter.
      if (neighbors.length() > 0) {
        cellJson.put("nb", neighbors);
      }
      return cellJson;
    }
    catch (Throwable t)
    {
      // Any error, including a missing telephony permission, goes to a.e and yields null.
      a.e(t);
      return null;
    }
  }
  
  // Returns the cached user, loading it from storage on first use
  public static StatUser a(Context context)
  {
    if (b != null) {
      return b;
    }
    try
    {
      String str = p.a(context, "com.tencent.mta.lbs.user", null);
      if (str != null)
      {
        // A stored value that fails to decode, or is not a StatUser, leaves the cache null, so the
        // next call tries again.
        b = (StatUser)a(str);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return b;
  }
  
  // Reverses a(Object): URL-decodes and deserializes the object
  public static Object a(String str)
    throws StreamCorruptedException, IOException, ClassNotFoundException
  {
    String decoded = URLDecoder.decode(str, "UTF-8");
    ByteArrayInputStream byteIn = new ByteArrayInputStream(decoded.getBytes("ISO-8859-1"));
    ObjectInputStream objectIn = new ObjectInputStream(byteIn);
    Object obj = objectIn.readObject();
    objectIn.close();
    byteIn.close();
    return obj;
  }
}
