package com.sydavik.uplus;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

/** 定位辅助类（单例） */
public class LocationHelper {
  public static volatile LocationHelper instance = null;
  public AtomicBoolean locating = new AtomicBoolean(false);
  public LocationManager locationManager;
  public double longitude = 0.0D;
  public double latitude = 0.0D;
  public Context appContext;

  /**
   * A null context leaves the manager and app context null. Only the application context is kept,
   * not an Activity.
   */
  public LocationHelper(Context context) {
    if (context == null) return;
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    appContext = context.getApplicationContext();
  }

  /**
   * Only the first caller's context is used. Later calls return the same instance whatever context
   * they pass.
   */
  public static LocationHelper getInstance(Context context) {
    if (instance == null) {
      synchronized (LocationHelper.class) {
        if (instance == null) {
          instance = new LocationHelper(context);
        }
      }
    }
    return instance;
  }

  /**
   * 获取经纬度信息
   *
   * @return 经度和纬度组成的字符串数组，未获取到时为 null
   */
  public String[] getCoordinates() {
    try {
      // A coordinate of exactly 0 counts as "not known", so a real 0 latitude or longitude is
      // treated as missing.
      if (latitude == 0 || longitude == 0) {
        Context context = appContext;
        Location location = null;
        try {
          // Location is read only when fine or coarse permission is granted. Otherwise no
          // coordinates are returned.
          if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                  == PackageManager.PERMISSION_GRANTED
              || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                  == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // GPS is preferred. The network provider is tried only when GPS gives no last-known
            // fix.
            if (AdUtils.isProviderEnabled(locationManager, GPS_PROVIDER))
              location = locationManager.getLastKnownLocation(GPS_PROVIDER);
            if (location == null && AdUtils.isProviderEnabled(locationManager, NETWORK_PROVIDER))
              location = locationManager.getLastKnownLocation(NETWORK_PROVIDER);
          }
        } catch (Exception ignored) {
        }
        if (location != null) {
          latitude = location.getLatitude();
          longitude = location.getLongitude();
        } else {
          // With no cached fix, updates are requested instead. This call still returns null, and a
          // later call may find coordinates.
          requestLocation(appContext);
        }
      }
      if (latitude != 0 && longitude != 0) {
        String[] loc = new String[2];
        // The result order is longitude first, then latitude.
        loc[0] = String.valueOf(longitude);
        loc[1] = String.valueOf(latitude);
        return loc;
      }
    } catch (Exception ignored) {
    }
    return null;
  }

  /**
   * 请求定位
   *
   * @param context context
   */
  public void requestLocation(Context context) {
    try {
      // This returns early when a fix is already known, or when a request is already marked in
      // progress.
      if (latitude != 0 && longitude != 0) return;
      if (locating.get()) return;
      locating.set(true);
      if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
              == PackageManager.PERMISSION_GRANTED
          || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
              == PackageManager.PERMISSION_GRANTED) {
        String provider = null;
        if (AdUtils.isProviderEnabled(locationManager, GPS_PROVIDER)) provider = GPS_PROVIDER;
        else if (AdUtils.isProviderEnabled(locationManager, NETWORK_PROVIDER))
          provider = NETWORK_PROVIDER;
        if (provider != null) {
          locationManager.removeUpdates(locationListener);
          // Any earlier registration is removed first. Updates ask for at most one every 5000 ms
          // or 1 m of movement.
          locationManager.requestLocationUpdates(provider, 5000, 1, locationListener);
        }
      }
    } catch (Exception ignored) {
    }
  }

  public LocationListener locationListener =
      new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
          /* 废弃的回调 */
        }

        @Override
        public void onProviderDisabled(String provider) {
          /* 什么都不做 */
        }

        @Override
        public void onProviderEnabled(String provider) {
          /* 什么都不做 */
        }

        @Override
        public void onLocationChanged(Location location) {
          try {
            if (location != null) {
              latitude = location.getLatitude();
              longitude = location.getLongitude();
            }
            if (locationManager != null) {
              // Updates stop after the first fix, so each request yields one location.
              locationManager.removeUpdates(locationListener);
            }
            locating.set(false);
          } catch (Exception ignored) {
          }
        }
      };
}
