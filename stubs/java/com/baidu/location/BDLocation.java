// Stand-in for the Baidu LocSDK location result: the app only names the type
// (LocationCallback.getValues), so it holds nothing.
package com.baidu.location;

/**
 * Empty, where the SDK's class offers getLatitude, getLongitude and more.
 */
public class BDLocation {
}
