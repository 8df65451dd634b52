/*
 * Gets a device location once and shares it through the application object. startInstance builds
 * an instance whose constructor immediately picks the best enabled provider for a coarse fix and
 * registers a listener. On the first non-null fix, the listener unregisters itself, stores the fix
 * with application.setLocation and sends a local GET_LOCATION broadcast. Starting a newer instance
 * does not stop an older listener; it only flags it as killed, so the older one still stores its
 * fix but sends no broadcast.
 */
package com.selriria.zortstournament.utility;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selriria.zortstournament.ZortsApp;

public class GetLocation
{
  /**
   * The broadcast intent carries no extras; the fix itself is handed over through
   * application.setLocation.
   */
  public final static String GET_LOCATION = "GET_LOCATION";
  private static final String TAG = GetLocation.class.toString();
  private Context context;
  private ZortsApp application;

  private GetLocation()
  {
  }

  /**
   * Holds the most recently started instance, which is replaced on each startInstance call.
   */
  private static GetLocation getLocation = null;

  /**
   * Set by startInstance when a newer instance replaces this one, and read by this instance's
   * listener before broadcasting.
   */
  private boolean killed = false;

  private GetLocation(Context context, ZortsApp application)
  {
    this.context = context;
    this.application = application;
    // Building an instance is what requests updates, so each startInstance call registers a new
    // listener.
    getLocation();
  }

  public static void startInstance(Context context, ZortsApp application)
  {
    if (null != getLocation)
    {
      Log.i(TAG, "kill");
      getLocation.killed = true;
    }
    Log.i(TAG, "start");
    getLocation = new GetLocation(context, application);
  }

  public void getLocation()
  {
    LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    Criteria criteria = new Criteria();

    // Coarse accuracy with no altitude or bearing; because getBestProvider is called with
    // enabledOnly true, it returns null when no enabled provider matches.
    criteria.setAccuracy(Criteria.ACCURACY_COARSE);
    criteria.setAltitudeRequired(false);
    criteria.setBearingRequired(false);
    criteria.setCostAllowed(true);
    criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);

    String provider = locationManager.getBestProvider(criteria, true);
    if (provider == null)
    {
      Log.w(TAG, "no provider");
      return;
    }

    try
    {
      Log.i(TAG, "listen");
      // On API 23 and above, either fine or coarse permission is enough; without both, the user
      // sees a toast and nothing is requested.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
          Toast.makeText(context, "Can't get location, permission denied.", Toast.LENGTH_SHORT).show();
          return;
        }
      }

      // A minTime and minDistance of 0 ask for updates as often as the provider gives them; the
      // listener removes itself after the first fix, so in practice it is one-shot.
      locationManager.requestLocationUpdates(provider, 0, 0, new LocationListener()
      {
        @Override
        public void onLocationChanged(Location location)
        {
          if (null == location)
          {
            Log.w(TAG, "still no location");
          }
          else
          {
            Log.i(TAG, "got location");
            // got a location, so stop getting locations now
            LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
            // removeUpdates needs the permission too; if it has been revoked, updates keep
            // arriving and each new fix overwrites the stored location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
              Toast.makeText(context, "Can't remove location updates, permission denied.", Toast.LENGTH_SHORT).show();
            }
            else
            {
              locationManager.removeUpdates(this);
            }
            // The fix is stored whether or not this instance was killed; only the broadcast
            // depends on the flag.
            application.setLocation(location);

            if (!killed)
            {
              Intent intent = new Intent(GET_LOCATION);
              LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
              Log.i(TAG, "broadcast location");
            }
            else
            {
              Log.i(TAG, "killed");
            }
          }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
        }

        @Override
        public void onProviderEnabled(String provider)
        {
        }

        @Override
        public void onProviderDisabled(String provider)
        {
        }
      });
    } catch (Exception e)
    {
      // Any failure while registering, such as a SecurityException, is only logged, and no
      // location is delivered.
      Log.e(TAG, e.toString());
    }
  }
}
