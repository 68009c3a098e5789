/*
 * An empty class marked deprecated; it declares no fields or methods.
 */
package com.obbevex.base.bean;

@Deprecated
public class MyLocationInfoTools {

}
