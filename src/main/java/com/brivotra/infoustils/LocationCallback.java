/*
 * Abstract callback that hands over a Baidu BDLocation, latitude, longitude and a caller-supplied
 * type number.
 */
package com.brivotra.infoustils;

import com.baidu.location.BDLocation;

public abstract class LocationCallback {
	public int myNumType;
	public abstract void getValues(BDLocation location,double myLat,double myLon,int myNumType);
}
