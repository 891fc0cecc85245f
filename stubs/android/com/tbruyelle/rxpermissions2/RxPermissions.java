/*
 * Stand-in for the RxPermissions library (not served here). The app only names the type.
 */
package com.tbruyelle.rxpermissions2;

public class RxPermissions {
}
