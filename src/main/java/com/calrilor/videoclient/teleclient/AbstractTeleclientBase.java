/*
 * Declares an empty abstract type in the teleclient package, with no fields or methods.
 */
package com.calrilor.videoclient.teleclient;

public abstract class AbstractTeleclientBase{

}
